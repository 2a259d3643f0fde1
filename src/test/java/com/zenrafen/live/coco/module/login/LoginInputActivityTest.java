package com.zenrafen.live.coco.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginInputActivityTest {

    private static LoginInputActivity loginInput(String name, String password) {
        LoginActivity login = Screens.loginScreen();
        Screens.click(login, R.id.tv_to_login_input);
        LoginInputActivity input = Screens.open(login, LoginInputActivity.class);
        Screens.type(input, R.id.et_username, name);
        Screens.type(input, R.id.et_pwd, password);
        Screens.click(input, R.id.tv_login);
        return input;
    }

    @Test
    public void knownUserLogsInAndTheNextStartAsksForTheMobileOnceBeforeMain() throws Exception {
        Screens.account("kim@example.com", "secret1");
        LoginInputActivity input = loginInput("kim@example.com", "secret1");
        assertTrue(Screens.waitForStart(input));
        Screens.started(input, MainActivity.class);

        Activity next = Screens.launch();
        assertTrue("the saved account logs in by itself", Screens.waitForStart(next));
        PhoneNumberActivity phone = Screens.open(next, PhoneNumberActivity.class);
        Screens.type(phone, R.id.ph_input, "5551234567");
        Screens.click(phone, R.id.ph_submit_btn);
        Screens.waitFor(phone::isFinishing);
        Screens.returnResult(phone, next);
        Screens.started(next, MainActivity.class);
        List<Map<String, ?>> sent = StandIn.server().received("POST saveSelfMobile");
        assertEquals("kim@example.com", Screens.sent(sent.get(0), "username"));
        assertEquals("5551234567", Screens.sent(sent.get(0), "mobile"));

        Activity again = Screens.launch();
        assertTrue("the saved mobile is not asked for again", Screens.waitForStart(again));
        Screens.started(again, MainActivity.class);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Screens.account("lou@example.com", "secret1");
        LoginInputActivity input = loginInput("lou@example.com", "wrong12");
        assertEquals("The password is incorrect.", Screens.dialogMessage());
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void blankUserNameIsRefusedBeforeAnyCall() {
        int calls = StandIn.server().received("POST login").size();
        LoginInputActivity input = loginInput("   ", "secret1");
        assertEquals(input.getString(R.string.require_sign_info), Screens.dialogMessage());
        assertEquals(calls, StandIn.server().received("POST login").size());
    }
}
