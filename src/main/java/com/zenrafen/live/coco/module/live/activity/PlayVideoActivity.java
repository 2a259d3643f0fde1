/*
 * Plays a video by adding a VideoPlayFragment built from the launching intent's extras, and keeps
 * the screen on meanwhile. Between initViews and onDestroy it is subscribed to EventBus and
 * uploads each file carried by an Upload event through CommonAmazonS3. A screen-capture result
 * with code 257 goes to screenShot when one exists. The volume keys open a VolumeDialog instead of
 * changing the volume directly.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.VolumeDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.module.live.fragment.VideoPlayFragment;
import com.zenrafen.live.coco.utils.CommonAmazonS3;
import com.zenrafen.live.coco.utils.ScreenShot;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayVideoActivity extends BaseActivity {

    VideoPlayFragment videoFragment;
    ScreenShot screenShot;
    ScreenShot.TakeEndCall screenshotCallback;
    Handler handler;
    StoryBean story;

    @BindView(R.id.tvDiamondText)
    TextView tvDiamondText;
    @BindView(R.id.tvDiamondAmount)
    TextView tvDiamondAmount;
    @BindView(R.id.ivDiamond)
    ImageView ivDiamond;
    @BindView(R.id.ivRedHeart)
    ImageView ivRedHeart;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playvideo;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        EventBus.getDefault().register(this);

        // Read from the same intent whose extras are handed to the fragment below.
        story = (StoryBean) getIntent().getSerializableExtra("story");
        handler = new Handler();
        videoFragment = VideoPlayFragment.newInstance(getIntent().getExtras());

        getSupportFragmentManager().beginTransaction().add(R.id.rl_live_container, videoFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 257:
                if (resultCode == RESULT_OK && data != null && screenShot != null) {
                    screenShot.projectionIntent = data;
                    screenShot.scheduleCapture("", screenshotCallback);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startUpload(EventType.Upload event) {

        // Each Upload event starts an upload of its file with its type. The completion listener is
        // empty, so the result is not acted on here.
        CommonAmazonS3 uploadScreenshot = new CommonAmazonS3(this, event.file, event.type);
        uploadScreenshot.setOnCompleteListener(new CommonAmazonS3.OnCompleteListener() {
            @Override
            public void onComplete(File imageFile, String uri) {
            }
        });
        uploadScreenshot.execute();
    }

    @Override
    protected void onDestroy() {
        if (screenShot != null) {
            screenShot.release();
        }
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes both volume keys, so the default volume handling does not run,
        // and the dialog activity opens instead.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Intent intent = new Intent(this, VolumeDialog.class);
            intent.putExtra("VoLUmE_TyPE", 2);
            startActivity(intent);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
