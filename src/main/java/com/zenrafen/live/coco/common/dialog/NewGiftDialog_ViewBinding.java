/*
 * Wires NewGiftDialog's views from a root view. ButterKnife.bind(target, view) creates this
 * binder, which finds each required view, casts it into the dialog's field, and sends clicks from
 * five views to onViewClicked through DebouncingOnClickListener. The clickable views are also kept
 * here so that unbind can remove their listeners.
 */
package com.zenrafen.live.coco.common.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.GiftView.GiftRadioButton;

public class NewGiftDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private NewGiftDialog target;

  /**
   * These five views are kept only so unbind can remove their listeners; buyTokenView and
   * closeView have no field in the dialog.
   */
  private View tvTokensView;

  private View ivTokenView;

  private View butSendView;

  private View buyTokenView;

  private View closeView;

  public NewGiftDialog_ViewBinding(final NewGiftDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails with the quoted description if the id is missing from the
    // layout, so a layout that drops a view breaks construction instead of leaving a null field.
    target.BroadCaster1 = Utils.findRequiredViewAsType(source, R.id.BroadCaster1, "field 'BroadCaster1'", GiftRadioButton.class);
    target.BroadCaster2 = Utils.findRequiredViewAsType(source, R.id.BroadCaster2, "field 'BroadCaster2'", GiftRadioButton.class);
    target.layoutBrocaster = Utils.findRequiredViewAsType(source, R.id.layoutBrocaster, "field 'layoutBrocaster'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // A view that is both a field and a click target is found once, cast into the field, then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_tokens, "field 'tvTokens' and method 'onViewClicked'");
    target.tvTokens = Utils.castView(view, R.id.tv_tokens, "field 'tvTokens'", TextView.class);
    tvTokensView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onViewClicked, which
    // limits double sends from a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_token, "field 'ivToken' and method 'onViewClicked'");
    target.ivToken = Utils.castView(view, R.id.iv_token, "field 'ivToken'", ImageView.class);
    ivTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ivArrow is only a field and gets no click handler.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    view = Utils.findRequiredView(source, 2131230895, "field 'butSend' and method 'onViewClicked'");
    target.butSend = Utils.castView(view, 2131230895, "field 'butSend'", Button.class);
    butSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // This view and ivClose are click-only: no field in the dialog receives them.
    view = Utils.findRequiredView(source, 2131231042, "method 'onViewClicked'");
    buyTokenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    NewGiftDialog target = this.target;
    // Calling unbind twice throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared first, then each stored view loses its listener so it no longer refers to
    // the dialog.
    target.BroadCaster1 = null;
    target.BroadCaster2 = null;
    target.layoutBrocaster = null;
    target.line = null;
    target.viewPager = null;
    target.tvTokens = null;
    target.ivToken = null;
    target.ivArrow = null;
    target.butSend = null;

    tvTokensView.setOnClickListener(null);
    tvTokensView = null;
    ivTokenView.setOnClickListener(null);
    ivTokenView = null;
    butSendView.setOnClickListener(null);
    butSendView = null;
    buyTokenView.setOnClickListener(null);
    buyTokenView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
