package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.message.ChatKit;
import com.zenrafen.live.coco.module.video.MediaKit;
import com.zenrafen.live.coco.utils.GreenDaoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GroupAllMessageActivityTest {
    private final ChatKit kit = new ChatKit();
    private ChatGroupActivity chat;

    @After
    public void close() {
        kit.closeAll();
    }

    /** A member's group details as the app opens them: message tab, the group's row, the chat's group button. */
    private GroupAllMessageActivity openDetails(String group) {
        MainActivity main = kit.messageTab();
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, group)));
        ChatKit.tapRow(main, group);
        chat = kit.next(main, ChatGroupActivity.class);
        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, group)));
        ChatKit.find(chat.getWindow().getDecorView(), "group").performClick();
        GroupAllMessageActivity details = kit.next(chat, GroupAllMessageActivity.class);
        assertTrue(ChatKit.until(() -> ChatKit.shows(details, "All members (2)")));
        return details;
    }

    @Test
    public void groupDetailsListMembersGiftersAndMedia() {
        StandIn.loggedIn("bandBo");
        StandIn.loggedIn("bandMia");
        String groupId = ChatKit.group("bandMia", "Band", "bandBo");
        GroupApiservice groups = ServiceGenerator.createRxService(GroupApiservice.class);
        groups.sendChatGift(groupId, "bandBo", "bandMia", "h", "40", "3", App.hs2Token).toBlocking().first();
        groups.sendRcGroupImg("bandBo", groupId, "http://127.0.0.1/voicecall/a.jpg", "0", App.hs2Token).toBlocking().first();
        GroupAllMessageActivity details = openDetails("Band");
        assertTrue(ChatKit.until(() -> ChatKit.shows(details, "bandBo")));

        details.findViewById(R.id.share_edt).performClick();
        GroupGiftersActivity gifters = kit.next(details, GroupGiftersActivity.class);
        assertTrue(ChatKit.until(() -> ChatKit.shows(gifters, "bandBo")));

        details.findViewById(R.id.see_all_img_live).performClick();
        GroupVideoImgActivity media = kit.next(details, GroupVideoImgActivity.class);
        assertEquals(groupId, media.getIntent().getStringExtra("Chat_GroupId"));
        assertEquals("bandMia", media.getIntent().getStringExtra("group_group_nickname"));
        RecyclerView grid = media.findViewById(R.id.recycler_view);
        assertTrue(ChatKit.until(() -> grid.getAdapter().getItemCount() == 1));
    }

    @Test
    public void aNewGroupPictureWhoseUploadFailsIsNotMadeTheIcon() throws Throwable {
        StandIn.loggedIn("iconBo");
        StandIn.loggedIn("iconMia");
        ChatKit.group("iconMia", "Icons", "iconBo");
        GroupAllMessageActivity details = openDetails("Icons");
        StandInServer stand = StandIn.server();
        StandIn.httpsUnreachableDuring(() -> {
            details.findViewById(R.id.img_group_picture).performClick();
            ChatKit.pickPicture(details, ChatKit.picture("icon.png"));
            assertTrue(ChatKit.until(() -> !stand.received("GET rc/setRcGroupIcon").isEmpty()
                    || "error".equals(MediaKit.dialogMessage())));
        });
        assertTrue(StandIn.server().received("GET rc/setRcGroupIcon").isEmpty());
    }

    @Test
    public void aMemberRemovedByTheOwnerIsToldAndHisGroupScreensClose() {
        StandIn.loggedIn("crewAda");
        StandIn.loggedIn("crewLeo");
        String groupId = ChatKit.group("crewAda", "Crew", "crewLeo");
        GroupAllMessageActivity details = openDetails("Crew");

        ServiceGenerator.createRxService(GroupApiservice.class).quitRcGroup("crewLeo", "crewAda", groupId, App.hs2Token).toBlocking().first();
        assertTrue(ChatKit.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ChatKit.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "You were removed from the group Crew.")));
        assertTrue(chat.isFinishing());
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.dialog_cus_left_tv).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void aMemberRemovedFromAnotherGroupKeepsThisGroupsScreens() {
        StandIn.loggedIn("dockAda");
        StandIn.loggedIn("dockLeo");
        ChatKit.group("dockAda", "Deck", "dockLeo");
        String otherId = ChatKit.group("dockAda", "Dock", "dockLeo");
        GroupAllMessageActivity details = openDetails("Deck");

        ServiceGenerator.createRxService(GroupApiservice.class).quitRcGroup("dockLeo", "dockAda", otherId, App.hs2Token).toBlocking().first();
        assertTrue(ChatKit.until(() -> GreenDaoUtil.groupDao.loadAll().stream()
                .anyMatch(row -> "You were removed from the group Dock.".equals(row.getMessage()))));
        ChatKit.idle(500);
        assertFalse(chat.isFinishing());
        assertFalse(details.isFinishing());
    }

    @Test
    public void aMemberRemovedOnTheHomeScreenReadsTheNoticeInTheGroupsRow() {
        StandIn.loggedIn("crewMax");
        StandIn.loggedIn("crewZoe");
        String groupId = ChatKit.group("crewMax", "Team", "crewZoe");
        MainActivity main = kit.messageTab();
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "Team")));

        ServiceGenerator.createRxService(GroupApiservice.class).quitRcGroup("crewZoe", "crewMax", groupId, App.hs2Token).toBlocking().first();
        assertTrue(ChatKit.until(() -> ChatKit.find(main.getWindow().getDecorView(), "You were removed from the group Team.") != null));
    }
}
