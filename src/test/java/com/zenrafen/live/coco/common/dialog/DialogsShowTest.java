package com.zenrafen.live.coco.common.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.socketio.socketbean.SocketPush;
import com.zenrafen.live.coco.model.bean.DiscoverAlertBean;
import com.zenrafen.live.coco.model.bean.GiftStruct;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.bean.WatchersBean;
import com.zenrafen.live.coco.presenter.OnlinePresenter;
import com.zenrafen.live.coco.utils.GsonUtil;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Every dialog of common/dialog is built and shown the way its users do, and drawn, without a missing resource. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogsShowTest {

    private Activity host;

    private void shown(String what) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(what, dialog != null && dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dialog.dismiss();
    }

    private Activity started(Class<? extends Activity> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue(type.getSimpleName(), intent != null && type.getName().equals(intent.getComponent().getClassName()));
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888)));
        return activity;
    }

    @Test
    public void everyDialogShows() {
        StandIn.loggedIn("dsother");
        UserLoginBean me = StandIn.loggedIn("dsshown");
        host = DialogScreens.host();
        SimpleUserBean user = new SimpleUserBean();
        user.username = "dsother";
        user.nickname = "Other";

        new AbuseDialog(host, v -> { }).show();
        shown("AbuseDialog");
        new AbuseDialog(host, v -> { }, new ArrayList<>(Arrays.asList(user, user))).show();
        shown("AbuseDialog with users");
        new ActionSheet.Builder(host).setItems(new String[]{"a", "b"}).setItemClickListener((d, w) -> { }).create().show();
        shown("ActionSheet");
        new AfterShareDialog(host).showReward("Shared", 0, 50);
        shown("AfterShareDialog");
        AlertDialogUtil.showAlert(host, "alert");
        shown("AlertDialogUtil.showAlert");
        AlertDialogUtil.showCustomTwoButtonDialog(host, "two", "right", null, "left", null);
        shown("CustomDialog");
        new BoxGiftDialog(host, me.getImageUrl()).show();
        shown("BoxGiftDialog");
        new DiscoverAlertDialog(host).show(GsonUtil.fromJson("{\"payload\":{\"diamonds_get\":\"5\"}}", DiscoverAlertBean.class));
        shown("DiscoverAlertDialog");
        DiscoverPayDialog pay = new DiscoverPayDialog(host);
        pay.showCountdown(v -> { }, 60000);
        shown("DiscoverPayDialog");
        pay.dismiss();
        new EditNameDialog(host, "group").show();
        shown("EditNameDialog");
        new FliterDialog(host).show();
        shown("FliterDialog");
        new GiftDialog(host, new String[]{"1", "5", "10", "50", "100", "500"}, new ArrayList<>(Arrays.asList(user)), v -> { }, 1).show(me.getTokens());
        shown("GiftDialog");
        ImageChargeDialog imageCharge = new ImageChargeDialog(host);
        imageCharge.setMessage("charge");
        imageCharge.show();
        shown("ImageChargeDialog");
        ImageDialog image = new ImageDialog(host);
        image.loadImage(me.getImageUrl());
        image.show();
        shown("ImageDialog");
        new LoadingDialog(host).show();
        shown("LoadingDialog");
        new MessageAddDialog(host).show();
        shown("MessageAddDialog");
        NewGiftDialog gifts = new NewGiftDialog(host);
        gifts.setGifts(GiftStruct.getGroupGiftBoxList(), (u, g, d) -> { }, NewGiftDialog.COUNTDOWN_GIFT_MODE);
        gifts.setSelectedUser("dsother", "Other", "");
        gifts.showGiftDialog();
        shown("NewGiftDialog");
        OnlinePresenter online = new OnlinePresenter(null);
        new OnlineAmountDialog(host, online).showDialog();
        shown("OnlineAmountDialog");
        new OnlineStatusDialog(host, online).showDialog();
        shown("OnlineStatusDialog");
        new PrivateCallDialog(host).showCall("discovery-call-self", SocketPush.getDiscoverCallInfo("dsother", "Other", 10));
        shown("PrivateCallDialog");
        new RateDialog(host).show();
        shown("RateDialog");
        RemoveVideoDialog remove = new RemoveVideoDialog(host);
        remove.setTitleText("2");
        remove.show();
        shown("RemoveVideoDialog");
        new ScreenShareDialog(host).showVideo("share", new File(host.getCacheDir(), "clip.mp4"), true, me, "dsother", "1");
        shown("ScreenShareDialog");
        new SelectSexDialog(host).show();
        shown("SelectSexDialog");
        new StorylistDialog(host).show();
        shown("StorylistDialog");
        new TextDialog(host, (v, id, e) -> false, d -> { }).show();
        shown("TextDialog");
        new UserDialog(host, me.getUsername()).show("dsother");
        shown("UserDialog");
        UserInfoBean info = new UserInfoBean();
        info.setUsername("dsother");
        info.setNickname("Other");
        new UserDialogMore(host).show(info, true);
        shown("UserDialogMore");
        new VerifyEmailDialog(host).show();
        shown("VerifyEmailDialog");
        new VideoChargeDialog(host).show();
        shown("VideoChargeDialog");
        List<WatchersBean> watchers = new ArrayList<>(Arrays.asList(GsonUtil.fromJson(
                "{\"username\":\"other\",\"nick_name\":\"Other\",\"cnt\":\"3\"}", WatchersBean.class)));
        new WatchersDialog(host, null, me.getUsername(), true).showWatchers(watchers, 1);
        shown("WatchersDialog");
        new WatchersGroupDialog(host, null, me.getUsername()).showWatchers(watchers);
        shown("WatchersGroupDialog");

        AboutFollowDialog.startFans(host, "dsother");
        started(AboutFollowDialog.class);
        UserProfileDialog.start(host, info);
        started(UserProfileDialog.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        AlertActivity.start(host, GsonUtil.fromJson("{\"msg\":\"hello\",\"type\":1,\"room\":\"1\"}", PayLoad.class), 2);
        started(AlertActivity.class);
        host.startActivity(new Intent(host, VolumeDialog.class).putExtra("VoLUmE_TyPE", 2));
        started(VolumeDialog.class);
    }
}
