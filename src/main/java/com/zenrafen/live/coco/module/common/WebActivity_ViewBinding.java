/*
 * Sets WebActivity's webView field and sends clicks on one view, found by a numeric id, to
 * onclick, which finishes the activity. unbind clears the field and removes that listener, and
 * throws if the bindings were already cleared.
 */
package com.zenrafen.live.coco.module.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.ProgressWebView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View onclickView;

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    view = Utils.findRequiredView(source, 2131231158, "method 'onclick'");
    onclickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick();
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // The clicked view has no field on the target, so onclickView is the only way to reach it
    // here.
    onclickView.setOnClickListener(null);
    onclickView = null;
  }
}
