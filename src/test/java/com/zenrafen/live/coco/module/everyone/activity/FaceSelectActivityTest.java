package com.zenrafen.live.coco.module.everyone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.ListView;

import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.zenrafen.live.coco.AppStart;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.everyone.EveryoneTests;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * No screen of the app opens FaceSelectActivity; it is started on its own. Its friends come from
 * Facebook's Graph API: the Facebook SDK runs for real, only its connection answers here as Graph
 * would. The SDK is initialised by its provider, which the platform creates at process start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceSelectActivityTest.GraphConnection.class, instrumentedPackages = "com.facebook")
public class FaceSelectActivityTest {

    static final String FRIENDS = "{\"data\":[{\"id\":\"fb1\",\"name\":\"Fay\",\"picture\":{\"data\":{\"url\":\"\"}}},"
            + "{\"id\":\"fb2\",\"name\":\"Finn\",\"picture\":{\"data\":{\"url\":\"\"}}}]}";

    /** Graph's side of the SDK's connection: the invitable friends, and an empty object for any other path. */
    @Implements(GraphRequest.class)
    public static class GraphConnection {
        @Implementation
        public static HttpURLConnection toHttpConnection(GraphRequestBatch requests) throws Exception {
            String path = requests.get(0).getGraphPath();
            String body = path != null && path.endsWith("/me/invitable_friends") ? FRIENDS : "{}";
            return new HttpURLConnection(new URL("https://graph.facebook.com" + path)) {
                @Override
                public void connect() {
                }

                @Override
                public void disconnect() {
                }

                @Override
                public boolean usingProxy() {
                    return false;
                }

                @Override
                public int getResponseCode() {
                    return 200;
                }

                @Override
                public InputStream getInputStream() {
                    return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8));
                }
            };
        }
    }

    @Test
    public void chosenFriendsAreReportedAndInvited() {
        // At install the platform grants the manifest's normal permissions; at start it creates providers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        AppStart.createProviders();
        StandIn.loggedIn("ev_face");
        FaceSelectActivity screen = Robolectric.buildActivity(FaceSelectActivity.class).setup().get();
        ListView friends = screen.findViewById(R.id.lv_sel);
        assertTrue(EveryoneTests.await(() -> friends.getAdapter() != null && friends.getChildCount() == 2, 5));

        friends.performItemClick(friends.getChildAt(1), 1, 0);
        EveryoneTests.click(screen.findViewById(R.id.but_finish));
        assertTrue(EveryoneTests.await(() -> StandIn.server().received("POST uactivity").stream()
                .anyMatch(sent -> sent.get("pageNo").toString().equals("[106]")), 5));
        List<Map<String, ?>> reports = StandIn.server().received("POST uactivity");
        assertEquals("[3]", reports.get(reports.size() - 1).get("type").toString());
        assertEquals(FacebookActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
