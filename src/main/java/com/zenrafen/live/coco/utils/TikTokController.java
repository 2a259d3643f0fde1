package com.zenrafen.live.coco.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.util.L;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;

/**
 * Controller overlay for video items. Its views are exposed through getters so the host can bind
 * data and clicks.
 */
public class TikTokController extends BaseVideoController {

    SeekBar seekBar;
    TextView currentTime;
    RoundedImageView headImage;
    ImageView startImage;
    TextView nameText;
    LinearLayout followLayout;
    RelativeLayout imageLayout;
    ImageView closeImage;

    private ImageView thumbView;

    /**
     * 是否处于拖动状态
     */
    private boolean userSeeking;

    private TextView durationText;

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public int getTime() {
        // The duration is narrowed to int.
        return (int) mediaPlayer.getDuration();
    }

    public ImageView getCloseImg() {
        return closeImage;
    }

    public RoundedImageView getHeadImag() {
        return headImage;
    }

    public TextView getTxName() {
        return nameText;
    }

    public ImageView getIvStart() {
        return startImage;
    }

    public RelativeLayout getImgrr() {
        return imageLayout;
    }

    public LinearLayout getItemFollow() {
        return followLayout;
    }

    public ImageView getThumb() {
        return thumbView;
    }

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 2131362054;
    }

    @Override
    protected void initView() {
        super.initView();
        thumbView = controllerView.findViewById(R.id.thumb);
        seekBar = controllerView.findViewById(R.id.seek_bar);
        currentTime = controllerView.findViewById(R.id.currentTime);
        durationText = controllerView.findViewById(R.id.durationText);
        headImage = controllerView.findViewById(R.id.video_controller_header);
        closeImage = controllerView.findViewById(R.id.video_controller_close);
        nameText = controllerView.findViewById(R.id.video_controller_name);
        startImage = controllerView.findViewById(R.id.video_controller_start);
        imageLayout = controllerView.findViewById(R.id.video_controller_layout);
        followLayout = controllerView.findViewById(R.id.video_item_follow);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                long duration = mediaPlayer.getDuration();
                long newPosition = (duration * progress) / seekBar.getMax();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // 视频拖动期间停止进度更新
                userSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                long duration = mediaPlayer.getDuration();
                // Multiplying as a long avoids int overflow. With duration 60000, max 1000 and
                // progress 250, the position is 15000.
                long newPosition = (duration * seekBar.getProgress()) / seekBar.getMax();
                mediaPlayer.seekTo((int) newPosition);
                userSeeking = false;
                // Progress updates resume once the drag ends.
                post(mShowProgress);
                show();
            }
        });
    }


    @Override
    protected int setProgress() {
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (mediaPlayer == null || userSeeking) {
            return 0;
        }
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // Computed in double so that position / duration does not truncate to 0. With
                // position 30000, duration 60000 and max 1000, pos is 500.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // 95% or more counts as fully buffered. Below that, percent * 10 assumes a bar max of
            // 1000, so 40% gives 400.
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
            }
        }

        if (durationText != null)
            durationText.setText(stringForTime(duration));
        if (currentTime != null)
            currentTime.setText(stringForTime(position));
        // The current position is returned, or 0 while seeking.
        return position;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Idle resets the bar and shows the thumbnail. Playing starts progress updates and hides
        // it. Prepared is only logged, and other states are ignored.
        switch (playState) {
            case 0:
                L.e("STATE_IDLE");
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                thumbView.setVisibility(VISIBLE);
                break;
            case 2:
                L.e("STATE_PREPARED");
                break;
            case 3:
                L.e("STATE_PLAYING");
                post(mShowProgress);
                thumbView.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void doPauseResume() {
        super.doPauseResume();
    }
}
