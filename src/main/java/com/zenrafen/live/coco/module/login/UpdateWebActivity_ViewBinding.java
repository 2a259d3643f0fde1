/*
 * Wires UpdateWebActivity's three view fields from the inflated layout and routes clicks on the
 * close icon to closeWeb. Butter Knife's required lookups throw if a view is missing or of the
 * wrong type. unbind clears the fields and the listener.
 */
package com.zenrafen.live.coco.module.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class UpdateWebActivity_ViewBinding implements Unbinder {
  private UpdateWebActivity target;

  private View closeView;

  public UpdateWebActivity_ViewBinding(final UpdateWebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'closeWeb'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    // Kept so unbind can remove the click listener after the target's fields are nulled.
    closeView = view;
    // The debouncing listener drops rapid repeat taps, so finish is not triggered several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeWeb();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UpdateWebActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivClose = null;
    target.rootView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
