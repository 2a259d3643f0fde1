package com.zenrafen.live.coco.module.settings;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.click;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.dialogShowing;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.field;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.settingsTab;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void settingsTabShowsProfileAndTheServersBalance() {
        UserLoginBean login = StandIn.loggedIn("sfmia");
        login.setTokens(0);
        LocalUserInfo.saveUserInfo(login);
        MainActivity main = settingsTab();
        TextView tokens = main.findViewById(R.id.tv_token_setting);
        waitFor(() -> tokens.getText().toString().equals("100"));
        assertEquals("sfmia", ((TextView) main.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals(100, LocalUserInfo.getUserInfo().getTokens());
    }

    @Test
    public void checkVersionRowShowsTheSecurityCode() {
        StandIn.loggedIn("sfned");
        MainActivity main = settingsTab();
        click(main.findViewById(R.id.ll_check_version));
        waitFor(() -> dialogShowing("Security Code") != null);
        Dialog dialog = dialogShowing("Security Code");
        String code = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(code, code.matches("\\d{6}"));
        assertTrue(StandIn.server().received("POST getCode").stream().anyMatch(sent -> field(sent, "username").equals("sfned")));
    }
}
