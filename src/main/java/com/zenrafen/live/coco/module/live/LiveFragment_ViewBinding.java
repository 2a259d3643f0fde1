/*
 * Copies the preview frame of the live fragment's layout into its field and sends taps on the
 * frame to switchCamera. unbind clears the field and removes the listener, and it throws
 * IllegalStateException if it is called a second time.
 */
package com.zenrafen.live.coco.module.live;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;
    private View viewPreview;

    /**
     * If source has no view with this id, or that view is not a FrameLayout, Utils throws
     * IllegalStateException.
     */
    public LiveFragment_ViewBinding(final LiveFragment target, View source) {
        this.target = target;

        View view;
        // The lookup and the cast are separate steps because the same view also carries the click
        // listener.
        view = Utils.findRequiredView(source, 2131231501, "field 'preview' and method 'switchCamera'");
        target.preview = Utils.castView(view, 2131231501, "field 'preview'", FrameLayout.class);
        viewPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchCamera();
            }
        });
    }

    @Override
    public void unbind() {
        LiveFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.preview = null;

        viewPreview.setOnClickListener(null);
        viewPreview = null;
    }
}
