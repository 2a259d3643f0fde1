package com.zenrafen.live.coco.module.settings.activity;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.click;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.field;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.open;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.row;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.settingsTab;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.module.settings.SettingsScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlockedActivityTest {

    /** The swipe menu's button in the row: the view holding the "Unblock" title. */
    private static View menuButton(View view, String title) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = menuButton(group.getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
            if (view.hasOnClickListeners() && SettingsScreens.hasText(view, title)) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void blockedListLoadsAndAUserIsUnblocked() throws Exception {
        StandIn.loggedIn("blbob");
        StandIn.loggedIn("blann");
        new IFollowBiz().blockUser("blann", "blbob").execute();
        BlockedActivity blocked = open(settingsTab(), R.id.ll_blocked, BlockedActivity.class);
        ListView list = blocked.findViewById(R.id.sm_list);
        waitFor(() -> row(list, "blbob") != null);

        View row = row(list, "blbob");
        list.performItemClick(row, list.getPositionForView(row), 0);
        shadowOf(Looper.getMainLooper()).idle();
        click(menuButton(row, blocked.getString(R.string.text_unblock)));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> row(list, "blbob") == null);
        assertTrue(StandIn.server().received("POST block").stream()
                .anyMatch(sent -> field(sent, "block_username").equals("blbob") && field(sent, "type").equals("0")));
    }
}
