/*
 * Binds OnlineStatusDialog's show, hide and cancel text views from its layout and routes their
 * clicks to onViewClicked through DebouncingOnClickListener. The views are also kept here so
 * unbind can remove their listeners and clear the dialog's fields, and a second unbind throws.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class OnlineStatusDialog_ViewBinding implements Unbinder {
  private OnlineStatusDialog target;

  private View showView;

  private View hideView;

  private View cancelView;

  public OnlineStatusDialog_ViewBinding(final OnlineStatusDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when tv_show is missing, so a broken
    // layout is caught at bind time.
    view = Utils.findRequiredView(source, R.id.tv_show, "field 'tvShow' and method 'onViewClicked'");
    target.tvShow = Utils.castView(view, R.id.tv_show, "field 'tvShow'", TextView.class);
    showView = view;
    // Rapid repeat clicks are filtered here, so a quick double tap sends one status update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hide, "field 'tvHide' and method 'onViewClicked'");
    target.tvHide = Utils.castView(view, R.id.tv_hide, "field 'tvHide'", TextView.class);
    hideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineStatusDialog target = this.target;
    // The first unbind sets target to null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before the listeners are removed, leaving no view that points back at the
    // dialog.
    target.tvShow = null;
    target.tvHide = null;
    target.tvCancel = null;

    showView.setOnClickListener(null);
    showView = null;
    hideView.setOnClickListener(null);
    hideView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
