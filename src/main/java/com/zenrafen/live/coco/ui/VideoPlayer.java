/*
 * Wraps a FullVideoView with a hidden media controller, a loading spinner, a play button and a
 * SeekBar supplied by the caller. playVideo sets the path, starts playback, binds the seek bar and
 * installs the prepared and state callbacks. Once the video is prepared, the seek bar range
 * becomes the duration and a one-second poller shows the spinner while playback stalls. Start and
 * pause events from the video view send messages 1 and 0 to the handler, which then refreshes the
 * seek bar every 10 ms or stops refreshing. The handler is created on attach; on detach, playback
 * is stopped and the handler is dropped.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.facebook.login.R;
import com.zenrafen.live.coco.utils.Mlog;

public class VideoPlayer extends RelativeLayout implements Handler.Callback {
    private FullVideoView videoView;
    private ProgressBar progressBar;
    private ImageView playButton;
    private int lastPosition;
    SeekBar seekBar;
    Handler uiHandler ;
    private CurrentPositionListener positionListener;
    private OnCompletionListener completionListener;
    private VideoPrepareListener prepareListener;
    private onStatueChangeListener statueChangeListener;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View v = LayoutInflater.from(context).inflate(com.zenrafen.live.coco.R.layout.view_video_player, this);
        videoView = (FullVideoView) v.findViewById(com.zenrafen.live.coco.R.id.videoView);
        progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
        playButton = (ImageView) v.findViewById(com.zenrafen.live.coco.R.id.play_icon);
        playButton.setVisibility(GONE);
        // The controller is attached to the video view but hidden, so no standard control bar
        // appears.
        MediaController controller = new MediaController(context);//do not display controller
        controller.setVisibility(GONE);
        videoView.setMediaController(controller);
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        controller.setMediaPlayer(videoView);
        // Tapping the player while it plays pauses it and shows the play button. Resuming goes
        // through the play button's listener, which is set once the video is prepared.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    playButton.setVisibility(VISIBLE);
                }
            }
        });

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Messages and posted runnables go through this handler to handleMessage. Callbacks that
        // use uiHandler need the view to be attached first.
        uiHandler = new Handler(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops playback and clears all pending messages and runnables before detaching.
        release();
        super.onDetachedFromWindow();
    }

    /**
     * The seek bar must be non-null. The prepared and state callbacks are installed here with no
     * external listener; callers can call those setters again to add one.
     */
    public void playVideo(String path, SeekBar bar) {
        videoView.setVideoPath(path);
        videoView.requestFocus();
        videoView.start();
        setSeekBar(bar);
        setOnPreparedListener(null);
        setOnStatueChangeListener(null);
    }

    public void setUIhandler(Handler handler){
        // Messages 1 and 0 and the progress poller are all sent through whichever handler is
        // stored here.
        if (handler == null) {
            throw  new NullPointerException("Handler不能为null");
        }
        this.uiHandler = handler;
    }

    public void setSeekBar(SeekBar seekBar) {
        if (seekBar == null) {
            throw new NullPointerException("SeekBar不能为null");
        }
        this.seekBar = seekBar;
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The video seeks to the thumb's position. Because the bar's maximum is the
                // duration, that position is a time in milliseconds.
                int progress = seekBar.getProgress();
                videoView.seekTo(progress);
            }
        });
    }

    public void setOnPreparedListener(final VideoPlayer.VideoPrepareListener listener) {
        this.prepareListener = listener;
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // This reads seekBar, so setSeekBar must have run before the video becomes
                // prepared.
                seekBar.setVisibility(VISIBLE);
                // Progress is measured in milliseconds: a 90-second video gives a maximum of
                // 90000.
                seekBar.setMax(videoView.getDuration());
                setProgressVisible(false);
                // Starts the stall poller right away. It reposts itself every second until release
                // clears the handler.
                uiHandler.postDelayed(progressUpdater, 0);
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        // Restarts playback after a seek completes, matching the pause taken when
                        // the user starts dragging.
                        if (!videoView.isPlaying()) {
                            videoView.start();
                        }
                    }
                });
                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                        // Converts the buffered percentage to milliseconds: a 200000 ms video at
                        // 25 percent gives 200000 × 25 × 0.01 = 50000 as secondary progress.
                        int secondDuration = (int) (videoView.getDuration() * percent * 0.01f);
                        Mlog.logError("OnBufferingUpdateListener--------" + percent + "---------secondDuratio=" + secondDuration);
                        seekBar.setSecondaryProgress(secondDuration);
                    }
                });
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!videoView.isPlaying()) {
                            resume();
                        }
                    }
                });
                // The external listener, if any, runs after the internal setup and receives the
                // duration in milliseconds.
                if (listener != null) listener.onVideoPrepared(mediaPlayer, videoView.getDuration());
            }
        });
    }

    public void setCurrentPositionListener(CurrentPositionListener listener) {
        this.positionListener = listener;
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        this.completionListener = listener;
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The wrapper is installed even for a null listener; in that case completion does
                // nothing here.
                if (listener != null) {
                    listener.onVideoCompleted(mp, videoView);
                }
            }
        });
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener){
        videoView.setOnErrorListener(listener);
    }

    public void setOnStatueChangeListener(final onStatueChangeListener listener) {
        this.statueChangeListener = listener;
        videoView.setonStatueListener(new FullVideoView.onStatueListener() {
            @Override
            public void onStart() {
                // Playing hides the play button and sends message 1, which starts the 10 ms seek
                // bar refresh loop in handleMessage.
                if (listener != null) {
                    listener.onPlaying(videoView);
                }
                playButton.setVisibility(GONE);
                uiHandler.sendEmptyMessage(1);
            }

            @Override
            public void onPause() {
                if (listener != null) {
                    listener.onPaused(videoView);
                }
                // Message 0 removes any pending refresh messages, so the seek bar stays still
                // while paused.
                uiHandler.sendEmptyMessage(0);
            }
        });
    }



    public void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
    }


    public int pause() {
        videoView.pause();
        // Returns the position, in milliseconds, at which playback paused.
        return videoView.getCurrentPosition();
    }

    public int resume() {
        videoView.start();
        return videoView.getCurrentPosition();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    private void release() {
        videoView.stopPlayback();
        // A null token removes every pending message and runnable, including the self-reposting
        // progressUpdater.
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
    }

    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            int position = videoView.getCurrentPosition();
            // If the position is unchanged after one second while the video still reports playing,
            // this is treated as buffering and the spinner is shown. Any change in position, or a
            // pause, hides it.
            if (lastPosition == position && videoView.isPlaying()) {
                setProgressVisible(true);
            } else {
                setProgressVisible(false);
            }
            lastPosition = position;
            uiHandler.postDelayed(progressUpdater, 1000);
        }
    };

    public interface VideoPrepareListener {
        void onVideoPrepared(MediaPlayer mp, int videoDuration);
    }

    public interface onStatueChangeListener {
        void onPlaying(VideoView videoView);

        void onPaused(VideoView videoView);
    }

    public interface CurrentPositionListener {
        void onPositionChanged(int position);
    }

    public interface OnCompletionListener {
        void onVideoCompleted(MediaPlayer mp, FullVideoView videoView);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 sets the progress, notifies the position listener and queues itself again 10
        // ms later, so refreshing continues until message 0 removes it.
        if (msg.what == 1) {
            int position = videoView.getCurrentPosition();
            seekBar.setProgress(position);
            if (positionListener != null) positionListener.onPositionChanged(position);
            uiHandler.sendEmptyMessageDelayed(1, 10);
        } else if (msg.what == 0/*stop*/) {
            uiHandler.removeMessages(1);
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
