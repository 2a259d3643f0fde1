/*
 * A VideoView that fills whatever space its parent offers and tells an optional listener when
 * playback starts or pauses.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullVideoView extends VideoView {
    private onStatueListener statueListener;

    public FullVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 takes each size straight from the spec, so the
        // video's aspect ratio is not kept.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setonStatueListener(onStatueListener statueListener) {
        this.statueListener = statueListener;
    }

    public interface onStatueListener {
        void onStart();
        void onPause();
    }

    @Override
    public void start() {
        // The listener is notified only after the VideoView call has returned.
        super.start();
        if (statueListener!=null){
            statueListener.onStart();
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (statueListener!=null) {
            statueListener.onPause();
        }
    }
}
