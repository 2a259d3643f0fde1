/*
 * Wires SelectChatGroupTwoActivity to its layout: each view field is found by id in the source
 * view and cast to its type. The picture and the pick-image text both get debouncing click
 * listeners that call setMyOnclicks. unbind nulls the fields, removes those listeners and may run
 * only once.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class SelectChatGroupTwoActivity_ViewBinding implements Unbinder {
  private SelectChatGroupTwoActivity target;

  /**
   * Kept so unbind can remove the click listener from the exact view it was set on.
   */
  private View viewRoundedImageView;

  private View viewChoiceImg;

  public SelectChatGroupTwoActivity_ViewBinding(final SelectChatGroupTwoActivity target,
      View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    // findRequiredView fails with a message naming the field and method when the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.roundedImageView, "field 'roundedImageView' and method 'setMyOnclicks'");
    target.roundedImageView = Utils.castView(view, R.id.roundedImageView, "field 'roundedImageView'", RoundedImageView.class);
    viewRoundedImageView = view;
    // DebouncingOnClickListener ignores a second click that follows too quickly, so a double tap
    // calls setMyOnclicks once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMyOnclicks(v);
      }
    });
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_choice_img, "field 'txt_choice_img' and method 'setMyOnclicks'");
    target.txt_choice_img = Utils.castView(view, R.id.txt_choice_img, "field 'txt_choice_img'", TextView.class);
    viewChoiceImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setMyOnclicks(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_selected_user, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectChatGroupTwoActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.roundedImageView = null;
    target.etGroupName = null;
    target.txt_choice_img = null;
    target.recyclerView = null;

    viewRoundedImageView.setOnClickListener(null);
    viewRoundedImageView = null;
    viewChoiceImg.setOnClickListener(null);
    viewChoiceImg = null;
  }
}
