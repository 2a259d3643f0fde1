/*
 * Binds OnlineAmountDialog's three text buttons from its inflated layout. Their clicks go through
 * DebouncingOnClickListener to onViewClicked, which switches on the view id. Each view is also
 * stored here so that unbind can remove its listener after clearing the fields.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class OnlineAmountDialog_ViewBinding implements Unbinder {
  private OnlineAmountDialog target;

  private View acceptView;

  private View notAcceptView;

  private View cancelView;

  public OnlineAmountDialog_ViewBinding(final OnlineAmountDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if tv_accept is absent; the same view is
    // then cast into tvAccept and used as a click target.
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onViewClicked'");
    target.tvAccept = Utils.castView(view, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    acceptView = view;
    // Repeat clicks in quick succession are filtered before onViewClicked, so one tap sends one
    // status update.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_accept, "field 'tvNotAccept' and method 'onViewClicked'");
    target.tvNotAccept = Utils.castView(view, R.id.tv_not_accept, "field 'tvNotAccept'", TextView.class);
    notAcceptView = view;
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
    OnlineAmountDialog target = this.target;
    // A second unbind call throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's fields are cleared first, then each stored view loses its listener and its
    // reference.
    target.tvAccept = null;
    target.tvNotAccept = null;
    target.tvCancel = null;

    acceptView.setOnClickListener(null);
    acceptView = null;
    notAcceptView.setOnClickListener(null);
    notAcceptView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
