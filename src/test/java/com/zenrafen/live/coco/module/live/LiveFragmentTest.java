package com.zenrafen.live.coco.module.live;

import static com.zenrafen.live.coco.module.live.LiveScreens.await;
import static com.zenrafen.live.coco.module.live.LiveScreens.click;
import static com.zenrafen.live.coco.module.live.LiveScreens.main;
import static com.zenrafen.live.coco.module.live.LiveScreens.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.ILiveRoomBiz;
import com.zenrafen.live.coco.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The live tab: its pager (ContainerFragment) holds only the watch list, which shows the public
 * lives on the server; ContainerFragment hides the stories entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Test
    public void liveTabListsThePublicLives() {
        StandIn.loggedIn("lf_host");
        new ILiveRoomBiz().stopLive("lf_host").toBlocking().first();
        StandIn.loggedIn("lf_viewer");

        MainActivity main = main();
        click(main.findViewById(R.id.tb_live));

        assertTrue(await(() -> shows(main, "lf_host")));
        assertFalse(main.findViewById(R.id.item_stories).isShown());
    }
}
