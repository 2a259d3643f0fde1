package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.module.message.ChatKit;
import com.zenrafen.live.coco.utils.GreenDaoUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Secret-party invitations (message kind 7) are kept and shown only for paying users. */
@RunWith(RobolectricTestRunner.class)
public class SecretActivityTest {
    private final ChatKit kit = new ChatKit();

    @After
    public void close() {
        kit.closeAll();
    }

    private static String invitation(String host) throws Exception {
        return new JSONObject().put("type", "7").put("username", host).put("nickname", "Hostess").put("gender", "2")
                .put("avatar", "").put("message", "join my party").put("room", "room77")
                .put("timestamp", String.valueOf(System.currentTimeMillis())).toString();
    }

    @Test
    public void payingUsersInvitationOpensTheHostsRoom() throws Exception {
        StandIn.loggedIn("secHost");
        UserLoginBean me = StandIn.loggedIn("secMia");
        // No purchase can succeed here, so the login is stored as a paying user's would be.
        me.setNewUser_android(0);
        LocalUserInfo.saveUserInfo(me);
        MainActivity main = kit.messageTab();
        StandIn.server().imSend("secHost", "PRIVATE", "secMia", invitation("secHost"));
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "Hostess: join my party")));
        ChatKit.tapRow(main, "Secret message");
        SecretActivity secret = kit.next(main, SecretActivity.class);

        assertTrue(ChatKit.until(() -> ChatKit.shows(secret, "Hostess")));
        ChatKit.tapRow(secret, "Hostess");
        Intent room = shadowOf(secret).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("room77", room.getStringExtra("LiVE_rOom_nO"));
        assertEquals("secHost", room.getStringExtra("LiVE_UsERNaME"));
    }

    @Test
    public void newUserKeepsNoInvitation() throws Exception {
        StandIn.loggedIn("secHost2");
        StandIn.loggedIn("secNew");
        MainActivity main = kit.messageTab();
        StandIn.server().imSend("secHost2", "PRIVATE", "secNew", invitation("secHost2"));
        StandIn.server().imSend("secHost2", "PRIVATE", "secNew", new JSONObject(invitation("secHost2")).put("type", "1")
                .put("message", "after the party").toString());
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "after the party")));
        assertFalse(ChatKit.shows(main, "Secret message"));
        assertEquals(0, GreenDaoUtil.getRecentMessages("secNew").size());
    }
}
