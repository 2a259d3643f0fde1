/*
 * Binds the six view fields of the video play fragment by id and nulls them on unbind; no click
 * listeners are wired, so unbind has none to detach.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.FullVideoView;

public class VideoPlayFragment_ViewBinding implements Unbinder {
    private VideoPlayFragment target;

    public VideoPlayFragment_ViewBinding(VideoPlayFragment target, View view) {
        this.target = target;
        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // or the view has another type.
        target.itemTime = Utils.findRequiredViewAsType(view, R.id.seek_bar, "field 'itemTime'", ProgressBar.class);
        target.video = Utils.findRequiredViewAsType(view, R.id.video_view, "field 'video'", FullVideoView.class);
        target.civHead = Utils.findRequiredViewAsType(view, R.id.civ_item_head, "field 'civHead'", CircleImageView.class);
        target.tvDiamonds = Utils.findRequiredViewAsType(view, R.id.tv_item_diamonds, "field 'tvDiamonds'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(view, R.id.tv_item_nickname, "field 'tvNickname'", TextView.class);
        target.ivFollow = Utils.findRequiredViewAsType(view, R.id.tv_item_follow, "field 'ivFollow'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoPlayFragment target = this.target;
        // Only the first unbind gets past this check, because it sets target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // After this the fragment's view fields are null, while the fragment's progress thread
        // works on its own copies of the player and the bar.
        target.itemTime = null;
        target.video = null;
        target.civHead = null;
        target.tvDiamonds = null;
        target.tvNickname = null;
        target.ivFollow = null;
    }
}
