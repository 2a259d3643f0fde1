package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupAllMessageActivityTest {
    private final ChatKit kit = new ChatKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void groupDetailsListMembersGiftersAndMedia() {
        StandIn.loggedIn("bandBo");
        StandIn.loggedIn("bandMia");
        String groupId = ChatKit.group("bandMia", "Band", "bandBo");
        GroupApiservice groups = ServiceGenerator.createRxService(GroupApiservice.class);
        groups.sendChatGift(groupId, "bandBo", "bandMia", "h", "40", "3", App.hs2Token).toBlocking().first();
        groups.sendRcGroupImg("bandBo", groupId, "http://127.0.0.1/voicecall/a.jpg", "0", App.hs2Token).toBlocking().first();
        MainActivity main = kit.messageTab();
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "Band")));
        ChatKit.tapRow(main, "Band");
        ChatGroupActivity chat = kit.next(main, ChatGroupActivity.class);
        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, "Band")));
        ChatKit.find(chat.getWindow().getDecorView(), "group").performClick();
        GroupAllMessageActivity details = kit.next(chat, GroupAllMessageActivity.class);

        assertTrue(ChatKit.until(() -> ChatKit.shows(details, "All members (2)")));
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
    public void aMemberRemovedByTheOwnerIsToldAndHisGroupScreensClose() {
        StandIn.loggedIn("crewAda");
        StandIn.loggedIn("crewLeo");
        String groupId = ChatKit.group("crewAda", "Crew", "crewLeo");
        MainActivity main = kit.messageTab();
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "Crew")));
        ChatKit.tapRow(main, "Crew");
        ChatGroupActivity chat = kit.next(main, ChatGroupActivity.class);
        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, "Crew")));
        ChatKit.find(chat.getWindow().getDecorView(), "group").performClick();
        GroupAllMessageActivity details = kit.next(chat, GroupAllMessageActivity.class);
        assertTrue(ChatKit.until(() -> ChatKit.shows(details, "All members (2)")));

        ServiceGenerator.createRxService(GroupApiservice.class).quitRcGroup("crewLeo", "crewAda", groupId, App.hs2Token).toBlocking().first();
        assertTrue(ChatKit.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ChatKit.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "You were removed from the group Crew.")));
        assertTrue(chat.isFinishing());
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.dialog_cus_left_tv).performClick();
        assertTrue(details.isFinishing());
    }
}
