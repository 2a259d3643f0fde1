package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.module.message.ChatKit;
import com.zenrafen.live.coco.utils.RongJsonUtil;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateCallActivityTest {
    private final ChatKit kit = new ChatKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void privateCallRequestIsAnsweredFromTheCallList() {
        StandIn.loggedIn("callBo");
        StandIn.loggedIn("callMia");
        MainActivity main = kit.messageTab();
        StandIn.server().imSend("callBo", "PRIVATE", "callMia", RongJsonUtil.buildChatJson("1", "wants a private call", RongJsonUtil.codeFifteen,
                "callBo", "Caller Bo", "1", "", "0", String.valueOf(System.currentTimeMillis())));
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "Caller Bo: wants a private call")));
        ChatKit.tapRow(main, "Private call");
        PrivateCallActivity calls = kit.next(main, PrivateCallActivity.class);

        assertTrue(ChatKit.until(() -> ChatKit.shows(calls, "Caller Bo")));
        ChatKit.tapRow(calls, "Caller Bo");
        RoomActivity room = kit.next(calls, RoomActivity.class);
        GetRoomBean bean = (GetRoomBean) room.getIntent().getSerializableExtra("MAtCh_gEt_roOm_BEan");
        assertEquals("callBo", bean.getName());
        assertEquals("discovery-call", bean.getPrivateCallType());
        assertTrue(ChatKit.until(() -> ChatKit.received("POST discovery-answer", "r_name", "callBo").size() == 1));
        // The room joins the answered call's channel on the Agora stand-in, which the screen
        // reports with result 1000.
        assertTrue(ChatKit.until(() -> shadowOf(room).getResultCode() == 1000));
    }
}
