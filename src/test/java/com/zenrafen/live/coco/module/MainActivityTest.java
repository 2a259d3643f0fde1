package com.zenrafen.live.coco.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.everyone.EveryoneFragment;
import com.zenrafen.live.coco.module.live.LiveFragment;
import com.zenrafen.live.coco.module.login.Screens;
import com.zenrafen.live.coco.module.message.fragment.MessageFragment;
import com.zenrafen.live.coco.module.settings.SettingsFragment;
import com.zenrafen.live.coco.module.video.VideoFragment;
import com.zenrafen.live.coco.ui.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabButtonOpensItsPage() {
        StandIn.loggedIn("tess");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = main.findViewById(R.id.view_pager);
        int[] tabs = {R.id.tb_settings, R.id.tb_message, R.id.tv_video, R.id.tb_live, R.id.tb_everyone};
        Class<?>[] pages = {SettingsFragment.class, MessageFragment.class, VideoFragment.class, LiveFragment.class,
                EveryoneFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Screens.click(main, tabs[i]);
            Fragment page = main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem());
            assertEquals(pages[i], page.getClass());
            assertTrue(page.getView().isShown());
        }
    }
}
