package com.zenrafen.live.coco.module.video.activity;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.video.util.EditSpacingItemDecoration;
import com.zenrafen.live.coco.module.video.util.ExtractFrameWorkThread;
import com.zenrafen.live.coco.module.video.util.ExtractVideoInfoUtil;
import com.zenrafen.live.coco.module.video.util.Mp4ParserUtils;
import com.zenrafen.live.coco.module.video.util.PictureUtils;
import com.zenrafen.live.coco.module.video.util.VideoEditAdapter;
import com.zenrafen.live.coco.module.video.util.VideoEditInfo;
import com.zenrafen.live.coco.module.video.util.VideoUploadDialog;
import com.zenrafen.live.coco.ui.FullVideoView;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Trims a local video ("FIlE_Path") to at most ParamUtil.timeoutMillis. The frame strip scrolls
 * under a fixed window whose left edge is the start of the cut; the chosen part loops in the
 * player while the position mark runs over the strip. Save cuts the part with mp4parser and
 * uploads it through VideoUploadDialog.
 */
public class VideoEditActivity extends BaseActivity {
    /**
     * Thumbnails shown across the window.
     */
    private static final int FRAMES_PER_WINDOW = 10;

    FullVideoView mVideoView;
    RecyclerView mRecyclerView;
    ImageView positionIcon;
    LinearLayout seekBarLayout;

    String path;
    String outDir;
    long duration;
    long leftProgress;
    long rightProgress;
    int edgeSpacing;
    int itemWidth;
    float msPerPx;
    int scrollX;
    boolean saving;

    VideoEditAdapter adapter;
    ExtractFrameWorkThread extractThread;
    ValueAnimator positionAnimator;
    VideoUploadDialog uploadDialog;

    private final Handler frameHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && adapter != null) {
                adapter.addData((VideoEditInfo) msg.obj);
            }
        }
    };

    /**
     * Brings playback back to the left edge when it passes the right one.
     */
    private final Runnable loopCheck = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.getCurrentPosition() >= rightProgress) {
                seekToLeft();
            }
            frameHandler.postDelayed(this, 200);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void initViews() {
        path = getIntent().getStringExtra("FIlE_Path");
        ExtractVideoInfoUtil info = new ExtractVideoInfoUtil(path);
        String durationText = info.extractDuration();
        duration = durationText == null ? 0 : Long.parseLong(durationText);
        info.release();

        long window = Math.min(duration, ParamUtil.timeoutMillis);
        leftProgress = 0;
        rightProgress = window;

        edgeSpacing = CommonUtil.dp2px(20);
        int stripWidth = getResources().getDisplayMetrics().widthPixels - edgeSpacing * 2;
        itemWidth = stripWidth / FRAMES_PER_WINDOW;
        // A video longer than the window gets proportionally more thumbnails, so the strip is
        // wider than the screen and scrolling it moves the window.
        int frameCount = duration <= ParamUtil.timeoutMillis ? FRAMES_PER_WINDOW
                : (int) (duration * FRAMES_PER_WINDOW / ParamUtil.timeoutMillis);
        msPerPx = window == 0 ? 0 : window / (float) stripWidth;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.addItemDecoration(new EditSpacingItemDecoration(edgeSpacing, frameCount));
        adapter = new VideoEditAdapter(this, itemWidth);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollX += dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    long window = rightProgress - leftProgress;
                    leftProgress = Math.max(0, Math.min((long) (scrollX * msPerPx), duration - window));
                    rightProgress = leftProgress + window;
                    seekToLeft();
                }
            }
        });

        outDir = PictureUtils.getEditDirectory(this);
        if (frameCount > 1) {
            extractThread = new ExtractFrameWorkThread(itemWidth, CommonUtil.dp2px(60), frameHandler, path, outDir,
                    0, duration, frameCount);
            extractThread.start();
        }

        mVideoView.setVideoURI(Uri.fromFile(new File(path)));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                seekToLeft();
                frameHandler.postDelayed(loopCheck, 200);
            }
        });
    }

    private void seekToLeft() {
        mVideoView.seekTo((int) leftProgress);
        mVideoView.start();
        runPositionIcon();
    }

    /**
     * Moves the mark from the window's left edge to its right edge in the window's play time.
     */
    private void runPositionIcon() {
        if (positionAnimator != null) {
            positionAnimator.cancel();
        }
        int start = edgeSpacing;
        int end = edgeSpacing + (int) ((rightProgress - leftProgress) / (msPerPx == 0 ? 1 : msPerPx));
        positionIcon.setVisibility(View.VISIBLE);
        positionAnimator = ValueAnimator.ofInt(start, end).setDuration(rightProgress - leftProgress);
        positionAnimator.setInterpolator(new LinearInterpolator());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                positionIcon.setTranslationX((int) animation.getAnimatedValue());
            }
        });
        positionAnimator.start();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                if (!saving) {
                    saving = true;
                    mVideoView.pause();
                    cutAndUpload();
                }
                break;
        }
    }

    /**
     * The cut runs off the main thread; the upload dialog then takes over on the main thread.
     */
    private void cutAndUpload() {
        final String cutPath = outDir + File.separator + System.currentTimeMillis() + ".mp4";
        final long start = leftProgress;
        final long end = rightProgress;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Mp4ParserUtils.cutVideo(path, cutPath, start / 1000d, end / 1000d);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        uploadDialog = new VideoUploadDialog(VideoEditActivity.this);
                        uploadDialog.setUploadListener(new VideoUploadDialog.onUploadListener() {
                            @Override
                            public void onSuccess() {
                                EventBus.getDefault().post(new EventType.SendVideoSuccess());
                                finish();
                            }

                            @Override
                            public void onFailure() {
                                saving = false;
                            }
                        });
                        uploadDialog.startUpload(cutPath, 2);
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        frameHandler.removeCallbacksAndMessages(null);
        if (positionAnimator != null) {
            positionAnimator.cancel();
        }
        if (extractThread != null) {
            extractThread.cancel();
        }
        mVideoView.stopPlayback();
        // The thumbnails and the cut file are only needed while this screen is open.
        PictureUtils.deleteRecursive(new File(outDir));
        super.onDestroy();
    }
}
