/*
 * ButterKnife binding for UserProfileDialog that looks up lv as a required ListView and clears it
 * again on unbind.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class UserProfileDialog_ViewBinding implements Unbinder {
  private UserProfileDialog target;

  public UserProfileDialog_ViewBinding(UserProfileDialog target, View source) {
    this.target = target;

    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  public void unbind() {
    UserProfileDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv = null;
  }
}
