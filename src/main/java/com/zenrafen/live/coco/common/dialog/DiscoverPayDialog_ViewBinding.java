/*
 * ButterKnife binding for DiscoverPayDialog. It fills the dialog's six view fields from the
 * inflated layout and sends taps on the cancel text to onViewClicked with the tapped view. unbind
 * clears the fields and the listener, and it can be called only once. Each lookup throws if its
 * view is missing or of another type, so the layout must contain every bound id.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class DiscoverPayDialog_ViewBinding implements Unbinder {
  private DiscoverPayDialog target;

  private View cancelView;

  public DiscoverPayDialog_ViewBinding(DiscoverPayDialog target, View source) {
    this.target = target;

    View view;
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_addTime, "field 'tvAddTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // Passing v lets onViewClicked switch on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // cBox and linear_notify are bound after the click handler, but all bindings finish before
    // ButterKnife.bind returns to the dialog's constructor, which then uses linear_notify.
    target.cBox = Utils.findRequiredViewAsType(source, R.id.c_box, "field 'cBox'", CheckBox.class);
    target.linear_notify = Utils.findRequiredViewAsType(source, R.id.linear_notify, "field 'linear_notify'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DiscoverPayDialog target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvHint = null;
    target.tvAddTime = null;
    target.tvCancel = null;
    target.cBox = null;
    target.linear_notify = null;

    // Only cancelView has a listener to remove; the view fields were cleared above.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
