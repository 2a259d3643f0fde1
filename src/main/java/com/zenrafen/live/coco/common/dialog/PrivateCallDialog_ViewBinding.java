/*
 * Binds PrivateCallDialog's view fields from its inflated layout. It also wires the head, button
 * and close views so their clicks reach the dialog's onViewClicked. The constructor uses required
 * lookups, so a missing ID or wrong view type fails at bind time rather than later. unbind clears
 * the fields and listeners, and it may run only once per binding.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleImageView;

public class PrivateCallDialog_ViewBinding implements Unbinder {
  private PrivateCallDialog target;

  /**
   * These are kept only so unbind can detach the click listeners it set.
   */
  private View headClickView;
  private View buttonClickView;
  private View closeClickView;


  public PrivateCallDialog_ViewBinding(final PrivateCallDialog target, View source) {
    this.target = target;


    View view = Utils.findRequiredView(source, R.id.civ_head, "field 'civHead' and method 'onViewClicked'");
    target.civHead = Utils.castView(view, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    headClickView = view;
    // ButterKnife's debouncing listener, which suppresses rapid repeat clicks before they are
    // forwarded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'", TextView.class);
    target.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'", TextView.class);
    target.tvContent3 = Utils.findRequiredViewAsType(source, R.id.tv_content_3, "field 'tvContent3'", TextView.class);

    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    buttonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSmallicon = Utils.findRequiredViewAsType(source, R.id.iv_smallicon, "field 'ivSmallicon'", ImageView.class);
  }

  @Override
  public void unbind() {
    PrivateCallDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvContent1 = null;
    target.tvContent2 = null;
    target.tvContent3 = null;
    target.tvButton = null;
    target.ivClose = null;
    target.ivSmallicon = null;

    // Removing the listeners drops their references to the target.
    headClickView.setOnClickListener(null);
    headClickView = null;
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
  }
}
