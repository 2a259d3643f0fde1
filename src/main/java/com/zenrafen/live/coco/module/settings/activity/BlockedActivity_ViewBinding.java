/*
 * Fills BlockedActivity's layout, smList and titleBar fields from the views under source, looking
 * each up by the same id as its @BindView, and clears them again on unbind; no listeners are
 * attached.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.ui.TitleBar;

public class BlockedActivity_ViewBinding implements Unbinder {
  private BlockedActivity target;

  public BlockedActivity_ViewBinding(BlockedActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    target.layout = Utils.findRequiredViewAsType(source, 2131231239, "field 'layout'", SmartRefreshLayout.class);
    target.smList = Utils.findRequiredViewAsType(source, 2131231505, "field 'smList'", SwipeMenuListView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, 2131231543, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    BlockedActivity target = this.target;
    // Throws on a second unbind, since the first call nulls this.target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.smList = null;
    target.titleBar = null;
  }
}
