/*
 * ButterKnife binding for VideoSeekBar that assigns its two labels and its seek bar by id, and
 * clears them on unbind, which can run only once.
 */
package com.zenrafen.live.coco.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class VideoSeekBar_ViewBinding implements Unbinder {
    private VideoSeekBar target;

    public VideoSeekBar_ViewBinding(VideoSeekBar target, View source) {
        this.target = target;

        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
        // The seekBar view must be a TouchSeekBar, or the lookup throws.
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", TouchSeekBar.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoSeekBar target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartTime = null;
        target.seekBar = null;
        target.tvEndTime = null;
    }
}
