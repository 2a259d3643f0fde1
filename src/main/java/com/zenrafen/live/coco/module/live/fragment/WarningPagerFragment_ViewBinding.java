/*
 * Connects WarningPagerFragment to its inflated layout. The constructor looks up both image views
 * by id, stores them in the fragment's fields and routes close-button clicks to onViewClicked;
 * unbind undoes all of it.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class WarningPagerFragment_ViewBinding implements Unbinder {
  private WarningPagerFragment target;

  private View viewIvWarnClose;

  public WarningPagerFragment_ViewBinding(final WarningPagerFragment target, View source) {
    this.target = target;

    View view;
    target.ivWarn = Utils.findRequiredViewAsType(source, R.id.iv_warn, "field 'ivWarn'", ImageView.class);
    // The close view is kept in viewIvWarnClose so that unbind can detach its click listener after
    // the fragment's field has been cleared.
    view = Utils.findRequiredView(source, R.id.iv_warn_close, "field 'ivWarnClose' and method 'onViewClicked'");
    target.ivWarnClose = Utils.castView(view, R.id.iv_warn_close, "field 'ivWarnClose'", ImageView.class);
    viewIvWarnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WarningPagerFragment target = this.target;
    // Unbinding works once: target is nulled on the first call, so a second call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWarn = null;
    target.ivWarnClose = null;

    viewIvWarnClose.setOnClickListener(null);
    viewIvWarnClose = null;
  }
}
