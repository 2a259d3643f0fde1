package com.zenrafen.live.coco.module.settings.activity;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.click;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.open;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.settingsTab;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendActivityTest {

    @Test
    public void referRowOpensTheInviteWhichIsSharedByEmail() {
        String link = StandIn.loggedIn("ifann").getProfileshare_url();
        InviteFriendActivity invite = open(settingsTab(), R.id.ll_refer, InviteFriendActivity.class);
        TextView tips = invite.findViewById(R.id.tv_tips1);
        waitFor(() -> tips.getText().toString().equals("Invite a friend and get 10 tokens."));
        assertEquals(link, ((TextView) invite.findViewById(R.id.tv_share_url)).getText().toString());

        click(invite.findViewById(R.id.invite_email));
        Intent mail = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Join me on Coco", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Join me on Coco: " + link, mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
