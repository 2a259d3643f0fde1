/*
 * ButterKnife binding for DiscoverAlertDialog. The constructor looks up the diamond text and close
 * icon in the inflated view, stores them in the dialog's package-visible fields and sends close
 * clicks to onViewClicked; unbind reverses this. Each lookup throws if its view is missing or of
 * the wrong type.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class DiscoverAlertDialog_ViewBinding implements Unbinder {
  private DiscoverAlertDialog target;

  private View closeView;

  public DiscoverAlertDialog_ViewBinding(DiscoverAlertDialog target, View source) {
    this.target = target;

    View view;
    target.tvDiamonds = Utils.findRequiredViewAsType(source, R.id.tx_diamonds, "field 'tvDiamonds'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener drops further clicks until the main thread resets it, so a rapid
    // double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverAlertDialog target = this.target;
    // unbind can run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDiamonds = null;
    target.ivClose = null;

    // The listener is removed so the close view no longer refers to this binding or the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
