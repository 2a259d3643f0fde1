/*
 * Connects TopFansActivity's bound fields and back button to the views of its inflated layout, and
 * later releases them. The constructor looks up each id in source, checks its type and stores it
 * in the matching field, then routes clicks on the back view to onBackPressed. unbind reverses all
 * of this and may run only once.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class TopFansActivity_ViewBinding implements Unbinder {
  private TopFansActivity target;

  /**
   * Kept only so unbind can remove its click listener; the back view is not a field of the
   * activity.
   */
  private View backView;

  public TopFansActivity_ViewBinding(final TopFansActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source or the view has another type, so a
    // layout mismatch shows up at bind time.
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'ptrLayout'", SmartRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.rbLast = Utils.findRequiredViewAsType(source, R.id.rb_top, "field 'rbLast'", RadioButton.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbAll'", RadioButton.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_top, "field 'rg'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    TopFansActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrLayout = null;
    target.lv = null;
    target.rbLast = null;
    target.rbAll = null;
    target.top = null;
    target.rg = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
