package com.zenrafen.live.coco.module.live.fragment;

import static com.zenrafen.live.coco.module.live.LiveScreens.await;
import static com.zenrafen.live.coco.module.live.LiveScreens.click;
import static com.zenrafen.live.coco.module.live.LiveScreens.dialogMessage;
import static com.zenrafen.live.coco.module.live.LiveScreens.hostLive;
import static com.zenrafen.live.coco.module.live.LiveScreens.idle;
import static com.zenrafen.live.coco.module.live.LiveScreens.tap;
import static com.zenrafen.live.coco.module.live.LiveScreens.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A viewer in a live room talks to the room and sends its host a gift. */
@RunWith(RobolectricTestRunner.class)
public class LiveChatFragmentTest {

    private static List<Map<String, ?>> giftsFrom(String user) {
        return StandIn.server().received("POST sendGift_combo").stream()
                .filter(sent -> String.valueOf(sent.get("username")).equals("[" + user + "]")).collect(Collectors.toList());
    }

    @Test
    public void viewersMessageReachesTheOthersInTheRoom() throws Exception {
        String room = hostLive("cf_host");
        List<String> heard = new CopyOnWriteArrayList<>();
        Socket other = IO.socket("http://127.0.0.1:" + StandIn.server().getSocketPort());
        other.on("chat_room", args -> heard.add(String.valueOf(args[0])));
        other.connect();
        other.emit("join", new JSONObject().put("room", room));
        try {
            StandIn.loggedIn("cf_viewer");
            LiveRoomActivity live = watch("cf_host");
            idle(300);
            click(live.findViewById(R.id.iv_bottom_bar));
            EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edit_view_bottom);
            input.setText("hello room");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);

            assertTrue(await(() -> heard.stream().anyMatch(m -> m.contains("hello room"))));
        } finally {
            other.disconnect();
        }
    }

    @Test
    public void giftCostsTokensAndTooFewAreRefused() {
        hostLive("gf_host");
        StandIn.loggedIn("gf_viewer");
        LiveRoomActivity live = watch("gf_host");
        idle(300);

        tap(live.findViewById(R.id.iv_gift));
        Dialog gifts = ShadowDialog.getLatestDialog();
        click(gifts.findViewById(R.id.gift_button6));
        click(gifts.findViewById(R.id.send_button));
        assertEquals(live.getString(R.string.buy_tokens), dialogMessage());
        idle(300);
        assertTrue(giftsFrom("gf_viewer").isEmpty());

        click(live.findViewById(R.id.iv_gift));
        click(gifts.findViewById(R.id.gift_button3));
        click(gifts.findViewById(R.id.send_button));
        assertEquals("90", ((TextView) gifts.findViewById(R.id.tokens_text)).getText().toString());
        assertTrue(await(() -> !giftsFrom("gf_viewer").isEmpty()));
        Map<String, ?> sent = giftsFrom("gf_viewer").get(0);
        assertEquals("[gf_host]", String.valueOf(sent.get("username_2")));
        assertEquals("[10]", String.valueOf(sent.get("amount")));
        assertTrue(await(() -> new IUserInfoBiz().getUserSummary("gf_viewer").toBlocking().first().getAmount() == 90));
    }
}
