package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.alert;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.await;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.started;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.field;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.socketio.socketbean.SocketPush;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The private call offer as the discover and hot-list screens open it: the callee's price, checked against the balance. */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallDialogTest {

    @Test
    public void aCallTheBalanceCannotPayIsRefusedAndOneItCanIsPlaced() {
        StandIn.loggedIn("pccallee");
        StandIn.loggedIn("pccaller");
        AppCompatActivity screen = host();
        PrivateCallDialog call = new PrivateCallDialog(screen);

        call.showCall("discovery-call-self", SocketPush.getDiscoverCallInfo("pccallee", "Callee", 150));
        Dialog offer = latest();
        assertTrue(((TextView) offer.findViewById(R.id.tv_content_2)).getText().toString().startsWith("150 tokens"));
        click(offer.findViewById(R.id.tv_button));
        assertFalse(offer.isShowing());
        assertEquals(screen.getString(R.string.discover_call_no_token), alert());
        click(((AlertDialog) latest()).getButton(DialogInterface.BUTTON_NEGATIVE));
        started(screen, BuyTokenActivity.class);
        assertTrue(sent("POST discovery-call", "c_name", "pccaller").isEmpty());

        call.showCall("discovery-call-self", SocketPush.getDiscoverCallInfo("pccallee", "Callee", 100));
        click(latest().findViewById(R.id.tv_button));
        await(() -> sent("POST discovery-call", "c_name", "pccaller").size() == 1);
        assertEquals("pccallee", field(sent("POST discovery-call", "c_name", "pccaller").get(0), "r_name"));
        await(() -> "This user is not online.".equals(alert()));
    }
}
