package com.zenrafen.live.coco.module.settings.activity;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.click;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.discover;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.field;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.next;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.OnlineUserBean;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.module.settings.DiscoverFragment;

import io.socket.client.IO;
import io.socket.client.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiscoverInfoActivityTest {

    private static int position(GridView grid, String username) {
        for (int i = 0; i < grid.getCount(); i++) {
            if (username.equals(((OnlineUserBean) grid.getItemAtPosition(i)).getUsername())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void onlineUserFromTheDiscoverPageShowsHisCountsAndIsFollowed() throws Exception {
        StandIn.loggedIn("dibob");
        StandIn.loggedIn("dicat");
        StandIn.loggedIn("diann");
        new IFollowBiz().followUser("dicat", "dibob").execute();
        Socket bob = IO.socket("http://127.0.0.1:" + StandIn.server().getSocketPort());
        bob.on(Socket.EVENT_CONNECT, args -> bob.emit("authentication", json("username", "dibob")));
        bob.connect();
        try {
            waitFor(() -> !StandIn.server().received("socket authentication").isEmpty());
            DiscoverFragment page = discover();
            GridView grid = page.getView().findViewById(R.id.online_grid);
            waitFor(() -> position(grid, "dibob") >= 0);
            grid.performItemClick(null, position(grid, "dibob"), 0);
            shadowOf(Looper.getMainLooper()).idle();
            DiscoverInfoActivity info = next(page.getActivity(), DiscoverInfoActivity.class);
            TextView fans = info.findViewById(R.id.tv_fans);
            waitFor(() -> fans.getText().toString().equals("1"));
            assertEquals("dibob", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
            assertEquals("0", ((TextView) info.findViewById(R.id.tv_follows)).getText().toString());

            click(info.findViewById(R.id.iv_Follow));
            waitFor(() -> StandIn.server().received("POST follow").stream()
                    .anyMatch(sent -> field(sent, "username").equals("diann") && field(sent, "follow_username").equals("dibob")));
        } finally {
            bob.disconnect();
        }
    }

    private static JSONObject json(String key, String value) {
        try {
            return new JSONObject().put(key, value);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
