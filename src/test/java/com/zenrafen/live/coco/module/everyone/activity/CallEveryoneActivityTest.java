package com.zenrafen.live.coco.module.everyone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.module.everyone.EveryoneTests;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CallEveryoneActivityTest {

    private static int matchRequests(String user) {
        return (int) StandIn.server().received("POST request-new-room").stream()
                .filter(sent -> sent.get("username").toString().equals("[" + user + "]")).count();
    }

    @Test
    public void matchesAWaitingUserAndOpensTheRoomWithHim() {
        CallEveryoneActivity call = EveryoneTests.matchWith("ev_matcher", "ev_waiting");
        TextView name = call.findViewById(R.id.tv_name);
        assertTrue(EveryoneTests.await(() -> name.getText().toString().equals("ev_waiting"), 15));
        assertEquals(call.getString(R.string.found_match), ((TextView) call.findViewById(R.id.tip)).getText().toString());

        Intent room = EveryoneTests.started(call, 10);
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        GetRoomBean bean = (GetRoomBean) room.getSerializableExtra("MAtCh_gEt_roOm_BEan");
        assertEquals("ev_waiting", bean.getName());
    }

    @Test
    public void nextInTheRoomSearchesAgain() {
        CallEveryoneActivity call = EveryoneTests.matchWith("ev_nexter", "ev_nextpeer");
        Intent room = EveryoneTests.started(call, 15);
        int asked = matchRequests("ev_nexter");
        shadowOf(call).receiveResult(room, 1000, null);
        assertTrue(EveryoneTests.await(() -> matchRequests("ev_nexter") > asked, 5));
        assertFalse(call.isFinishing());
    }

    @Test
    public void searchingShowsFindingAndLeavingStopsMatching() {
        StandIn.loggedIn("ev_quitter");
        CallEveryoneActivity call = EveryoneTests.startMatching(EveryoneTests.main());
        assertEquals(call.getString(R.string.finding), ((TextView) call.findViewById(R.id.tip)).getText().toString());
        EveryoneTests.click(call.findViewById(R.id.iv_back));
        assertTrue(call.isFinishing());
        assertTrue(EveryoneTests.await(() -> StandIn.server().received("POST update-queue").stream()
                .anyMatch(sent -> sent.get("username").toString().equals("[ev_quitter]")), 5));
    }

    @Test
    public void tooFewTokensOnTheServerOfferToBuyThem() {
        StandIn.loggedIn("ev_giftee");
        StandIn.loggedIn("ev_spender");
        EveryoneTests.spendTokens("ev_spender", "ev_giftee", 95);
        CallEveryoneActivity call = EveryoneTests.startMatching(EveryoneTests.main());
        assertTrue(EveryoneTests.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need at least 10 tokens to call.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        EveryoneTests.click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(call.isFinishing());
        assertEquals(BuyTokenActivity.class.getName(), shadowOf(call).getNextStartedActivity().getComponent().getClassName());
    }
}
