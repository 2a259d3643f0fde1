/*
 * Binds the gift-ranking screen's refresh layout, list, tab buttons, radio group and header onto
 * GroupGiftersActivity, and routes the back button's click to onBackPressed. unbind clears those
 * fields and the back button's listener, and throws IllegalStateException if it is called twice.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class GroupGiftersActivity_ViewBinding implements Unbinder {
  private GroupGiftersActivity target;

  public GroupGiftersActivity_ViewBinding(final com.zenrafen.live.coco.module.message.activity.GroupGiftersActivity target,
      View source) {
    this.target = target;

    target.ptrLayout = Utils.findRequiredViewAsType(
        source, R.id.ptrLayout, "field 'ptrLayout'", SmartRefreshLayout.class
    );
    target.recyclerView = Utils.findRequiredViewAsType(
        source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class
    );
    target.rbLast = Utils.findRequiredViewAsType(
        source, R.id.rb_last, "field 'rbLast'", RadioButton.class
    );
    target.rbAll = Utils.findRequiredViewAsType(
        source, R.id.rb_all, "field 'rbAll'", RadioButton.class
    );
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.rg = Utils.findRequiredViewAsType(
        source, R.id.rg, "field 'rg'", RadioGroup.class);

    // The back button has no field on the activity; its view is kept in the private field view so
    // that unbind can detach the listener.
    view = Utils.findRequiredView(
        source, R.id.back_button, "method 'onBackPressed'");

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    GroupGiftersActivity target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ptrLayout = null;
    target.recyclerView = null;
    target.rbLast = null;
    target.rbAll = null;
    target.top = null;
    target.rg = null;

    // Removes the anonymous listener, which captures target, so the button no longer keeps the
    // activity reachable.
    view.setOnClickListener(null);
    view = null;
  }

  private View view;
}
