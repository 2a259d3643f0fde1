/*
 * Binds AlertActivity's head image, message text and container by id, and attaches debouncing
 * click listeners that call cancel and accept on two views. unbind nulls the bound fields and
 * detaches both listeners, and throws if called a second time.
 */
package com.zenrafen.live.coco.common.dialog;

import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.ui.CircleImageView;

public class AlertActivity_ViewBinding implements Unbinder {
  private AlertActivity target;

  private View cancelView;

  private View acceptView;

  public AlertActivity_ViewBinding(final AlertActivity target, View source) {
    this.target = target;

    View view;
    target.civHead = Utils.findRequiredViewAsType(source, 2131230931, "field 'civHead'", CircleImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, 2131231632, "field 'tvMsg'", TextView.class);
    // The container is bound as a plain View, since onCreate only changes its visibility.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    view = Utils.findRequiredView(source, 2131230888, "method 'cancel'");
    // The clickable views are kept in fields so unbind can remove their listeners.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, 2131230887, "method 'accept'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
  }

  @Override
  public void unbind() {
    AlertActivity target = this.target;
    // target is nulled on the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHead = null;
    target.tvMsg = null;
    target.container = null;

    // Detaching the listeners drops their references to the activity after unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
  }


}
