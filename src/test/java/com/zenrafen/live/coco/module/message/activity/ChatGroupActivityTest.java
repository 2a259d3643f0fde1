package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.message.ChatKit;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatGroupActivityTest {
    private final ChatKit kit = new ChatKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void groupOpenedFromTheListGetsATextAndANewName() {
        StandIn.loggedIn("crewBo");
        StandIn.loggedIn("crewMia");
        String groupId = ChatKit.group("crewMia", "Crew", "crewBo");
        MainActivity main = kit.messageTab();
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "Crew")));
        ChatKit.tapRow(main, "Crew");
        ChatGroupActivity chat = kit.next(main, ChatGroupActivity.class);

        chat.findViewById(R.id.tv_send_txt).performClick();
        ((EditText) chat.findViewById(R.id.et_message)).setText("hello crew");
        chat.findViewById(R.id.tv_send_txt).performClick();
        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, "hello crew")));
        assertTrue(ChatKit.until(() -> ChatKit.received("socket rc-send", "targetId", groupId).size() == 1));
        Map<String, ?> sent = ChatKit.received("socket rc-send", "targetId", groupId).get(0);
        assertEquals("GROUP", sent.get("type"));
        assertTrue(String.valueOf(sent.get("content")).contains("hello crew"));

        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, "Crew")));
        ChatKit.find(chat.getWindow().getDecorView(), "group").performClick();
        GroupAllMessageActivity details = kit.next(chat, GroupAllMessageActivity.class);
        assertTrue(ChatKit.until(() -> ChatKit.shows(details, "Crew")));
        details.findViewById(R.id.tv_group_name).performClick();
        ChatKit.idle(100);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_names)).setText("Crew Two");
        rename.findViewById(R.id.tx_confirm).performClick();
        assertTrue(ChatKit.until(() -> ChatKit.shows(details, "Crew Two")));
        assertEquals(List.of("Crew Two"), ChatKit.received("GET rc/setRcGroupName", "groupId", groupId).get(0).get("groupName"));
    }

    @Test
    public void lootBoxFromAMemberOpensWithMyShare() throws Exception {
        StandIn.loggedIn("boxBo");
        StandIn.loggedIn("boxMia");
        String groupId = ChatKit.group("boxMia", "Boxes", "boxBo");
        String boxId = new JSONObject(ServiceGenerator.createRxService(GroupApiservice.class)
                .sendLootBox("boxBo", "for you", 20, 2, groupId, App.hs2Token).toBlocking().first().string()).getString("boxId");
        JSONObject box = new JSONObject().put("type", "42").put("structType", "1").put("username", "boxBo").put("nickname", "Bo")
                .put("gender", "1").put("avatar", "").put("message", "Bo sent a loot box").put("desc", "for you").put("amount", "20")
                .put("gift", boxId).put("cut", "2").put("groupId", groupId).put("groupName", "Boxes")
                .put("timestamp", String.valueOf(System.currentTimeMillis()));
        MainActivity main = kit.messageTab();
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "Boxes")));
        ChatKit.tapRow(main, "Boxes");
        ChatGroupActivity chat = kit.next(main, ChatGroupActivity.class);
        StandIn.server().imSend("boxBo", "GROUP", groupId, box.toString());

        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, "Bo sent a loot box")));
        ChatKit.tapRow(chat, "Bo sent a loot box");
        ShadowDialog.getLatestDialog().findViewById(R.id.open_button).performClick();
        OpenBoxGiftListActivity opened = kit.next(chat, OpenBoxGiftListActivity.class);
        assertTrue(ChatKit.until(() -> ChatKit.shows(opened, "1/2 gifts opened")));
        int share = Integer.parseInt(((TextView) opened.findViewById(R.id.tex_diamonds_num)).getText().toString());
        assertTrue(share >= 1 && share <= 19);
        assertEquals(100 + share, LocalUserInfo.getUserInfo().getTokens());
    }

    @Test
    public void aGroupWhoseOwnerLeftStillOpensForItsMembers() {
        StandIn.loggedIn("leftOwner");
        StandIn.loggedIn("leftMember");
        String groupId = ChatKit.group("leftOwner", "Left", "leftMember");
        ServiceGenerator.createRxService(GroupApiservice.class).quitRcGroup("leftOwner", "leftOwner", groupId, App.hs2Token).toBlocking().first();
        ChatGroupActivity chat = kit.open(ChatGroupActivity.class, new Intent().putExtra("Chat_GroupId", groupId));
        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, chat.getString(R.string.group_chat_active_number, "Left", "1"))));
    }

    @Test
    public void resultsOfABoxTheServerDoesNotKnowEndTheLoading() {
        StandIn.loggedIn("boxCy");
        kit.open(OpenBoxGiftListActivity.class, new Intent().putExtra("Chat_GroupId", "0").putExtra("box_id", "0")
                .putExtra("box_loot_number", "2").putExtra("box_loot_result", "2"));
        assertTrue(ChatKit.until(() -> !ChatKit.received("GET rc/listLootBoxInfo", "username", "boxCy").isEmpty()));
        assertTrue(ChatKit.until(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }
}
