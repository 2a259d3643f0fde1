/*
 * Binds the activity's view fields to views in an inflated hierarchy and clears them again. The
 * constructor looks up each required view by id and type, and unbind sets the fields back to null.
 * After that, a second unbind throws.
 */
package com.zenrafen.live.coco.module.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class ViewPageLayoutActivity_ViewBinding implements Unbinder {
    private ViewPageLayoutActivity target;

    public ViewPageLayoutActivity_ViewBinding(ViewPageLayoutActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ViewPageLayoutActivity target = this.target;
        // Clearing target first makes any later call throw, so the fields are nulled at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.layout = null;
    }
}
