/*
 * Binds ChatPageActivity's views from the inflated layout into its fields and routes clicks on the
 * back and delete buttons to onViewClicked through debouncing listeners. unbind reverses all of
 * this by nulling the fields and detaching both listeners; a second call throws.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zendesk.sdk.R;

public class ChatPageActivity_ViewBinding implements Unbinder {
  private ChatPageActivity target;

  /**
   * The click targets are kept so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View ivBackView;

  private View ivDeleteView;

  public ChatPageActivity_ViewBinding(final ChatPageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description passed here appears in the error thrown when the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rivHead = Utils.findRequiredViewAsType(source, R.id.riv_head, "field 'rivHead'", RoundedImageView.class);
    target.txt_names = Utils.findRequiredViewAsType(source, R.id.txt_names, "field 'txt_names'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatPageActivity target = this.target;
    // A second unbind fails fast because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivBack = null;
    target.ivDelete = null;
    target.rivHead = null;
    target.txt_names = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
