package com.zenrafen.live.coco.module.settings.activity;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.click;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.field;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.open;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.row;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.settingsTab;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest {

    @Test
    public void followListShowsTheFollowedUserWhoIsThenUnfollowed() throws Exception {
        StandIn.loggedIn("flbob");
        StandIn.loggedIn("flann");
        new IFollowBiz().followUser("flann", "flbob").execute();
        FollowListActivity follows = open(settingsTab(), R.id.ll_follow, FollowListActivity.class);
        ListView list = follows.findViewById(R.id.lv);
        waitFor(() -> row(list, "flbob") != null);

        click(row(list, "flbob").findViewById(R.id.user_all));
        Dialog card = ShadowDialog.getLatestDialog();
        View unfollow = card.findViewById(R.id.btn_follow);
        waitFor(() -> unfollow.isShown());
        click(unfollow);
        waitFor(() -> StandIn.server().received("POST follow").stream()
                .anyMatch(sent -> field(sent, "follow_username").equals("flbob") && field(sent, "type").equals("0")));
    }

    @Test
    public void searchFiltersTheLoadedFollowsByNickname() throws Exception {
        StandIn.loggedIn("flgus");
        StandIn.loggedIn("flhal");
        StandIn.loggedIn("flivy");
        new IFollowBiz().followUser("flivy", "flgus").execute();
        new IFollowBiz().followUser("flivy", "flhal").execute();
        FollowListActivity follows = open(settingsTab(), R.id.ll_follow, FollowListActivity.class);
        ListView list = follows.findViewById(R.id.lv);
        waitFor(() -> row(list, "flgus") != null && row(list, "flhal") != null);

        ((SearchView) follows.findViewById(R.id.search_view)).setQuery("HAL", false);
        assertNull(row(list, "flgus"));
        assertNotNull(row(list, "flhal"));
        ((SearchView) follows.findViewById(R.id.search_view)).setQuery("nobody", false);
        assertNull(row(list, "flhal"));
        ((SearchView) follows.findViewById(R.id.search_view)).setQuery("", false);
        assertNotNull(row(list, "flgus"));
    }

    @Test
    public void fansListShowsTheFollowerOnly() throws Exception {
        StandIn.loggedIn("flcat");
        StandIn.loggedIn("fldan");
        StandIn.loggedIn("flemy");
        new IFollowBiz().followUser("fldan", "flemy").execute();
        FollowListActivity fans = open(settingsTab(), R.id.ll_fans, FollowListActivity.class);
        ListView list = fans.findViewById(R.id.lv);
        waitFor(() -> row(list, "fldan") != null);
        assertNull(row(list, "flcat"));
    }
}
