package com.zenrafen.live.coco.common.socketio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SocketIMTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    @Test
    public void joinedRoomReceivesAnotherUsersMessage() throws Exception {
        StandIn.loggedIn("zoe");
        List<RongJsonBean> received = new ArrayList<>();
        Handler room = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add((RongJsonBean) msg.obj);
            }
        };
        LiveKit.addRoomHandler(room);
        try {
            SocketIM.getInstance().joinRoom("room7");
            waitFor(() -> StandIn.server().received("socket join").stream().anyMatch(j -> "room7".equals(j.get("room"))));

            StandIn.server().roomSend("abe", "room7", GsonUtil.fromJson(
                    RongJsonUtil.buildRoomChatJson("Abe", "abe", "room7", "hello room", "1"), Map.class));
            waitFor(() -> !received.isEmpty());

            assertEquals(1, received.size());
            assertEquals("abe", received.get(0).getUsername());
            assertEquals("hello room", received.get(0).getMess());
        } finally {
            LiveKit.removeRoomHandler(room);
            SocketIM.getInstance().quitRoom();
            SocketIM.getInstance().disconnect();
        }
    }
}
