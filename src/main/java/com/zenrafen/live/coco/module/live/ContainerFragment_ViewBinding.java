/*
 * Copies the views of the container fragment's layout into its fields and sends taps on four of
 * them to the fragment's click methods. Each clickable view is also kept privately, so unbind can
 * remove its listener after the fragment's fields have been cleared. unbind may run only once per
 * binding, because a second call throws IllegalStateException.
 */
package com.zenrafen.live.coco.module.live;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class ContainerFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and the unbind guard checks for that.
     */
    private ContainerFragment target;
    /**
     * Untyped copies of the four clickable views. unbind uses them to detach the listeners.
     */
    private View viewItemStories;
    private View viewItemWatch;
    private View viewIvStartPublic;
    private View viewIvRecordVideo;

    /**
     * If any id is missing from source, or the pager or tip has the wrong type, Utils throws
     * IllegalStateException, and the message quotes the field description.
     */
    public ContainerFragment_ViewBinding(final ContainerFragment target, View source) {
        this.target = target;

        View view;
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        // itemStories is stored as a plain View, with no cast, because it only serves as a click
        // target.
        view = Utils.findRequiredView(source, R.id.item_stories, "field 'itemStories' and method 'toStories'");
        target.itemStories = view;
        viewItemStories = view;
        // All of these debouncing listeners share one flag, so a tap on one of the four views can
        // block an immediate tap on another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toStories();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_watch, "field 'itemWatch' and method 'toWatch'");
        target.itemWatch = view;
        viewItemWatch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toWatch();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_start_public, "field 'ivStartPublic' and method 'toStartPublicChat'");
        target.ivStartPublic = view;
        viewIvStartPublic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toStartPublicChat();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_record_video, "field 'ivRecordVideo' and method 'toRecordVideo'");
        target.ivRecordVideo = view;
        viewIvRecordVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toRecordVideo();
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ContainerFragment target = this.target;
        // Rejects a second unbind, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears each view field so the fragment no longer refers to this layout's views.
        target.vp = null;
        target.itemStories = null;
        target.itemWatch = null;
        target.ivStartPublic = null;
        target.ivRecordVideo = null;
        target.tvTip = null;

        viewItemStories.setOnClickListener(null);
        viewItemStories = null;
        viewItemWatch.setOnClickListener(null);
        viewItemWatch = null;
        viewIvStartPublic.setOnClickListener(null);
        viewIvStartPublic = null;
        viewIvRecordVideo.setOnClickListener(null);
        viewIvRecordVideo = null;
    }
}
