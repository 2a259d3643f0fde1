package com.zenrafen.live.coco.module.live.fragment;

import static com.zenrafen.live.coco.module.live.LiveScreens.await;
import static com.zenrafen.live.coco.module.live.LiveScreens.click;
import static com.zenrafen.live.coco.module.live.LiveScreens.hostLive;
import static com.zenrafen.live.coco.module.live.LiveScreens.idle;
import static com.zenrafen.live.coco.module.live.LiveScreens.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A viewer opens a live from the live tab's list, sees its host and follows him. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFragmentTest {

    private static boolean follows(String user, String other) {
        for (FollowUserBean bean : new IFollowBiz().getFollowing(user, new PageBean()).toBlocking().first()) {
            if (other.equals(bean.getUsername())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void viewerSeesTheHostAndFollowsHim() {
        String room = hostLive("rf_host");
        StandIn.loggedIn("rf_viewer");
        LiveRoomActivity live = watch("rf_host");
        assertEquals(1005, live.getIntent().getIntExtra("LiVE_TypE", 0));
        assertEquals(room, live.getIntent().getStringExtra("LiVE_rOom_nO"));

        View follow = live.findViewById(R.id.tv_follow);
        assertTrue(await(follow::isShown));
        assertEquals("Follow", ((TextView) follow).getText().toString());
        click(follow);
        assertTrue(await(() -> follows("rf_viewer", "rf_host")));
        assertTrue(await(() -> !follow.isShown()));
    }
}
