package com.zenrafen.live.coco.module.live.activity;

import static com.zenrafen.live.coco.module.live.LiveScreens.await;
import static com.zenrafen.live.coco.module.live.LiveScreens.click;
import static com.zenrafen.live.coco.module.live.LiveScreens.idle;
import static com.zenrafen.live.coco.module.live.LiveScreens.main;
import static com.zenrafen.live.coco.module.live.LiveScreens.next;
import static com.zenrafen.live.coco.module.live.LiveScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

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
    public void topFansRankWhoSentTheUserGiftsAndTopCakersAllSenders() {
        StandIn.loggedIn("tl_other");
        StandIn.loggedIn("tl_giver");
        StandIn.loggedIn("tl_small");
        StandIn.loggedIn("tl_star");
        new IChatBiz().sendGiftExtended("0", "tl_small", "tl_star", "5", "2", "1").toBlocking().first();
        new IChatBiz().sendGiftExtended("0", "tl_giver", "tl_star", "20", "2", "1").toBlocking().first();
        new IChatBiz().sendGiftExtended("0", "tl_other", "tl_giver", "30", "2", "1").toBlocking().first();

        TopFansActivity fans = open(R.id.tv_fans, TopFansActivity.class);
        ListView list = fans.findViewById(R.id.lv);
        assertTrue(await(() -> list.getChildCount() == 2));
        assertTrue(shows(fans, "Today"));
        assertEquals("the top giver first", "tl_giver", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickName)).getText().toString());
        assertEquals("tl_small", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickName)).getText().toString());

        TopCakersActivity cakers = open(R.id.tv_cakers, TopCakersActivity.class);
        assertTrue(await(() -> shows(cakers, "tl_other")));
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
