/*
 * Connects a MessageFragment to its layout. The constructor finds seven required views and stores
 * them in fragment fields. It also gives the group-message view a debounced listener that calls
 * toGroupList. Only that clickable view is kept here, so unbind can remove its listener after
 * clearing the fragment's fields; a second unbind throws.
 */
package com.zenrafen.live.coco.module.message.fragment;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    /**
     * The one clickable view, which has no matching fragment field and is released in unbind.
     */
    private View groupListView;

    /**
     * Any id missing from source, or a view of the wrong class, makes the lookup throw, so the
     * layout must contain all eight ids.
     */
    public MessageFragment_ViewBinding(final MessageFragment target, View source) {
        this.target = target;

        View view;
        target.layout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'layout'",
                SmartRefreshLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, R.id.swipeMenuRecyclerView, "field 'lv'",
                SwipeMenuRecyclerView.class);
        target.ivSystem = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'ivSystem'", ImageView.class);
        target.linear_system = Utils.findRequiredViewAsType(source, R.id.linear_system,
                "field 'linear_system'", LinearLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'searchView'", SearchView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.cl_search, "field 'searchContainer'",
                ConstraintLayout.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_baner, "field 'ivBanner'", ImageView.class);
        // The description names only the method, and toGroupList takes no view, so taps here carry
        // no information beyond the call itself.
        view = Utils.findRequiredView(source, R.id.tv_group_message, "method 'toGroupList'");
        groupListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toGroupList();
            }
        });
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // target is cleared before the fields, so calling unbind twice throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.lv = null;
        target.ivSystem = null;
        target.linear_system = null;
        target.searchView = null;
        target.searchContainer = null;
        target.ivBanner = null;

        groupListView.setOnClickListener(null);
        groupListView = null;
    }
}
