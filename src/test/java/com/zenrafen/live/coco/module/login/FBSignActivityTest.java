package com.zenrafen.live.coco.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenrafen.live.coco.AppStart;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FBSignActivityTest {

    @Test
    public void facebookButtonHandsOverToTheSdk() {
        // Android creates the SDK's init provider of the manifest when the process starts.
        AppStart.createProviders();
        LoginActivity login = Screens.loginScreen();
        Screens.click(login, R.id.btn_login_facebook);
        Intent sdk = shadowOf(login).getNextStartedActivity();
        assertNotNull(sdk);
        assertTrue(sdk.getComponent().getClassName(), sdk.getComponent().getClassName().startsWith("com.facebook."));
    }

    @Test
    public void facebookUserLogsInAndCompletesTheAccount() throws Exception {
        LoginActivity login = Screens.loginScreen();
        // What the SDK's profile request hands to the presenter once Facebook has signed the user in.
        login.presenter.handleFacebookProfile(new JSONObject("{'id':'1000123','name':'Rae','gender':'female',"
                + "'email':'rae@example.com','picture':{'data':{'url':'http://127.0.0.1/rae.png'}}}"));
        assertTrue(Screens.waitForStart(login));
        Screens.started(login, PhoneNumberActivity.class);

        FBSignActivity sign = Robolectric.buildActivity(FBSignActivity.class).setup().get();
        Screens.type(sign, R.id.et_username, "rae@example.com");
        Screens.type(sign, R.id.et_pwd, "secret1");
        Screens.type(sign, R.id.et_confirm_pwd, "secret2");
        Screens.click(sign, R.id.btn_submit);
        assertEquals("Password and confirm password do not match", Screens.dialogMessage());
        assertEquals(0, StandIn.server().received("POST updateUsername2").size());

        Screens.type(sign, R.id.et_confirm_pwd, "secret1");
        Screens.click(sign, R.id.btn_submit);
        Screens.waitFor(sign::isFinishing);
        assertTrue(sign.isFinishing());
        List<Map<String, ?>> sent = StandIn.server().received("POST updateUsername2");
        assertEquals("1000123", Screens.sent(sent.get(0), "username"));
        assertEquals("rae@example.com", Screens.sent(sent.get(0), "username2"));
        assertEquals("secret1", Screens.sent(sent.get(0), "password"));
    }
}
