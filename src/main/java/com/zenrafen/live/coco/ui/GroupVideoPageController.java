/*
 * A controller overlay for a paged group video that adds a seek bar, three tip buttons and a
 * diamond animation to the plain overlay. The base controller inflates getLayoutId and calls
 * initView, which binds the fields and wires the seek bar. setPlayState toggles the overlay and,
 * on playing, posts mShowProgress so that setProgress keeps moving the bar and the time labels.
 * The seeking flag, set while the user drags, stops those updates from fighting the finger until
 * the drag ends and a seek is issued. Clicks on the start button, the root and the tip labels
 * reach an OnControllClickListener.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.utils.Mlog;

public class GroupVideoPageController extends BaseVideoController {

    @BindView(R.id.thumb)
    ImageView thumb;
    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_video_duration)
    TextView tvVideoDuration;
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.linear_tip)
    LinearLayout linearTip;
    @BindView(R.id.tv_tip_10)
    TextView tvTip10;
    @BindView(R.id.tv_tip_30)
    TextView tvTip30;
    @BindView(R.id.tv_tip_100)
    TextView tvTip100;
    @BindView(R.id.video_seek_bar)
    VideoSeekBar VideoSeekBar;
    @BindView(R.id.iv_diamond)
    ImageView ivDiamond;

    // True while the user drags the seek bar.
    private boolean seeking;
    private OnControllClickListener clickListener;
    private Context context;

    public GroupVideoPageController(Context context) {
        this(context, null);
    }

    public GroupVideoPageController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupVideoPageController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Each tip label is built from the same format string with the view tag from the layout as
        // its argument, and onTipClick later receives that same tag, so the tag must be a String.
        tvTip10.setText(String.format(getResources().getString(R.string.Group_test_tip_text), tvTip10.getTag()));
        tvTip30.setText(String.format(getResources().getString(R.string.Group_test_tip_text), tvTip30.getTag()));
        tvTip100.setText(String.format(getResources().getString(R.string.Group_test_tip_text), tvTip100.getTag()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_group_video_page_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this, controllerView);
        VideoSeekBar.getSeekBar().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set first so setProgress stops overwriting the thumb position while the finger
                // is down.
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar position is scaled back to milliseconds in long arithmetic before the
                // int cast; with a duration of 60000, progress 250 and max 1000, the seek goes to
                // 15000.
                long newPosition = (mediaPlayer.getDuration() * seekBar.getProgress()) / seekBar.getMax();
                mediaPlayer.seekTo((int) newPosition);
                seeking = false;
                // Clearing the flag and re-posting mShowProgress restarts the periodic updates,
                // and show() brings the controls back.
                post(mShowProgress);
                show();
            }
        });
    }

    public void setControllClickListener(OnControllClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @OnClick({R.id.iv_start, R.id.root, R.id.tv_tip_10, R.id.tv_tip_100, R.id.tv_tip_30})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                if (clickListener != null) {
                    clickListener.onStartClick(mediaPlayer);
                }
                break;
            case R.id.root:
                if (clickListener != null) {
                    clickListener.onRootClick(mediaPlayer);
                }
                break;
            case R.id.tv_tip_10:
                if (clickListener != null) {
                    // The tip amount is the tag of the tapped label, passed on as a string.
                    clickListener.onTipClick((String)tvTip10.getTag());
                }
                break;
            case R.id.tv_tip_100:
                if (clickListener != null) {
                    clickListener.onTipClick((String) tvTip100.getTag());
                }
                break;
            case R.id.tv_tip_30:
                if (clickListener != null) {
                    clickListener.onTipClick((String)tvTip30.getTag());
                }
                break;
        }
    }

    @Override
    protected int setProgress() {
        // Runs repeatedly while mShowProgress is posted; during a drag it changes nothing and
        // returns 0.
        int result = 0;
        int pos = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (mediaPlayer != null && !seeking) {
            if (VideoSeekBar.getSeekBar() != null) {
                if (duration > 0) {
                    VideoSeekBar.getSeekBar().setEnabled(true);
                    long position = pos;
                    // The position is scaled to the bar's range in floating point; at 15000 of
                    // 60000 ms with max 1000, the progress is 250.
                    int progress = (int) (position * 1.0 / duration * VideoSeekBar.getSeekBar().getMax());
                    VideoSeekBar.getSeekBar().setProgress(progress);
                } else {
                    // A duration of 0 or less, such as before the length is known, disables
                    // dragging.
                    VideoSeekBar.getSeekBar().setEnabled(false);
                }
                int percent = mediaPlayer.getBufferPercentage();
                if (percent >= 95) {
                    //解决缓冲进度不能100%问题
                    VideoSeekBar.getSeekBar().setSecondaryProgress(VideoSeekBar.getSeekBar().getMax());
                } else {
                    // The buffer percent is multiplied by 10, so 40 percent gives 400, which is 40
                    // percent of the bar only when its max is 1000.
                    VideoSeekBar.getSeekBar().setSecondaryProgress(percent * 10);
                }
            }

            if (VideoSeekBar.getTvEndTime() != null) {
                // The labels show total and elapsed time through stringForTime, which uses the
                // base formatting.
                VideoSeekBar.getTvEndTime().setText(stringForTime(duration));
            }
            if (VideoSeekBar.getTvStartTime() != null) {
                VideoSeekBar.getTvStartTime().setText(stringForTime(pos));
            }
            // The base result is returned only when the bar was refreshed.
            result = super.setProgress();
        }
        return result;
    }

    public interface OnControllClickListener {
        void onStartClick(MediaPlayerControl mediaPlayer);

        void onRootClick(MediaPlayerControl mediaPlayer);

        void onTipClick(String money);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The same state handling as the plain overlay, except that the seek bar is hidden when
        // idle and shown when playing, and preparing leaves the duration label as it was.
        switch (playState) {
            case -1:
                Mlog.logError("STATE_ERROR");
                AlertDialogUtil.showCustomDialog(context, "Video playback failed", context.getResources().getString(R.string.Text_week_network));
                break;
            case 0:
                Mlog.logError("STATE_IDLE");
                ivStart.setVisibility(VISIBLE);
                thumb.setVisibility(VISIBLE);
                tvVideoDuration.setVisibility(VISIBLE);
                VideoSeekBar.setVisibility(GONE);
                break;
            case 3:
                Mlog.logError("STATE_PLAYING");
                // Posting mShowProgress starts the repeated setProgress calls that move the bar
                // during playback.
                post(mShowProgress);
                thumb.setVisibility(GONE);
                ivStart.setVisibility(GONE);
                tvVideoDuration.setVisibility(GONE);
                VideoSeekBar.setVisibility(VISIBLE);
                break;
            case 4:
                Mlog.logError("STATE_PAUSED");
                ivStart.setVisibility(VISIBLE);
                break;
            case 2:
                Mlog.logError("STATE_PREPARED");
                progress.setVisibility(GONE);
                break;
            case 5:
                Mlog.logError("STATE_PLAYBACK_COMPLETED");
                break;
            case 6:
                Mlog.logError("STATE_BUFFERING");
                progress.setVisibility(VISIBLE);
                break;
            case 7:
                Mlog.logError("STATE_BUFFERED");
                progress.setVisibility(GONE);
                break;
            case 1:
                Mlog.logError("STATE_PREPARING");
                ivStart.setVisibility(GONE);
                progress.setVisibility(View.VISIBLE);
                break;
        }
    }

    public ImageView getIvStart() {
        return ivStart;
    }

    public TextView getVideoDuration() {
        return tvVideoDuration;
    }

    public ImageView getThumb() {
        return thumb;
    }

    @Override
    protected String stringForTime(int timeMs) {
        return super.stringForTime(timeMs);
    }


    /**
     * The diamond is shown when the alpha animation starts and hidden when it ends, so it is
     * visible only while the animation runs.
     */
    public void showDiamondAnimation() {
        Animation amp = AnimationUtils.loadAnimation(context, R.anim.anim_gift_alpha);
        ivDiamond.startAnimation(amp);
        amp.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivDiamond.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDiamond.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the animation and zeroing both progress values means that if the controller is
        // attached again, it starts with an empty bar and no diamond.
        ivDiamond.clearAnimation();
        ivDiamond.setVisibility(GONE);
        VideoSeekBar.getSeekBar().setProgress(0);
        VideoSeekBar.getSeekBar().setSecondaryProgress(0);
    }
}
