package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.alert;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.await;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.started;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.field;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.sent;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The profile screen as the user card opens it, and the fans list it opens. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileDialogTest {

    @Test
    public void followOnTheProfileCountsTheNewFanWhoThenShowsInTheFansListAndUnfollowUncountsHim() {
        StandIn.loggedIn("upstar");
        StandIn.loggedIn("upfan");
        AppCompatActivity screen = host();
        new UserDialog(screen, "upfan").show("upstar");
        View card = latest().getWindow().getDecorView();
        await(() -> card.findViewById(R.id.btn_follow).getVisibility() == View.VISIBLE);
        click(card.findViewById(R.id.container));
        Intent intent = started(screen, UserProfileDialog.class);

        UserProfileDialog profile = Robolectric.buildActivity(UserProfileDialog.class, intent).setup().get();
        await(() -> profile.findViewById(R.id.iv_follow) != null && profile.findViewById(R.id.iv_follow).getVisibility() == View.VISIBLE);
        // The screen loads the profile in onCreate and again in onResume (the card asked once
        // before); all answers come in before the click, as a late one would undo it.
        await(() -> sent("POST getUserInfo_2", "username", "upstar").size() == 3
                && sent("POST getUserInfo_3", "username", "upstar").size() == 3);
        long loaded = System.currentTimeMillis();
        await(() -> System.currentTimeMillis() - loaded > 1000);
        TextView followers = profile.findViewById(R.id.tv_follower);
        assertEquals("0", followers.getText().toString());
        click(profile.findViewById(R.id.iv_follow));
        await(() -> "1".equals(followers.getText().toString()));
        assertEquals("You are now following upstar.", alert());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_unfollow).getVisibility());
        assertEquals("upstar", field(sent("POST follow", "username", "upfan").get(0), "follow_username"));

        click(profile.findViewById(R.id.ll_fans));
        Intent fans = started(profile, AboutFollowDialog.class);
        assertEquals(3, fans.getIntExtra("follow_type", 0));
        AboutFollowDialog list = Robolectric.buildActivity(AboutFollowDialog.class, fans).setup().get();
        ListView rows = list.findViewById(R.id.lv);
        await(() -> rows.getAdapter().getCount() == 1);
        assertEquals("upfan", ((com.zenrafen.live.coco.model.bean.FansInfoBean) rows.getAdapter().getItem(0)).getUsername());

        click(profile.findViewById(R.id.iv_unfollow));
        await(() -> "0".equals(followers.getText().toString()));
        assertEquals("You unfollowed upstar.", alert());
    }
}
