package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.message.ChatKit;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatGiftActivityTest {
    private final ChatKit kit = new ChatKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void myGiftsListsAReceivedGiftAndRedeemsIt() throws Exception {
        StandIn.loggedIn("myGiftBo");
        StandIn.loggedIn("myGiftMia");
        String uuid = ServiceGenerator.createRxService(ChatApiService.class)
                .sendMessGift("myGiftBo", "myGiftMia", "sign", "25", "1", App.hs2Token).execute().body().getMessage();
        MainActivity main = kit.messageTab();
        ChatKit.tapRow(main, "My Gifts");
        ChatGiftActivity gifts = kit.next(main, ChatGiftActivity.class);

        assertTrue(ChatKit.until(() -> ChatKit.shows(gifts, "myGiftBo")));
        RecyclerView list = gifts.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.iv_redeem).performClick();
        assertTrue(ChatKit.until(() -> ChatKit.shows(gifts, "+ 25")));
        assertEquals(List.of("myGiftMia"), ChatKit.received("POST receiveChatGift", "uuid", uuid).get(0).get("username"));
        assertEquals(25, LocalUserInfo.getUserInfo().getDiamonds());

        list.getAdapter().notifyDataSetChanged();
        ChatKit.idle(100);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.redeemed).getVisibility());
        list.getChildAt(0).findViewById(R.id.iv_redeem).performClick();
        ChatKit.idle(500);
        assertEquals(1, ChatKit.received("POST receiveChatGift", "uuid", uuid).size());
    }
}
