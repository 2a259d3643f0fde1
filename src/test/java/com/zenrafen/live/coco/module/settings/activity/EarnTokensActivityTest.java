package com.zenrafen.live.coco.module.settings.activity;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.next;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.open;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.settingsTab;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EarnTokensActivityTest {

    @Test
    public void freeTokensRowListsTheWaysToEarnAndInvitingOpensTheInvite() {
        StandIn.loggedIn("etann");
        EarnTokensActivity earn = open(settingsTab(), R.id.item_free_tokens, EarnTokensActivity.class);
        ListView ways = earn.findViewById(R.id.lv_earn);
        waitFor(() -> ways.getCount() == 6);
        assertEquals("Invite friends: +10 tokens each", ways.getItemAtPosition(0));
        assertEquals("Rate the app: +5 tokens", ways.getItemAtPosition(1));

        ways.performItemClick(null, 0, 0);
        next(earn, InviteFriendActivity.class);
    }
}
