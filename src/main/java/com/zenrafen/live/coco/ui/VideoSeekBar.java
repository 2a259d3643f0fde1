/*
 * A row combining a start time label, a TouchSeekBar and an end time label, bound by ButterKnife
 * after inflation. Callers get the seek bar to drive playback, and set the labels from integer
 * durations formatted by Utils.formatDuration. Touches that reach the container block parent
 * interception during the gesture and are always consumed.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.Utils;

/**
 * display start/end time and seekBar
 */
public class VideoSeekBar extends RelativeLayout {

    @BindView(R.id.tvStartTime)
    TextView tvStartTime;

    @BindView(R.id.seekBar)
    TouchSeekBar seekBar;

    @BindView(R.id.tvEndTime)
    TextView tvEndTime;


    public VideoSeekBar(Context context) {
        this(context, null);
    }

    public VideoSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_seekbar, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Returns the inner TouchSeekBar typed as a SeekBar, the type VideoPlayer.setSeekBar accepts.
     */
    public SeekBar getSeekBar() {
        return seekBar;
    }

    public TextView getTvStartTime() {
        return tvStartTime;
    }

    public TextView getTvEndTime() {
        return tvEndTime;
    }

    public void setEndTime(int duration) {
        String txt  = Utils.formatDuration(duration);
        tvEndTime.setText(txt);
    }

    public void setStartTime(int startTime) {
        String txt  = Utils.formatDuration(startTime);
        tvStartTime.setText(txt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Applies the same interception rule as TouchSeekBar to the whole row.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;

        }
        // Returning true for every action means touches on the row outside the seek bar never pass
        // to views beneath it.
        return true;
    }
}
