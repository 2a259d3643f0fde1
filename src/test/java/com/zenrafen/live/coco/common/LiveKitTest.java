package com.zenrafen.live.coco.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import io.rong.message.TextMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LiveKit's block rules on the IM paths the chat screens use, against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveKitTest {

    private final List<Object> received = new ArrayList<>();
    private final Handler screen = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                received.add(msg.obj);
            }
        }
    };

    private static void await(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** The logged-in user on the IM server, as the chat screens bring LiveKit up. */
    private void online(String me) {
        App app = (App) RuntimeEnvironment.getApplication();
        LiveKit.init(app, app.getString(R.string.app_key), App.getUserLoginBean().getRongcloud_switch());
        LiveKit.setCurrentUserId(me);
        LiveKit.connectionStatus = -1;
        LiveKit.reconnect();
        await(() -> LiveKit.connectionStatus == 0);
        LiveKit.addGlobalHandler(screen);
    }

    private static String chat(String from, String type, String text) {
        return RongJsonUtil.buildChatJson("1", text, type, from, from, "1", "", "0", "0");
    }

    private Set<String> texts() throws Exception {
        Set<String> out = new HashSet<>();
        for (Object m : received) {
            out.add(new JSONObject(((TextMessage) m).getContent()).getString("message"));
        }
        return out;
    }

    @After
    public void offline() {
        LiveKit.removeGlobalHandler(screen);
        LiveKit.logout2();
    }

    @Test
    public void privateMessagesOfABlockedUserAreDroppedWhileNoticesAndGroupMessagesArrive() throws Exception {
        StandIn.loggedIn("lkpest");
        StandIn.loggedIn("lkfriend");
        StandIn.loggedIn("lkme");
        String group = ServiceGenerator.createRxService(GroupApiservice.class)
                .creatRCGroup2("lkpest", "Pests", "lkme", "", App.hs2Token).toBlocking().first().getGroupId();
        GreenDaoUtil.blockListDao.insert(new BlockListGreen(null, "lkme", "lkpest"));
        online("lkme");

        StandIn.server().imSend("lkpest", "PRIVATE", "lkme", chat("lkpest", "1", "pest says hi"));
        StandIn.server().imSend("lkpest", "PRIVATE", "lkme", chat("lkpest", RongJsonUtil.typeOneHundred, "pest notice"));
        StandIn.server().imSend("lkfriend", "PRIVATE", "lkme", chat("lkfriend", "1", "friend says hi"));
        StandIn.server().imSend("lkpest", "GROUP", group, chat("lkpest", "1", "pest in the group"));
        await(() -> received.size() >= 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(new HashSet<>(Arrays.asList("pest notice", "friend says hi", "pest in the group")), texts());
    }

    @Test
    public void nothingIsSentToABlockedUser() {
        StandIn.loggedIn("lkpest2");
        StandIn.loggedIn("lkfriend2");
        StandIn.loggedIn("lkme2");
        GreenDaoUtil.blockListDao.insert(new BlockListGreen(null, "lkme2", "lkpest2"));
        online("lkme2");

        LiveKit.sendPrivateMessage(TextMessage.obtain(chat("lkme2", "1", "to the pest")), "lkpest2");
        LiveKit.sendPrivateMessage(TextMessage.obtain(chat("lkme2", "1", "to the friend")), "lkfriend2");
        await(() -> StandIn.server().received("socket rc-send").stream().anyMatch(m -> "lkfriend2".equals(m.get("targetId"))));
        List<Map<String, ?>> sent = StandIn.server().received("socket rc-send");
        assertTrue(sent.stream().noneMatch(m -> "lkpest2".equals(m.get("targetId"))));
    }
}
