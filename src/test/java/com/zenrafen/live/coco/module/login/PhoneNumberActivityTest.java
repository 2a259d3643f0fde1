package com.zenrafen.live.coco.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberActivityTest {

    /** Opened the way LoginActivity opens it after a login whose reply asks for the phone number. */
    private static PhoneNumberActivity phoneScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneNumberActivity.class);
        intent.putExtra("activity", "MainActivity");
        return Robolectric.buildActivity(PhoneNumberActivity.class, intent).setup().get();
    }

    @Test
    public void refusedNumberOrRefusedCallLeavesTheScreenUsable() {
        StandIn.loggedIn("quin");
        int calls = StandIn.server().received("POST saveSelfMobile").size();
        PhoneNumberActivity phone = phoneScreen();
        Screens.type(phone, R.id.ph_input, "555-123-45");
        Screens.click(phone, R.id.ph_submit_btn);
        assertEquals(phone.getString(R.string.enter_phone_error), Screens.dialogMessage());
        assertFalse(phone.loadingDialog.isShowing());
        assertEquals(calls, StandIn.server().received("POST saveSelfMobile").size());

        // The account is gone from the server, which refuses the number.
        StandIn.server().reset();
        Screens.type(phone, R.id.ph_input, "5551234567");
        Screens.click(phone, R.id.ph_submit_btn);
        Screens.waitFor(() -> !phone.loadingDialog.isShowing());
        assertFalse(phone.loadingDialog.isShowing());
        assertTrue(phone.findViewById(R.id.ph_submit_btn).isEnabled());
        assertFalse(phone.isFinishing());
    }
}
