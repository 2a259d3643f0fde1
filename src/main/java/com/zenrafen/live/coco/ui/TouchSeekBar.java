/*
 * A SeekBar that keeps its parents from taking over a touch gesture while the thumb is dragged. It
 * blocks parent interception on down and allows it again on up, then handles the event as a normal
 * SeekBar.
 */
package com.zenrafen.live.coco.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * a seekBar ,accept TouchEvent
 */
@SuppressLint("AppCompatCustomView")
public class TouchSeekBar extends SeekBar {
    public TouchSeekBar(Context context) {
        super(context);
    }

    public TouchSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Blocking interception stops an enclosing scrolling or dragging parent from
                // claiming horizontal moves meant for the thumb.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(event);
    }
}
