package com.zenrafen.live.coco.module.live.activity;

import static com.zenrafen.live.coco.module.live.LiveScreens.await;
import static com.zenrafen.live.coco.module.live.LiveScreens.click;
import static com.zenrafen.live.coco.module.live.LiveScreens.dialogMessage;
import static com.zenrafen.live.coco.module.live.LiveScreens.idle;
import static com.zenrafen.live.coco.module.live.LiveScreens.main;
import static com.zenrafen.live.coco.module.live.LiveScreens.next;
import static com.zenrafen.live.coco.module.live.LiveScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.impl.IWatchBiz;
import com.zenrafen.live.coco.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user goes live from the live tab: the prepare menu, the public mode, the room, and ending it. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    private static MainActivity liveTab(String user, boolean withAvatar) {
        UserLoginBean me = StandIn.loggedIn(user);
        if (withAvatar) {
            me.setImageUrl("http://127.0.0.1/" + user + ".png");
            LocalUserInfo.saveUserInfo(me);
        }
        MainActivity main = main();
        click(main.findViewById(R.id.tb_live));
        tap(main.findViewById(R.id.iv_start_public));
        return main;
    }

    private static boolean listed(String host) {
        return new IWatchBiz().getWatchInfo(host, "").toBlocking().first().toString().contains("\"" + host + "\"");
    }

    @Test
    public void hostStartsAPublicLiveAndEndsIt() {
        LiveRoomActivity room = next(liveTab("lr_host", true), LiveRoomActivity.class);
        assertEquals(1001, room.getIntent().getIntExtra("LiVE_TypE", 0));

        click(room.findViewById(R.id.ll_Live_random));
        assertTrue(await(() -> room.getRoomFragment() != null && room.findViewById(R.id.iv_close) != null));
        assertTrue(await(() -> StandIn.server().received("GET update-live").stream()
                .anyMatch(sent -> String.valueOf(sent.get("username")).equals("[lr_host]"))));
        assertTrue(listed("lr_host"));

        tap(room.findViewById(R.id.iv_close));
        assertTrue(room.isFinishing());
        assertTrue(await(() -> !listed("lr_host")));
    }

    @Test
    public void goingLiveWithoutAProfilePictureOffersTheProfile() {
        MainActivity main = liveTab("lr_noface", false);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.live_need_avatar), dialogMessage());
    }
}
