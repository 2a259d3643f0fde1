/*
 * Binds the picker screen's title bar, grid, send button and bottom layout into a
 * PictureSelectorActivity with ButterKnife, and routes send taps to the activity's no-argument
 * onViewClicked. unbind nulls those fields and detaches the send listener, and it may be called
 * only once.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class PictureSelectorActivity_ViewBinding implements Unbinder {
    private PictureSelectorActivity target;

    private View tvSendView;

    /**
     * Every lookup is required, so a layout missing any of these ids throws here when the screen
     * binds.
     */
    public PictureSelectorActivity_ViewBinding(final PictureSelectorActivity target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        tvSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        PictureSelectorActivity target = this.target;
        // Calling unbind twice fails here rather than dereferencing the nulled view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.tvSend = null;
        target.bottomLayout = null;

        // Only the send view has a listener, so it is the only view kept and cleared.
        tvSendView.setOnClickListener(null);
        tvSendView = null;
    }
}
