/*
 * Hosts a live room screen whose fragments depend on the integer type in the intent extras. Either
 * a room fragment is added with a chat fragment, or a prepare fragment is added and later swapped
 * for room and chat fragments by startLive. After startLive a warning pager is built over the chat
 * area, and it is hidden again when a closeWarningPager event arrives. The activity also drives
 * screen recording through MediaProjection: the permission result is handled in onActivityResult
 * and then forwarded to the prepare and chat fragments. It registers with EventBus in initViews
 * and unregisters in onDestroy, and several handlers expect chatFragment to be set already.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.AudioManager;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.RequestRec;
import com.zenrafen.live.coco.module.live.fragment.LiveChatFragment;
import com.zenrafen.live.coco.module.live.fragment.LivePrepareFragment;
import com.zenrafen.live.coco.module.live.fragment.LiveRoomFragment;
import com.zenrafen.live.coco.module.live.fragment.WarningPagerFragment;
import com.zenrafen.live.coco.ui.NoScrollViewPager;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ScreenRecorder;
import com.zenrafen.live.coco.utils.ScreenShot;
import com.zenrafen.live.coco.view.CommonView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomActivity extends BaseActivity {

    LivePrepareFragment prepareFragment;
    LiveRoomFragment roomFragment;
    LiveChatFragment chatFragment;
    MediaProjectionManager projectionManager;
    ScreenShot screenShot;
    ScreenRecorder screenRecorder;
    /**
     * recordPath holds the file of the last recording stopped through stopScreenRecord, and
     * getRecordPath reads it back.
     */
    String screenshotPath, recordPath;
    ScreenShot.TakeEndCall screenshotCallback;

    @BindView(R.id.tvDiamondText)
    TextView tvDiamondText;
    @BindView(R.id.tvDiamondAmount)
    TextView tvDiamondAmount;
    @BindView(R.id.ivDiamond)
    ImageView ivDiamond;
    @BindView(R.id.ivRedHeart)
    ImageView ivRedHeart;
    @BindView(R.id.ivCakeTv)
    ImageView ivCakeTv;
    @BindView(R.id.rel_live)
    RelativeLayout relLive;
    @BindView(R.id.pager_warning)
    NoScrollViewPager pagerWarning;

    /**
     * Replaced from the extras in initViews and again by startLive.
     */
    int liveType = 1001;
    Bundle extras;

    /**
     * Filled by initWarningPager with one page for each entry of warningResources.
     */
    List<Fragment> warningFragments = new ArrayList<>();

    String warningImageUrl = "http://www.streamapp.example/images/Important.png";
    // first page is a remote image, the others are local image resources
    Object warningResources[] = {
            warningImageUrl,
            2131493108,
            2131493109,
            2131493110,
            2131493111,
            2131493112,
            2131493113
    };

    AudioManager audioManager;

    /**
     * Created when the activity is constructed on the main thread, so posted runnables run on the
     * UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_room;
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);             // 设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EventBus.getDefault().register(this);

        // While this screen is in front, the hardware volume keys adjust the media stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // MediaProjectionManager exists only from Lollipop on; on older versions projectionManager
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            projectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        }

        extras = getIntent().getExtras();
        // The caller must pass extras carrying this key; WatchFragment sends 1005.
        liveType = extras.getInt("LiVE_TypE");

        // With 1005, the chat fragment is added only when a room number came with the extras.
        // Otherwise initChatRoom can add it later, when an InitChatRoom event supplies one.
        if (liveType == 1005) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            roomFragment = LiveRoomFragment.newInstance(extras);
            ft.add(R.id.rl_live_container, roomFragment);
            String chatRoomNo = extras.getString("LiVE_rOom_nO");
            if (!TextUtils.isEmpty(chatRoomNo)) {
                chatFragment = LiveChatFragment.newInstance(extras);
                ft.add(R.id.rl_live_main_container, chatFragment);
            }
            ft.commit();
        } else if (liveType == 1003) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The type is rewritten to 1002 in the shared extras before both fragments are
            // created, so they see 1002, not 1003.
            extras.putInt("LiVE_TypE", 1002);
            roomFragment = LiveRoomFragment.newInstance(extras);
            chatFragment = LiveChatFragment.newInstance(extras);
            ft.add(R.id.rl_live_container, roomFragment)
                    .add(R.id.rl_live_main_container, chatFragment)
                    .commit();
        } else if (liveType == 1004
                || liveType == 1006) {
            prepareFragment = LivePrepareFragment.newInstance(extras);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_live_container, prepareFragment)
                    .commit();
        } else {                                                                     // 创建直播
            prepareFragment = LivePrepareFragment.newInstance(null);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rl_live_container, prepareFragment)
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initChatRoom(EventType.InitChatRoom event) {

        // Adds the chat fragment only once, and later events are ignored. The room number is first
        // stored in extras so the new fragment is created with it.
        if (chatFragment == null) {
            extras.putString("LiVE_rOom_nO", event.getRoomNo());
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            chatFragment = LiveChatFragment.newInstance(extras);
            ft.add(R.id.rl_live_main_container, chatFragment).commit();
        }
    }

    public void toggleScreenRecord() {
        // Stops a running recording; otherwise it asks for capture permission, and recording
        // starts only when onActivityResult gets code 258. Unlike stopScreenRecord, this path does
        // not store the file path in recordPath.
        if (screenRecorder != null) {
            screenRecorder.stopRecording();
            screenRecorder = null;
        } else {
            requestScreenCapture();
        }
    }

    public void requestScreenCapture() {
        try {
            // Shows the system screen-capture consent dialog, whose result comes back in
            // onActivityResult under the same code 258. NoClassDefFoundError is caught so that a
            // device without the projection classes just leaves recording off.
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            startActivityForResult(captureIntent, 258);
        } catch (NoClassDefFoundError error) {
            if (screenRecorder != null) screenRecorder = null;
        }
    }

    public void stopScreenRecord() {
        if (screenRecorder != null) {
            Mlog.logError("得到录屏文件路劲---" + screenRecorder.getFilePath());
            // The path is read before stopRecording, because the recorder is discarded right
            // after.
            recordPath = screenRecorder.getFilePath();
            screenRecorder.stopRecording();
            screenRecorder = null;
        }
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void showTvLogo() {
        ivCakeTv.setVisibility(View.VISIBLE);
    }

    public void hideTvLogo() {
        ivCakeTv.setVisibility(View.GONE);
    }

    private void initWarningPager() {
        // Swiping stays off until the first page reports that its image either loaded or failed.
        pagerWarning.setPagingEnabled(false);

        // Defaults to true until hideWarningPager stores false, which switches which pages show
        // the close control.
        boolean isFirstOpenPager = LocalUserInfo.getBoolean("first_warningpager2", true);

        // After 500 ms the chat fragment is hidden and the pager is shown over it;
        // hideWarningPager reverses both.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getSupportFragmentManager().beginTransaction().hide(chatFragment).commit();
                pagerWarning.setVisibility(View.VISIBLE);
            }
        }, 500);

        for (int i = 0; i < warningResources.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("warning_resource", (Serializable) warningResources[i]);
            // On first open only the last page shows the close control; afterwards every page
            // except the first does. With the seven entries here, first open puts it on index 6
            // only, and later openings on indexes 1 to 6.
            if (isFirstOpenPager)
                if (i == warningResources.length - 1) bundle.putBoolean("show_close", true);
                else bundle.putBoolean("show_close", false);
            else {
                if (i == 0) bundle.putBoolean("show_close", false);
                else bundle.putBoolean("show_close", true);
            }
            WarningPagerFragment fragment = WarningPagerFragment.newInstance(bundle);
            if (i == 0) {
                // Only the first page gets this callback, since it holds the remote image. Success
                // and failure both enable paging, so the pager is never left locked.
                fragment.setLoadStatue(new WarningPagerFragment.LoadStatue() {
                    @Override
                    public void onLoadSuccess() {
                        pagerWarning.setPagingEnabled(true);
                    }

                    @Override
                    public void onLoadFailed() {
                        pagerWarning.setPagingEnabled(true);
                    }
                });
            }

            warningFragments.add(fragment);
        }

        // The adapter serves fragments by position from the prebuilt list, so getCount and getItem
        // must both keep reading that same list.
        pagerWarning.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return warningFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return warningFragments.get(position);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideWarningPager(EventType.closeWarningPager event) {
        // The chat fragment is shown and the flag saved even when the pager was already hidden.
        if (pagerWarning.getVisibility() == View.VISIBLE)
            pagerWarning.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().show(chatFragment).commit();
        LocalUserInfo.saveBoolean("first_warningpager2", false);
    }

    public void startLive(String chatRoomNo, int type) {
        // The new fragments get a fresh Bundle holding only the room number and the type, not the
        // original extras.
        this.liveType = type;

        Bundle bundle = new Bundle();
        bundle.putString("LiVE_rOom_nO", chatRoomNo);
        bundle.putInt("LiVE_TypE", liveType);

        roomFragment = LiveRoomFragment.newInstance(bundle);
        chatFragment = LiveChatFragment.newInstance(bundle);

        getSupportFragmentManager().beginTransaction()
                .remove(prepareFragment)
                .add(R.id.rl_live_container, roomFragment)
                .add(R.id.rl_live_main_container, chatFragment)
                .commitAllowingStateLoss();

        // The pager's delayed hide of chatFragment acts on the chat fragment added just above.
        initWarningPager();
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 258:
                // Recording starts only if the user granted capture, and the RequestRec event
                // tells subscribers that it has begun.
                if (resultCode == RESULT_OK && data != null) {
                    screenRecorder = new ScreenRecorder(this);
                    screenRecorder.setMediaProjection(projectionManager.getMediaProjection(resultCode, data));
                    screenRecorder.startRecording();
                    EventBus.getDefault().post(new RequestRec());
                    Mlog.logError("");
                }
                break;
            case 257:
                // The code 257 result goes to screenShot only when one exists; the consent data is
                // stored before the capture is scheduled.
                if (resultCode == RESULT_OK && data != null && screenShot != null) {
                    screenShot.projectionIntent = data;
                    screenShot.scheduleCapture(screenshotPath, screenshotCallback);
                }
                break;
        }
        // After handling its own codes, the activity forwards every result to whichever of the
        // prepare and chat fragments exist.
        super.onActivityResult(requestCode, resultCode, data);
        if (prepareFragment != null)
            prepareFragment.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null)
            chatFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startUpload(EventType.Upload event) {

        // 截屏
        if (event.isShare) {
            Mlog.logError(event.file.getAbsolutePath());
            chatFragment.shareScreenshot(event.file);
        }
    }

    public CommonView getRoomView() {
        return roomFragment;
    }

    public LiveRoomFragment getRoomFragment() {
        return roomFragment;
    }

    /**
     * Left empty, so the back button does not close the room.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * roomFragment is set only in the 1005 and 1003 branches or by startLive, so one of those must
     * have run first.
     */
    public String getRoomId() {
        return roomFragment.getTargetUsername();
    }

    /**
     * The heart is made visible for the animation and hidden again in onAnimationEnd.
     */
    public void playRedHeartAnimation() {
        ivRedHeart.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.red_heart);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivRedHeart.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivRedHeart.startAnimation(animation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDestroy() {
        Mlog.logError("onDestory----------------------");
        // The screenshot helper is released, and any running recording is stopped with its path
        // saved, before the activity is torn down. EventBus unregistration comes after the super
        // call.
        if (screenShot != null) {
            screenShot.release();
            screenShot = null;
        }
        stopScreenRecord();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
}
