package com.zenrafen.live.coco.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.Steps;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertActivity;
import com.zenrafen.live.coco.common.service.CakeService;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.impl.ILiveRoomBiz;
import com.zenrafen.live.coco.module.everyone.EveryoneFragment;
import com.zenrafen.live.coco.module.live.LiveFragment;
import com.zenrafen.live.coco.module.live.LiveScreens;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.module.login.Screens;
import com.zenrafen.live.coco.module.login.SplashActivity;
import com.zenrafen.live.coco.module.message.ChatKit;
import com.zenrafen.live.coco.module.message.fragment.MessageFragment;
import com.zenrafen.live.coco.module.settings.DiscoverFragment;
import com.zenrafen.live.coco.module.settings.SettingsFragment;
import com.zenrafen.live.coco.module.video.VideoFragment;
import com.zenrafen.live.coco.ui.NoScrollViewPager;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabButtonOpensItsPage() {
        StandIn.loggedIn("tess");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NoScrollViewPager pager = main.findViewById(R.id.view_pager);
        int[] tabs = {R.id.tb_discover, R.id.tb_settings, R.id.tb_message, R.id.tv_video, R.id.tb_live, R.id.tb_everyone};
        Class<?>[] pages = {DiscoverFragment.class, SettingsFragment.class, MessageFragment.class, VideoFragment.class, LiveFragment.class,
                EveryoneFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Screens.click(main, tabs[i]);
            Fragment page = main.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem());
            assertEquals(pages[i], page.getClass());
            assertTrue(page.getView().isShown());
        }
    }

    /** The home screen of the given user, with his app's socket signed in. */
    private static MainActivity home(String user) {
        MainActivity main = LiveScreens.main();
        assertTrue(ChatKit.until(() -> !ChatKit.received("socket authentication", "username", user).isEmpty()));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return main;
    }

    private static AlertActivity alert(MainActivity main, String text) {
        assertTrue(ChatKit.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        AlertActivity alert = Robolectric.buildActivity(AlertActivity.class, Steps.started(main, AlertActivity.class)).setup().get();
        assertEquals(text, ((TextView) alert.findViewById(R.id.tv_msg)).getText().toString());
        return alert;
    }

    @Test
    public void aFriendAskedToGoLiveTogetherAcceptsAndIsCoHostInTheHostsRoom() {
        StandIn.loggedIn("mahost");
        StandIn.loggedIn("maguest");
        MainActivity main = home("maguest");
        // The host's app asks for a live with his friend (LivePreparePresenter.requestLiveWithFriend).
        String room = new ILiveRoomBiz().getLiveRoomInfo("mahost", "maguest").toBlocking().first().getRoom();
        AlertActivity alert = alert(main, "mahost invites you to go live together.");
        LiveScreens.click(alert.findViewById(R.id.btn_accept));
        LiveRoomActivity live = LiveScreens.next(alert, LiveRoomActivity.class);
        assertEquals(room, live.getIntent().getStringExtra("LiVE_rOom_nO"));
        assertTrue(LiveScreens.await(() -> room.equals(new ILiveRoomBiz().getLiveInfo("maguest").toBlocking().first().getRoom())));
    }

    @Test
    public void aSecretPartyGuestIsInvitedByThePollAndWatchesTheParty() {
        StandIn.loggedIn("mahost");
        UserLoginBean guest = StandIn.loggedIn("maguest");
        guest.setNewUser_android(0);
        LocalUserInfo.saveUserInfo(guest);
        MainActivity main = home("maguest");
        // The host's app starts a secret party with him as its guest (LivePreparePresenter's call).
        String room = new ILiveRoomBiz().reportLive("mahost", "maguest", "1").toBlocking().first().getRoom();
        shadowOf(main).getNextStartedService(); // ChatService; the next one is the home screen's poll
        ServiceController<CakeService> poll = Robolectric.buildService(CakeService.class, shadowOf(main).getNextStartedService()).create();
        try {
            AlertActivity alert = alert(main, "mahost invites you to a secret party.");
            LiveScreens.click(alert.findViewById(R.id.btn_accept));
            LiveScreens.next(alert, LiveRoomActivity.class);
            assertTrue(LiveScreens.await(() -> ChatKit.received("GET go-watch", "username", "maguest").stream()
                    .anyMatch(sent -> sent.get("no").equals(List.of(room)))));
        } finally {
            poll.destroy();
        }
    }

    /** Signs the user in on another device, as the stand-in's socket of that device. */
    private static Socket otherDevice(String user, String uuid) throws Exception {
        JSONObject device = new JSONObject().put("username", user).put("uuid", uuid);
        Socket other = IO.socket("http://127.0.0.1:" + StandIn.server().getSocketPort());
        other.on(Socket.EVENT_CONNECT, args -> other.emit("authentication", device));
        return other.connect();
    }

    @Test
    public void theSameUserSigningInOnAnotherDeviceIsToldAndSignedOutHereAndTheNextUserGetsOnlyHisPushes() throws Exception {
        StandIn.loggedIn("mahost");
        StandIn.loggedIn("mafriend");
        StandIn.loggedIn("maone");
        MainActivity main = home("maone");
        Socket other = otherDevice("maone", "another-device");
        Socket third = null;
        try {
            assertTrue(ChatKit.until(() -> ShadowDialog.getLatestDialog() != null
                    && ChatKit.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "logged in on another device")));
            assertTrue(main.isFinishing());
            Steps.started(main, SplashActivity.class);
            assertNull(LocalUserInfo.getUserInfo().getUsername());

            // Another user signs in on this phone; the first one signs in on a third device and is invited.
            StandIn.loggedIn("manew");
            MainActivity next = home("manew");
            third = otherDevice("maone", "third-device");
            assertTrue(ChatKit.until(() -> ChatKit.received("socket authentication", "uuid", "third-device").size() == 1));
            new ILiveRoomBiz().getLiveRoomInfo("mahost", "maone").toBlocking().first();
            new ILiveRoomBiz().getLiveRoomInfo("mafriend", "manew").toBlocking().first();
            alert(next, "mafriend invites you to go live together.");
            assertFalse(next.isFinishing());
            assertEquals("manew", LocalUserInfo.getUserInfo().getUsername());
        } finally {
            other.disconnect();
            if (third != null) {
                third.disconnect();
            }
        }
    }
}
