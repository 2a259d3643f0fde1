/*
 * Binds the preview screen's views into a PicturePreviewActivity with ButterKnife and releases
 * them again. The constructor looks up a recycler view and three clickable views in the given root
 * and stores them in the activity's fields. It routes every click to the activity's single
 * onViewClicked(View), which gets the clicked view so it can tell the buttons apart. The clickable
 * views are also kept here so unbind can detach their listeners, and unbind may run only once.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class PicturePreviewActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private PicturePreviewActivity target;

    private View ivBackView;
    private View checkView;
    private View tvSendView;

    /**
     * Each required lookup throws if the layout lacks the id, so a renamed view fails here at bind
     * time rather than later through a null field.
     */
    public PicturePreviewActivity_ViewBinding(final PicturePreviewActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_select, "field 'check' and method 'onViewClicked'");
        target.check = Utils.castView(view, R.id.cb_select, "field 'check'", TextView.class);
        checkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PicturePreviewActivity target = this.target;
        // A second unbind call fails fast instead of touching views that are already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.ivBack = null;
        target.check = null;
        target.tvSend = null;

        // The anonymous listeners capture the activity, so removing them stops the views from
        // holding a reference back to it.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        checkView.setOnClickListener(null);
        checkView = null;
        tvSendView.setOnClickListener(null);
        tvSendView = null;
    }
}
