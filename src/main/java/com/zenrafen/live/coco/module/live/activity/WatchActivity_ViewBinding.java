/*
 * Fills WatchActivity's layout, lv and top fields from the inflated view tree, and clears them
 * again on unbind. No click handlers are attached.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class WatchActivity_ViewBinding implements Unbinder {
  private WatchActivity target;

  public WatchActivity_ViewBinding(WatchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'layout'", SmartRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    WatchActivity target = this.target;
    // Throws on a second unbind, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.lv = null;
    target.top = null;
  }
}
