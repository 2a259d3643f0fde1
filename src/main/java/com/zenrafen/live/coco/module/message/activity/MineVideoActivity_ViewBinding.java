/*
 * Binds MineVideoActivity's title bar, recycler view and refresh layout by id from the source
 * view, and clears them on unbind.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class MineVideoActivity_ViewBinding implements Unbinder {

    private MineVideoActivity target;

    public MineVideoActivity_ViewBinding(MineVideoActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is missing or the view has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'layout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MineVideoActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.layout = null;
    }
}
