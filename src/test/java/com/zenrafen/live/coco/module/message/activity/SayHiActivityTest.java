package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.ChatUserInfo;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.message.ChatKit;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SayHiActivityTest {
    private final ChatKit kit = new ChatKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void helloFromAStrangerWaitsInSayHiAndOpensAChatWithThem() {
        StandIn.loggedIn("hiNew");
        StandIn.loggedIn("hiMia");
        MainActivity main = kit.messageTab();
        StandIn.server().imSend("hiNew", "PRIVATE", "hiMia", RongJsonUtil.buildChatJson("1", "hi there", RongJsonUtil.codeOne,
                "hiNew", "Newbie", "2", "", "0", String.valueOf(System.currentTimeMillis())));
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "Newbie: hi there")));
        ChatKit.tapRow(main, "Say hi");
        SayHiActivity sayHi = kit.next(main, SayHiActivity.class);

        assertTrue(ChatKit.until(() -> ChatKit.shows(sayHi, "Newbie")));
        ChatKit.tapRow(sayHi, "Newbie");
        Intent chat = shadowOf(sayHi).getNextStartedActivity();
        assertEquals(ChatSingleActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("hiNew", ((ChatUserInfo) chat.getSerializableExtra("Chat_Single_Info")).getChatSingleUsername());
    }
}
