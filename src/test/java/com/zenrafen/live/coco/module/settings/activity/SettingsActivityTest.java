package com.zenrafen.live.coco.module.settings.activity;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.click;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.dialogShowing;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.discover;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.field;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.next;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.Steps;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.login.SplashActivity;
import com.zenrafen.live.coco.module.settings.DiscoverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void resetPasswordRowShowsTheSecurityCode() {
        StandIn.loggedIn("saann");
        DiscoverFragment page = discover();
        click(page.getView().findViewById(R.id.iv_setting));
        SettingsActivity settings = next(page.getActivity(), SettingsActivity.class);
        assertEquals("saann", ((TextView) settings.findViewById(R.id.tv_nick_name)).getText().toString());

        click(settings.findViewById(R.id.item_reset_pwd));
        waitFor(() -> dialogShowing("Security Code") != null);
        Dialog dialog = dialogShowing("Security Code");
        String code = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(code, code.matches("\\d{6}"));
        assertTrue(StandIn.server().received("POST getCode").stream().anyMatch(sent -> field(sent, "username").equals("saann")));
    }

    @Test
    public void exitItemLogsOutToTheStartScreen() {
        StandIn.loggedIn("saexit");
        DiscoverFragment page = discover();
        MainActivity main = (MainActivity) page.getActivity();
        click(page.getView().findViewById(R.id.iv_setting));
        SettingsActivity settings = next(main, SettingsActivity.class);
        click(settings.findViewById(R.id.item_exit));
        assertTrue(settings.isFinishing());

        shadowOf(main).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
        Steps.started(main, SplashActivity.class);
        assertTrue(main.isFinishing());
        assertNull(LocalUserInfo.getUserInfo().getUsername());
    }
}
