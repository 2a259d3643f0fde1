package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.idle;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.socketio.socketbean.SocketInvite;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The top alert as the socket invite and the push services start it. */
@RunWith(RobolectricTestRunner.class)
public class AlertActivityTest {

    private static int users;
    private AppCompatActivity screen;

    @Before
    public void screen() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        StandIn.loggedIn("aauser" + ++users);
        screen = host();
    }

    private AlertActivity alert(PayLoad payload, int type) {
        AlertActivity.start(screen, payload, type);
        return Robolectric.buildActivity(AlertActivity.class, started(screen, AlertActivity.class)).setup().get();
    }

    @Test
    public void aLiveInviteShowsItsMessageAndAcceptOpensThatLiveRoom() {
        SocketInvite invite = GsonUtil.fromJson("{\"data\":{\"type\":1,\"room\":\"77\",\"username\":\"aahost\",\"msg\":\"aahost invites you\"}}", SocketInvite.class);
        AlertActivity alert = alert(PayLoad.setPayLoad(invite), 2);
        assertEquals("aahost invites you", ((TextView) alert.findViewById(R.id.tv_msg)).getText().toString());

        click(alert.findViewById(R.id.btn_accept));
        Intent room = started(alert, LiveRoomActivity.class);
        assertEquals("77", room.getStringExtra("LiVE_rOom_nO"));
        assertEquals(1003, room.getIntExtra("LiVE_TypE", 0));
        assertTrue(alert.isFinishing());
    }

    @Test
    public void aLiveWatchPushReachesPayingUsersOnlyAndOpensTheWatch() {
        PayLoad push = GsonUtil.fromJson("{\"type\":4,\"room\":\"78\",\"username\":\"aastar\",\"msg\":\"aastar is live\"}", PayLoad.class);
        AlertActivity.start(screen, push, 4);
        assertNull(shadowOf(screen).getNextStartedActivity());

        UserLoginBean login = LocalUserInfo.getUserInfo();
        login.setNewUser_android(0);
        LocalUserInfo.saveUserInfo(login);
        AlertActivity alert = alert(push, 4);
        click(alert.findViewById(R.id.btn_accept));
        Intent watch = started(alert, LiveRoomActivity.class);
        assertEquals(1005, watch.getIntExtra("LiVE_TypE", 0));
        assertEquals("aastar", watch.getStringExtra("LiVE_UsERNaME"));
        assertEquals("78", watch.getStringExtra("LiVE_rOom_nO"));
    }

    @Test
    public void aSystemAlertShowsItsTextWithNoButtonsAndClosesAfterItsShowTime() {
        PayLoad system = GsonUtil.fromJson("{\"system\":1,\"msg\":\"Maintenance at noon\",\"system_show\":3000}", PayLoad.class);
        AlertActivity alert = alert(system, 3);
        assertEquals("Maintenance at noon", ((TextView) alert.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(View.GONE, alert.findViewById(R.id.container).getVisibility());
        assertTrue(alert.findViewById(R.id.tv_msg).isShown());
        assertFalse(alert.findViewById(R.id.btn_accept).isShown());
        idle(2500);
        assertFalse(alert.isFinishing());
        idle(1000);
        assertTrue(alert.isFinishing());
    }
}
