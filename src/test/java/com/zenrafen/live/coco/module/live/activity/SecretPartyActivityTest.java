package com.zenrafen.live.coco.module.live.activity;

import static com.zenrafen.live.coco.module.live.LiveScreens.await;
import static com.zenrafen.live.coco.module.live.LiveScreens.click;
import static com.zenrafen.live.coco.module.live.LiveScreens.findText;
import static com.zenrafen.live.coco.module.live.LiveScreens.main;
import static com.zenrafen.live.coco.module.live.LiveScreens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.impl.IChatBiz;
import com.zenrafen.live.coco.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The private live mode: the host picks guests on the secret party screen (reached from the
 * prepare menu through the friend picker), and the chosen ones, and only they, are invited.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretPartyActivityTest {

    @Test
    public void secretPartyInvitesTheChosenFriendsOnly() {
        UserLoginBean host = StandIn.loggedIn("sp_host");
        for (String guest : new String[]{"sp_friend", "sp_other"}) {
            StandIn.loggedIn(guest);
            new IChatBiz().sendGiftExtended("0", guest, "sp_host", "5", "2", "1").toBlocking().first();
        }
        host.setImageUrl("http://127.0.0.1/sp_host.png");
        LocalUserInfo.saveUserInfo(host);
        LocalUserInfo.saveAccount("sp_host", "pw");
        MainActivity main = main();
        click(main.findViewById(R.id.tb_live));
        click(main.findViewById(R.id.iv_start_public));
        LiveRoomActivity room = next(main, LiveRoomActivity.class);

        click(room.findViewById(R.id.ll_Live_security));
        ShadowActivity.IntentForResult toFriends = shadowOf(room).peekNextStartedActivityForResult();
        SelectFriendsActivity friends = next(room, SelectFriendsActivity.class);
        click(friends.findViewById(R.id.scretText));
        ShadowActivity.IntentForResult toParty = shadowOf(friends).peekNextStartedActivityForResult();
        SecretPartyActivity party = next(friends, SecretPartyActivity.class);
        assertEquals("selectfriends", toParty.intent.getStringExtra("type"));

        RecyclerView guests = party.findViewById(R.id.scret_lv_below);
        assertTrue(await(() -> findText(guests, "sp_friend") != null && findText(guests, "sp_other") != null));
        for (int i = 0; i < guests.getChildCount(); i++) {
            if (findText(guests.getChildAt(i), "sp_friend") != null) {
                click(guests.getChildAt(i));
            }
        }
        click(party.findViewById(R.id.tv_start));
        assertTrue(await(party::isFinishing));

        shadowOf(friends).receiveResult(toParty.intent, shadowOf(party).getResultCode(), shadowOf(party).getResultIntent());
        assertTrue(friends.isFinishing());
        shadowOf(room).receiveResult(toFriends.intent, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());

        assertTrue(await(() -> !StandIn.server().received("GET request-security").isEmpty()));
        String ids = String.valueOf(StandIn.server().received("GET request-security").get(0).get("ids"));
        assertTrue(ids.contains("sp_friend"));
        assertFalse(ids.contains("sp_other"));
        assertTrue(await(() -> room.getRoomFragment() != null));
    }
}
