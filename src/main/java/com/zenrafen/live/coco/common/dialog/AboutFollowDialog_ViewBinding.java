/*
 * Connects AboutFollowDialog's views: it finds the refresh layout and the list by id and routes
 * clicks on a back view to onBackPressed through a debouncing listener. unbind clears these
 * references and detaches the listener; a second call throws.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AboutFollowDialog_ViewBinding implements Unbinder {
  private AboutFollowDialog target;

  private View backView;

  public AboutFollowDialog_ViewBinding(final AboutFollowDialog target, View source) {
    this.target = target;

    View view;
    target.layout = Utils.findRequiredViewAsType(source, 2131231239, "field 'layout'", SmartRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, 2131231289, "field 'lv'", ListView.class);
    // Kept in a field so unbind can remove the click listener later.
    view = Utils.findRequiredView(source, 2131231144, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AboutFollowDialog target = this.target;
    // target is nulled on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.lv = null;

    backView.setOnClickListener(null);
    backView = null;
  }


}
