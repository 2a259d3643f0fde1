package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.alert;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.await;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.field;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** No screen of the first commit opens this dialog; it is driven through its own constructor and buttons. */
@RunWith(RobolectricTestRunner.class)
public class VerifyEmailDialogTest {

    @Test
    public void anInvalidAddressIsRefusedBeforeAnyCallAndAGoodOneIsSent() {
        StandIn.loggedIn("vemail");
        AppCompatActivity screen = host();
        VerifyEmailDialog verify = new VerifyEmailDialog(screen);
        verify.show();
        Dialog dialog = latest();
        EditText field = dialog.findViewById(R.id.et_username);
        assertEquals("vemail", field.getText().toString());

        click(dialog.findViewById(R.id.btn_next));
        assertEquals(screen.getString(R.string.invalid_email), alert());
        assertTrue(sent("POST verifyUserEmail", "username", "vemail").isEmpty());

        field.setText(" ann@example.org ");
        click(dialog.findViewById(R.id.btn_next));
        await(() -> alert() != null && alert().contains("ann@example.org"));
        assertEquals("ann@example.org", field(sent("POST verifyUserEmail", "username", "vemail").get(0), "username2"));
        assertTrue(dialog.isShowing());
        click(((AlertDialog) latest()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
    }
}
