package com.zenrafen.live.coco.module.settings;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.click;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.dialogShowing;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.field;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.settingsTab;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.Steps;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.utils.ParamUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @Test
    public void settingsTabShowsProfileCallPriceAndTheServersBalance() {
        UserLoginBean login = StandIn.loggedIn("sfmia");
        login.setTokens(0);
        login.setOnline_gift_amount("30");
        LocalUserInfo.saveUserInfo(login);
        MainActivity main = settingsTab();
        assertEquals("30", ((TextView) main.findViewById(R.id.tv_online_amount)).getText().toString());
        TextView tokens = main.findViewById(R.id.tv_token_setting);
        waitFor(() -> tokens.getText().toString().equals("100"));
        assertEquals("sfmia", ((TextView) main.findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals(100, LocalUserInfo.getUserInfo().getTokens());
    }

    @Test
    public void checkVersionRowShowsTheSecurityCode() {
        StandIn.loggedIn("sfned");
        MainActivity main = settingsTab();
        assertEquals("Security Code", ((TextView) main.findViewById(R.id.ll_check_version)).getText().toString());
        click(main.findViewById(R.id.ll_check_version));
        waitFor(() -> dialogShowing("Security Code") != null);
        Dialog dialog = dialogShowing("Security Code");
        String code = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(code, code.matches("\\d{6}"));
        assertTrue(StandIn.server().received("POST getCode").stream().anyMatch(sent -> field(sent, "username").equals("sfned")));
    }

    @Test
    public void feedbackReachesSupportWithoutTheDeviceToken() {
        StandIn.loggedIn("sfkim");
        ParamUtil.setAuthToken("device-token-7");
        MainActivity main = settingsTab();
        click(main.findViewById(R.id.ll_feedback));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_feedback_content)).setText("No sound");
        click(dialog.findViewById(R.id.submit_button));
        String info = Steps.started(main, ContactZendeskActivity.class).getStringExtra("zendesk_additional_info");
        assertTrue(info, info.contains("email:"));
        assertFalse(info, info.contains("device-token-7"));
    }
}
