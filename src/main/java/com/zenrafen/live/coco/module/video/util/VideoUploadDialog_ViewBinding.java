/*
 * Binds the dialog's progress bar field to the view with id progress and clears it on unbind; a
 * second unbind throws IllegalStateException.
 */
package com.zenrafen.live.coco.module.video.util;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.FanProgress;

public class VideoUploadDialog_ViewBinding implements Unbinder {
    private VideoUploadDialog target;

    public VideoUploadDialog_ViewBinding(VideoUploadDialog target, View source) {
        this.target = target;

        // This fails if the layout has no view with this id or the view is not a FanProgress.
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", FanProgress.class);
    }

    @Override
    public void unbind() {
        VideoUploadDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progress = null;
    }
}
