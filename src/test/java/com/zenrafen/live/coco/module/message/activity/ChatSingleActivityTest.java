package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.greendao.gen.MessageGreenDao;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.Steps;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.module.message.ChatKit;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatSingleActivityTest {
    private final ChatKit kit = new ChatKit();

    @After
    public void close() {
        kit.closeAll();
    }

    /** Logs me in with one stored message from peer, and opens that chat from the message tab. */
    private ChatSingleActivity openChat(String me, String peer) {
        StandIn.loggedIn(peer);
        StandIn.loggedIn(me);
        GreenDaoUtil.addRelation(me, peer, "2");
        GreenDaoUtil.messageDao.insert(new MessageGreen(null, System.currentTimeMillis(), me, peer, peer + "'s name", "", 1,
                "hello " + me, null, RongJsonUtil.kindOne, 0, 1, 0));
        MainActivity main = kit.messageTab();
        assertTrue(ChatKit.until(() -> ChatKit.shows(main, "hello " + me)));
        ChatKit.tapRow(main, peer + "'s name");
        return kit.next(main, ChatSingleActivity.class);
    }

    private static List<Map<String, ?>> sentTo(String to, String type) {
        List<Map<String, ?>> sent = StandIn.server().received("socket rc-send");
        sent.removeIf(m -> !to.equals(m.get("targetId")) || !String.valueOf(m.get("content")).contains("\"type\":\"" + type + "\""));
        return sent;
    }

    @Test
    public void textIsSentFromTheOpenedChatAndAReplyArrives() {
        ChatSingleActivity chat = openChat("chatMia", "chatBob");

        EditText input = chat.findViewById(R.id.chat_input);
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        input.setText("hi bob");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(ChatKit.until(() -> sentTo("chatBob", "1").size() == 1));
        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, "hi bob")));

        StandIn.server().imSend("chatBob", "PRIVATE", "chatMia", RongJsonUtil.buildChatJson("7", "hi back", RongJsonUtil.codeOne,
                "chatBob", "Bobby", "1", "", "0", String.valueOf(System.currentTimeMillis())));
        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, "hi back")));
        assertEquals(1, sentTo("chatBob", "1").size());
    }

    @Test
    public void pickedPictureIsUploadedAndSent() throws Exception {
        ChatSingleActivity chat = openChat("picMia", "picBob");
        chat.findViewById(R.id.chat_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.photo_text).performClick();
        ChatKit.pickPicture(chat, ChatKit.picture("pick.png"));

        assertTrue(ChatKit.until(() -> sentTo("picBob", "6").size() == 1));
        String image = new JSONObject(String.valueOf(sentTo("picBob", "6").get(0).get("content"))).getString("image");
        assertEquals(1, StandIn.server().received("PUT voicecall/" + image.substring(image.lastIndexOf('/') + 1)).size());
    }

    @Test
    public void aPictureWhoseUploadFailsIsNotSent() throws Throwable {
        ChatSingleActivity chat = openChat("lostMia", "lostBob");
        StandInServer stand = StandIn.server();
        StandIn.httpsUnreachableDuring(() -> {
            chat.findViewById(R.id.chat_add).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.photo_text).performClick();
            ChatKit.pickPicture(chat, ChatKit.picture("lost.png"));
            assertTrue(ChatKit.until(() -> alert() != null && "error".equals(((TextView) alert().findViewById(android.R.id.message)).getText().toString())
                    || stand.received("socket rc-send").stream().anyMatch(m -> String.valueOf(m.get("content")).contains("\"type\":\"6\""))));
        });
        assertEquals(0, sentTo("lostBob", "6").size());
    }

    @Test
    public void giftIsSentAndAReceivedGiftBoxOpens() throws Exception {
        ChatSingleActivity chat = openChat("giftMia", "giftBob");
        chat.findViewById(R.id.chat_gift2).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        gifts.findViewById(R.id.gift_button1).performClick();
        gifts.findViewById(R.id.send_button).performClick();
        assertTrue(ChatKit.until(() -> sentTo("giftBob", "3").size() == 1));
        assertEquals(List.of("50"), ChatKit.received("POST sendChatGift", "username", "giftMia").get(0).get("amount"));
        assertEquals(50, chat.getLoginBean().getTokens());
        assertTrue(ChatKit.until(() -> ChatKit.shows(chat, "sent 50")));

        String uuid = ServiceGenerator.createRxService(ChatApiService.class)
                .sendMessGift("giftBob", "giftMia", "sign", "30", "1", App.hs2Token).execute().body().getMessage();
        StandIn.server().imSend("giftBob", "PRIVATE", "giftMia", RongJsonUtil.buildChatJson("8", uuid + "_x_30", RongJsonUtil.codeThree,
                "giftBob", "Bobby", "1", "", "0", String.valueOf(System.currentTimeMillis())));
        ListView list = chat.findViewById(R.id.chat_listview);
        assertTrue(ChatKit.until(() -> list.getChildCount() == list.getCount() && list.getCount() == 3));
        list.getChildAt(2).findViewById(R.id.text_message_body).performClick();
        assertTrue(ChatKit.until(() -> chat.getLoginBean().getDiamonds() == 30));
        assertEquals(List.of("giftMia"), ChatKit.received("POST receiveChatGift", "uuid", uuid).get(0).get("username"));
        MessageGreen box = GreenDaoUtil.messageDao.queryBuilder().where(MessageGreenDao.Properties.Message.eq(uuid + "_x_30")).unique();
        assertEquals("opened", "1", box.getImage());
    }

    @Test
    public void aReceivedVideoOpensInThePlayer() {
        ChatSingleActivity chat = openChat("vidMia", "vidBob");
        String video = "http://127.0.0.1/voicecall/clip.mp4";
        StandIn.server().imSend("vidBob", "PRIVATE", "vidMia", RongJsonUtil.buildChatJson("9", video, RongJsonUtil.codeEight,
                "vidBob", "Bobby", "1", "", "0", String.valueOf(System.currentTimeMillis())));
        ListView list = chat.findViewById(R.id.chat_listview);
        assertTrue(ChatKit.until(() -> list.getChildCount() == list.getCount() && list.getCount() == 2));
        list.getChildAt(1).findViewById(R.id.iv_prime_play).performClick();
        assertEquals(video, Steps.started(chat, ShowVideoActivity.class).getStringExtra("Video_Url"));
        assertTrue(ChatKit.until(() -> !ChatKit.received("socket videoCheck", "vidID", "clip").isEmpty()));
    }

    /** The alert the screen shows last (the app's alerts are support-library AlertDialogs). */
    private static AlertDialog alert() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
    }

    @Test
    public void callToAFriendOpensTheirRoomAfterAsking() throws Exception {
        ChatSingleActivity chat = openChat("callMia", "callDan");
        new IFollowBiz().followUser("callMia", "callDan").execute();
        new IFollowBiz().followUser("callDan", "callMia").execute();
        chat.findViewById(R.id.chat_call).performClick();
        assertTrue(ChatKit.until(() -> alert() != null));
        assertEquals("Enter", alert().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatKit.idle(100);
        RoomActivity room = kit.next(chat, RoomActivity.class);
        assertEquals("callDan", ((GetRoomBean) room.getIntent().getSerializableExtra("MAtCh_gEt_roOm_BEan")).getName());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void callToANonFriendIsRefused() {
        ChatSingleActivity chat = openChat("callMia2", "callCid");
        chat.findViewById(R.id.chat_call).performClick();
        assertTrue(ChatKit.until(() -> alert() != null));
        assertEquals(chat.getString(R.string.unable_to_call), ((TextView) alert().findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, shadowOf(chat).getNextStartedActivity());
    }
}
