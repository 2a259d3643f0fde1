/*
 * Butter Knife binding for FollowListActivity. It looks up each of its six view fields in the
 * inflated tree by resource id and assigns it, and unbind clears them again.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.ui.TitleBar;

public class FollowListActivity_ViewBinding implements Unbinder {
    private FollowListActivity target;

    public FollowListActivity_ViewBinding(FollowListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if a view is missing or has the wrong type, so the
        // layout must contain all six ids.
        target.layout = Utils.findRequiredViewAsType(source, 2131231239, "field 'layout'", SmartRefreshLayout.class);
        target.lv = Utils.findRequiredViewAsType(source, 2131231289, "field 'lv'", ListView.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, 2131231436, "field 'searchContainer'", FrameLayout.class);
        target.searchView = Utils.findRequiredViewAsType(source, 2131231437, "field 'searchView'", SearchView.class);
        target.tvNoMatch = Utils.findRequiredViewAsType(source, 2131231642, "field 'tvNoMatch'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, 2131231543, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        FollowListActivity target = this.target;
        // unbind works once: target is nulled here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.lv = null;
        target.searchContainer = null;
        target.searchView = null;
        target.tvNoMatch = null;
        target.titleBar = null;
    }
}
