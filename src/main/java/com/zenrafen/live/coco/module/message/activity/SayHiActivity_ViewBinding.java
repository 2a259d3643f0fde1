/*
 * Assigns SayHiActivity's list, refresh layout and title bar fields from the given source view,
 * throwing an error that names the field when a required id is missing. unbind clears the three
 * fields and throws IllegalStateException if the bindings were already cleared.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuListView;

public class SayHiActivity_ViewBinding implements Unbinder {
    private SayHiActivity target;

    public SayHiActivity_ViewBinding(SayHiActivity target, View source) {
        this.target = target;
        target.lv = Utils.findRequiredViewAsType(source, R.id.bullet_list, "field \'lv\'", SwipeMenuListView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field \'layout\'", SmartRefreshLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.sayhi_top, "field \'titleBar\'", TitleBar.class);
    }

    @Override
    public void unbind() {
        SayHiActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lv = null;
        target.layout = null;
        target.titleBar = null;
    }
}
