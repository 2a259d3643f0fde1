/*
 * Binds the three views GroupVideoImgActivity marks with BindView by looking each one up by id in
 * the source view, and clears them again on unbind.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class GroupVideoImgActivity_ViewBinding implements Unbinder {

    private GroupVideoImgActivity target;

    public GroupVideoImgActivity_ViewBinding(GroupVideoImgActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has another type, so the layout
        // must contain all three ids.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'layout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GroupVideoImgActivity target = this.target;
        // A second unbind is rejected, because the first one nulls target before clearing the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.layout = null;
        target.recyclerView = null;
    }
}
