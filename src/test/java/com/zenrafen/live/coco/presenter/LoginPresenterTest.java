package com.zenrafen.live.coco.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.login.view.LoginView;
import com.zenrafen.live.coco.utils.MD5Help;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    /** A login screen that records what the presenter tells it. */
    public static class LoginScreen extends Activity implements LoginView {
        UserLoginBean success;
        String failure;

        @Override
        public void onLoginSuccess(UserLoginBean bean) {
            success = bean;
        }

        @Override
        public void onLoginFail(String msg) {
            failure = msg;
        }
    }

    @Test
    public void passwordLoginIsSignedAndAcceptedAndTheUserIsSaved() throws Exception {
        StandIn.loggedIn("yves");
        LocalUserInfo.clearLoginInfo();
        ParamUtil.setUserId("android-id");
        ParamUtil.setAuthToken(MD5Help.md5("02:00:00:00:00:00" + "android-id"));
        LoginScreen screen = Robolectric.buildActivity(LoginScreen.class).setup().get();

        new LoginPresenter(screen).login("Yves", "pw");
        for (int i = 0; i < 250 && screen.success == null && screen.failure == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        assertNull(screen.failure);
        assertNotNull(screen.success);
        assertEquals("Yves", LocalUserInfo.getUserInfo().getUsername());
        List<Map<String, ?>> logins = StandIn.server().received("POST login");
        Map<String, ?> sent = logins.get(logins.size() - 1);
        assertEquals(MD5Help.md5(((List<?>) sent.get("var1")).get(0) + "Yves"), ((List<?>) sent.get("var2")).get(0));
    }
}
