/*
 * Connects RecordVideoActivity's annotated fields and click handlers to views found in the given
 * source view, and clears them again in unbind. Clicks on item_change call switchCamera and clicks
 * on titlebar_title_left call onBackPressed, both through DebouncingOnClickListener. The two
 * clickable views are kept in fields so unbind can remove their listeners.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class RecordVideoActivity_ViewBinding implements Unbinder {
    private RecordVideoActivity target;

    private View itemChangeView;

    private View backView;

    public RecordVideoActivity_ViewBinding(final RecordVideoActivity target, View source) {
        this.target = target;
        // Each findRequired call throws when the id is missing, and the quoted text names the
        // field or method in that error.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field \'container\'", FrameLayout.class);
        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field \'itemTime\'", ProgressBar.class);
        View view = Utils.findRequiredView(source, R.id.item_change, "field \'itemChange\' and method \'switchCamera\'");
        target.itemChange = view;
        this.itemChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchCamera();
            }
        });

        target.itemRecord = Utils.findRequiredView(source, R.id.item_record, "field \'itemRecord\'");
        target.txVideoTime = Utils.findRequiredViewAsType(source, R.id.tx_video_time, "field \'txVideoTime\'", TextView.class);
        view = Utils.findRequiredView(source, R.id.titlebar_title_left, "method \'onBackPressed\'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });

    }

    @Override
    public void unbind() {
        RecordVideoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind fail the null check above.
        this.target = null;

        target.container = null;
        target.itemTime = null;
        target.itemChange = null;
        target.itemRecord = null;
        target.txVideoTime = null;
        this.itemChangeView.setOnClickListener(null);
        this.itemChangeView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
