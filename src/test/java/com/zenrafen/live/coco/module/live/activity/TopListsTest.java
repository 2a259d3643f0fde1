package com.zenrafen.live.coco.module.live.activity;

import static com.zenrafen.live.coco.module.live.LiveScreens.await;
import static com.zenrafen.live.coco.module.live.LiveScreens.click;
import static com.zenrafen.live.coco.module.live.LiveScreens.idle;
import static com.zenrafen.live.coco.module.live.LiveScreens.main;
import static com.zenrafen.live.coco.module.live.LiveScreens.next;
import static com.zenrafen.live.coco.module.live.LiveScreens.shows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.IChatBiz;
import com.zenrafen.live.coco.model.biz.impl.IVideoBiz;
import com.zenrafen.live.coco.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings tab opens the top fans, top cakers and top videos lists, each loaded from the server. */
@RunWith(RobolectricTestRunner.class)
public class TopListsTest {

    private static <T extends Activity> T open(int item, Class<T> type) {
        MainActivity main = main();
        click(main.findViewById(R.id.tb_settings));
        click(main.findViewById(item));
        return next(main, type);
    }

    @Test
    public void topFansAndCakersListTheGiftSenders() {
        StandIn.loggedIn("tl_star");
        StandIn.loggedIn("tl_giver");
        new IChatBiz().sendGiftExtended("0", "tl_giver", "tl_star", "20", "2", "1").toBlocking().first();
        StandIn.loggedIn("tl_viewer");

        TopFansActivity fans = open(R.id.tv_fans, TopFansActivity.class);
        assertTrue(await(() -> shows(fans, "tl_star")));
        assertTrue(shows(fans, "Today"));

        TopCakersActivity cakers = open(R.id.tv_cakers, TopCakersActivity.class);
        assertTrue(await(() -> shows(cakers, "tl_giver")));
    }

    @Test
    public void topVideosListsTheStoryMakers() {
        StandIn.loggedIn("tv_maker");
        new IVideoBiz().uploadVideo("tv_maker", "s1", "http://127.0.0.1/v.mp4", 5, 0).toBlocking().first();
        StandIn.loggedIn("tv_viewer");

        TopVideosActivity top = open(R.id.civ_flag, TopVideosActivity.class);
        assertTrue(await(() -> shows(top, "tv_maker")));
    }
}
