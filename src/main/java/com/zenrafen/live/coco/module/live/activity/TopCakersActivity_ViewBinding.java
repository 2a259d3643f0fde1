/*
 * Connects TopCakersActivity's seven view fields to layout views by id, failing at once if any is
 * missing or of the wrong type. It also makes one more view call the activity's onBackPressed
 * through a debouncing click listener. unbind clears those fields and that listener.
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
import com.zendesk.sdk.R;

public class TopCakersActivity_ViewBinding implements Unbinder {
  private TopCakersActivity target;

  private View viewBack;

  public TopCakersActivity_ViewBinding(final TopCakersActivity target, View source) {
    this.target = target;

    View view;
    target.ptrLayout = Utils.findRequiredViewAsType(source, 2131231239, "field 'ptrLayout'", SmartRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, 2131231289, "field 'lv'", ListView.class);
    target.rbLast = Utils.findRequiredViewAsType(source, 2131231357, "field 'rbLast'", RadioButton.class);
    target.rbAll = Utils.findRequiredViewAsType(source, 2131231352, "field 'rbAll'", RadioButton.class);
    target.rbAllTime = Utils.findRequiredViewAsType(source, 2131231353, "field 'rbAllTime'", RadioButton.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.rg = Utils.findRequiredViewAsType(source, 2131231374, "field 'rg'", RadioGroup.class);
    // This view has no field in the activity; only viewBack holds it, so that unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, 2131231149, "method 'onBackPressed'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    TopCakersActivity target = this.target;
    // target marks the binding as live: it is nulled first, so a second unbind throws here instead
    // of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrLayout = null;
    target.lv = null;
    target.rbLast = null;
    target.rbAll = null;
    target.rbAllTime = null;
    target.top = null;
    target.rg = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
