/*
 * Finds the required RelativeLayout with id bg in the given view, stores it in the fragment's bg
 * field, and on unbind clears that field again.
 */
package com.zenrafen.live.coco.module.everyone.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class BgFragment_ViewBinding implements Unbinder {
  private BgFragment target;

  public BgFragment_ViewBinding(BgFragment target, View source) {
    this.target = target;

    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BgFragment target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bg = null;
  }
}
