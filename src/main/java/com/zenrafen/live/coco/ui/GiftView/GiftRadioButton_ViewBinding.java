/*
 * Binds the views of GiftRadioButton for Butter Knife. The constructor finds four child views in
 * the source by id and assigns them to the target's fields. Butter Knife throws if a required view
 * is missing or of another type, and the quoted field name appears in that error. unbind nulls the
 * same fields.
 */
package com.zenrafen.live.coco.ui.GiftView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;

public class GiftRadioButton_ViewBinding implements Unbinder {
  private GiftRadioButton target;

  @UiThread
  public GiftRadioButton_ViewBinding(GiftRadioButton target, View source) {
    this.target = target;

    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_icon, "field 'rivHead'", RoundedImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rootlayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootlayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftRadioButton target = this.target;
    // A second unbind call fails, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what lets a repeated call be detected.
    this.target = null;

    target.ivArrow = null;
    target.rivHead = null;
    target.tvName = null;
    target.rootlayout = null;
  }
}
