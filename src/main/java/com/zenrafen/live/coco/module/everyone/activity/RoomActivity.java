/*
 * Hosts a live one-on-one room described by a GetRoomBean from the intent. A OneOnOneFragment is
 * always added, while the chat room fragment is added at start when the bean has a room number or
 * later when an InitChatRoom event supplies one; until then a looping wait animation is shown.
 * Back, the next button and a slide gesture all lead into the one-on-one fragment, and back stays
 * disabled for room type 3 until a delayed runnable re-enables it and shows the next button.
 * EventBus also triggers S3 uploads whose URLs go to reportUser, and the activity plays diamond
 * and heart animations on request.
 */
package com.zenrafen.live.coco.module.everyone.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.VolumeDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.module.everyone.fragment.BgFragment;
import com.zenrafen.live.coco.module.everyone.fragment.ChatRoomFragment;
import com.zenrafen.live.coco.module.everyone.fragment.OneOnOneFragment;
import com.zenrafen.live.coco.ui.SlideBackLayout;
import com.zenrafen.live.coco.utils.CommonAmazonS3;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ScreenShot;
import com.zenrafen.live.coco.utils.UrlUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomActivity extends BaseActivity {

    @BindView(R.id.iv_right)
    ImageView ivNext;
    @BindView(R.id.animation_container)
    FrameLayout animationContainer;
    @BindView(R.id.rl_wait_connect)
    RelativeLayout rlWait;
    @BindView(R.id.iv_animation)
    ImageView ivAnimation;
    @BindView(R.id.tv_diamond_text)
    TextView tvDiamondText;
    @BindView(R.id.tv_diamond_amount)
    TextView tvDiamondAmount;
    @BindView(R.id.iv_diamond)
    ImageView ivDiamond;
    @BindView(R.id.iv_red_heart)
    ImageView ivRedHeart;
    @BindView(R.id.rel_live)
    RelativeLayout relLive;
    OneOnOneFragment oneOnOneFragment;
    ChatRoomFragment chatRoomFragment;
    BgFragment bgFragment;
    Handler handler;
    /**
     * Gates onBackPressed and selects the next-button delay; set false at start for room type 3
     * and back to true by nextButtonRunnable.
     */
    public boolean backEnabled = true;
    /**
     * Copied from the room bean; when true the next button stays hidden even after the delay.
     */
    boolean fromCall = false;
    AnimationDrawable loadingAnimation;
    GetRoomBean roomInfo;
    ScreenShot screenShot;
    /**
     * Capture path and callback used when the screen-capture permission result comes back in
     * onActivityResult.
     */
    String screenShotPath;
    ScreenShot.TakeEndCall takeEndCallback;
    SlideBackLayout slideBackLayout;

    /**
     * Runs once after scheduleNextButton's delay: it re-enables back and shows the next button
     * unless the room came from a call. The isFinishing check keeps it from touching the views of
     * a closing activity.
     */
    Runnable nextButtonRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                backEnabled = true;
                if (fromCall) {
                    ivNext.setVisibility(View.GONE);
                } else {
                    ivNext.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    protected void initViews() {

        // Keeps the screen on and hides the status bar for the whole room session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Registered first so the Upload and InitChatRoom subscribers can receive events;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        // The bean must be present in the intent, since every later step reads it.
        roomInfo = (GetRoomBean) getIntent().getSerializableExtra("MAtCh_gEt_roOm_BEan");
        fromCall = roomInfo.isFromCall();
        handler = new Handler();
        Mlog.logError("RoomActivity---------"+roomInfo.getRoom_no());
        // With no room number yet, the chat fragment is not created; the wait layout shows a frame
        // animation instead, and the cast requires animation_click to be an AnimationDrawable.
        if (TextUtils.isEmpty(roomInfo.getRoom_no())) {
            rlWait.setVisibility(View.VISIBLE);
            ivAnimation.setImageResource(R.drawable.animation_click);
            loadingAnimation = (AnimationDrawable) ivAnimation.getDrawable();
            loadingAnimation.start();
        } else {
            chatRoomFragment = ChatRoomFragment.newInstance(roomInfo);
        }

        // The second extra defaults to 0 when absent.
        oneOnOneFragment = OneOnOneFragment.newInstance(roomInfo, getIntent().getIntExtra("maTch_sEX",0));

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Both fragments go into one transaction, the chat room one only when it exists.
        if (chatRoomFragment != null)
            ft.add(R.id.fl_chat_room, chatRoomFragment);

        ft.add(R.id.fl_one_on_one, oneOnOneFragment).commit();

        // This must happen before scheduleNextButton below, which reads backEnabled to choose the
        // delay.
        if (roomInfo.getRoom_type() == 3) {
            backEnabled = false;
        }

        slideBackLayout = new SlideBackLayout(this);
        slideBackLayout.attachToActivity();
        // Sliding back ends the call in the one-on-one fragment, the same action as the next
        // button, without checking backEnabled.
        slideBackLayout.setSlideBackListener(new SlideBackLayout.OnSlideBackListener() {
            @Override
            public void onSlideBack() {
                Mlog.logError("执行 next 操作");
                oneOnOneFragment.endCall();
            }
        });
        // The runnable is posted on the handler created above, so it runs on the main thread.
        scheduleNextButton();

        // The background fragment is added hidden in its own transaction and only shown through
        // setBackgroundVisible.
        bgFragment = new BgFragment();
        FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
        ft1.add(R.id.fl_bg,bgFragment);
        ft1.hide(bgFragment).commit();

    }

    public void setBackgroundVisible(boolean isVisible) {
        if (isVisible) {
            // Showing always resets the background to the selfie color before the fragment becomes
            // visible; hiding leaves the color as it was.
            bgFragment.setBackground(R.color.photo_selfie_bg);
            getSupportFragmentManager().beginTransaction().show(bgFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(bgFragment).commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initChatRoom(EventType.InitChatRoom initChatRoom) {
        // Runs on the main thread; the room number is written into the shared bean first so the
        // new ChatRoomFragment is built with it.
        roomInfo.setRoom_no(initChatRoom.getRoomNo());
        chatRoomFragment = ChatRoomFragment.newInstance(roomInfo);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_chat_room, chatRoomFragment).commit();
    }

    /**
     * Shows the icon and the amount, e.g. diamond "20" gives "+ 20", but not the sender line. The
     * amount rises first; when that ends the icon fades, and when the fade ends all three views
     * are hidden and the amount's animation cleared.
     */
    public void showDiamondGain(String diamond) {

        ivDiamond.setVisibility(View.VISIBLE);
        tvDiamondAmount.setVisibility(View.VISIBLE);
        tvDiamondAmount.setText("+ " + diamond);
        final Animation mAnimationUp = AnimationUtils.loadAnimation(this, R.anim.anim_diamond_up);
        final Animation mAnimationAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_diamond_alpha);
        mAnimationAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDiamond.setVisibility(View.GONE);
                tvDiamondText.setVisibility(View.GONE);
                tvDiamondAmount.setVisibility(View.GONE);
                tvDiamondAmount.clearAnimation();
                tvDiamondAmount.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDiamond.startAnimation(mAnimationAlpha);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvDiamondAmount.startAnimation(mAnimationUp);
    }

    /**
     * Same two-step animation as showDiamondGain, but also shows the sender line, e.g. sender
     * "host" gives "host sent", which the fade's end hides again.
     */
    public void showDiamondGift(String diamond, String sender) {

        ivDiamond.setVisibility(View.VISIBLE);
        tvDiamondText.setVisibility(View.VISIBLE);
        tvDiamondAmount.setVisibility(View.VISIBLE);
        tvDiamondAmount.setText("+ " + diamond);
        tvDiamondText.setText(sender + " sent");
        final Animation mAnimationUp = AnimationUtils.loadAnimation(this, R.anim.anim_diamond_up);
        final Animation mAnimationAlpha = AnimationUtils.loadAnimation(this, R.anim.anim_diamond_alpha);
        mAnimationAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDiamond.setVisibility(View.GONE);
                tvDiamondText.setVisibility(View.GONE);
                tvDiamondAmount.setVisibility(View.GONE);
                tvDiamondAmount.clearAnimation();
                tvDiamondAmount.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimationUp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDiamond.startAnimation(mAnimationAlpha);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvDiamondAmount.startAnimation(mAnimationUp);
    }

    /**
     * Shows the heart for one run of the heart animation and hides it when the animation ends.
     */
    public void playRedHeartAnimation() {
        ivRedHeart.setVisibility(View.VISIBLE);
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_red_heart);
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
    @OnClick
    public void onBackPressed() {
        // Also bound to the left arrow click. While disabled, back presses are ignored; otherwise
        // result code 1002 is set and the fragment decides what follows, since super is never
        // called and the activity does not finish here.
        if (backEnabled) {
            setResult(1002);
            oneOnOneFragment.handleBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an approved result for request code 257 with data, and only when a ScreenShot
        // exists, stores the projection intent and schedules the capture; every result still
        // reaches super so fragments receive theirs.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK && data != null && screenShot != null) {
            screenShot.projectionIntent = data;
            screenShot.scheduleCapture(screenShotPath, takeEndCallback);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startUpload(EventType.Upload upload) {
        // Runs on the main thread for each Upload event; once the upload completes, the S3 base
        // URL plus the file name, e.g. base + "a.jpg", is passed with the type to reportUser.
        CommonAmazonS3 amazonS3 = new CommonAmazonS3(this, upload.file, upload.type);
        amazonS3.setOnCompleteListener(new CommonAmazonS3.OnCompleteListener() {
            @Override
            public void onComplete(File file, String type) {
                String url = UrlUtil.s3BaseUrl + file.getName();
                oneOnOneFragment.reportUser(url, type);
            }
        });
        amazonS3.execute();
    }

    /**
     * Bound to the right arrow; ends the call without checking backEnabled.
     */
    @OnClick
    public void onNext() {
        oneOnOneFragment.endCall();
    }

    public void scheduleNextButton() {
        int delay;
        // The delay is chosen from backEnabled at call time: 10000 ms when back is disabled, 5000
        // ms otherwise.
        if (!backEnabled) {
            delay = 10 * 1000;
        } else {
            delay = 5 * 1000;
        }
        handler.postDelayed(nextButtonRunnable, delay);
    }

    public void hideWaitView() {
        rlWait.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The screen capture is released before unregistering from EventBus, which balances the
        // registration in initViews.
        if (screenShot != null) {
            screenShot.release();
        }
        EventBus.getDefault().unregister(this);
        Mlog.logError("onDestory----------------------");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isGo = false;
        // Volume keys are consumed: they open VolumeDialog instead of the system volume change,
        // passing type 2 when the room's recording flag is 2; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            isGo = true;
            Intent intent = new Intent(this, VolumeDialog.class);
            if (roomInfo.getRecording_flag() == 2) {
                intent.putExtra("VoLUmE_TyPE", 2);
            }
            startActivity(intent);
        }
        if (isGo) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
