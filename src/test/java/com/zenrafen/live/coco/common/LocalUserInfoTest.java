package com.zenrafen.live.coco.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalUserInfoTest {

    private static OnlineUser2Bean friend(String name) {
        OnlineUser2Bean user = new OnlineUser2Bean();
        user.setUsername(name);
        user.setAvatar("http://pics/" + name + ".png");
        return user;
    }

    @Test
    public void theLoginIsKeptUntilLogoutClearsAllOfIt() throws Exception {
        StandIn.loggedIn("luiann");
        assertEquals(1, LocalUserInfo.getLoginType());
        assertEquals("luiann", LocalUserInfo.getAccount());
        assertEquals("pw", LocalUserInfo.getPassword());
        assertEquals("luiann", LocalUserInfo.getUserInfo().getUsername());
        LocalUserInfo.saveFacebookData(new JSONObject("{\"id\":\"42\"}"));
        assertEquals(2, LocalUserInfo.getLoginType());
        assertEquals("42", LocalUserInfo.getFacebookData().getString("id"));
        LocalUserInfo.saveSelectedUsers(new ArrayList<>(Arrays.asList(friend("luibob"))), "secret");

        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ((App) RuntimeEnvironment.getApplication()).logout(screen);
        assertEquals(0, LocalUserInfo.getLoginType());
        assertEquals("", LocalUserInfo.getAccount());
        assertEquals("", LocalUserInfo.getPassword());
        assertNull(LocalUserInfo.getUserInfo().getUsername());
        assertEquals(0, LocalUserInfo.getFacebookData().length());
        assertTrue(LocalUserInfo.getSelectedUsers("secret").isEmpty());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void storedUserChangesKeepTheOtherFields() {
        UserLoginBean login = StandIn.loggedIn("luicarl");
        LocalUserInfo.saveSelectedUsers(new ArrayList<>(Arrays.asList(friend("luidora"), friend("luierin"))), "secret");
        List<OnlineUser2Bean> chosen = LocalUserInfo.getSelectedUsers("secret");
        assertEquals(2, chosen.size());
        assertEquals("luierin", chosen.get(1).getUsername());
        assertEquals("http://pics/luierin.png", chosen.get(1).getAvatar());

        LocalUserInfo.addTokens(LocalUserInfo.getUserInfo(), 25);
        LocalUserInfo.setOnlineStatus("0");
        LocalUserInfo.setOnlineGiftAmount("30");
        UserLoginBean stored = LocalUserInfo.getUserInfo();
        assertEquals(login.getTokens() + 25, stored.getTokens());
        assertEquals("0", stored.getOnline_sataus());
        assertEquals("30", stored.getOnline_gift_amount());
        assertEquals("luicarl", stored.getUsername());
    }
}
