package com.zenrafen.live.coco.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.MainActivity;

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
    public void knownUserLogsInAndTheNextStartReachesMain() throws Exception {
        Screens.account("kim@example.com", "secret1");
        LoginInputActivity input = loginInput("kim@example.com", "secret1");
        assertTrue(Screens.waitForStart(input));
        Screens.started(input, MainActivity.class);

        Activity next = Screens.launch();
        assertTrue("the saved account logs in by itself", Screens.waitForStart(next));
        Screens.started(next, MainActivity.class);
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
