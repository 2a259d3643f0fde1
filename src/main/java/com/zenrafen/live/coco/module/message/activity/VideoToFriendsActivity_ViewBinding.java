/*
 * Binds VideoToFriendsActivity's views: the constructor looks each one up in source, stores it in
 * the activity's field, and sends clicks on five views to checked(View). The click listeners are
 * DebouncingOnClickListener instances, so rapid repeat clicks are filtered before reaching the
 * activity. unbind undoes all of this and may run only once.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoToFriendsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private VideoToFriendsActivity target;

  /**
   * Clickable views are kept here so unbind can detach their listeners, including back and send,
   * which have no field in the activity.
   */
  private View viewCbAll;

  private View viewCbTop;

  private View viewBack;

  private View viewScretText;

  private View viewSend;

  public VideoToFriendsActivity_ViewBinding(final VideoToFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the given description if the id is missing from the layout or the view is of
    // another type.
    target.layout = Utils.findRequiredViewAsType(source, com.zenrafen.live.coco.R.id.layout, "field 'layout'", SmartRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, com.zenrafen.live.coco.R.id.lv, "field 'lv'", RecyclerView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    // A single lookup both fills cbAll and attaches its click listener, so the same View is stored
    // in viewCbAll for unbind.
    view = Utils.findRequiredView(source, com.zenrafen.live.coco.R.id.cbAll, "field 'cbAll' and method 'checked'");
    target.cbAll = Utils.castView(view, com.zenrafen.live.coco.R.id.cbAll, "field 'cbAll'", CheckBox.class);
    viewCbAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checked(v);
      }
    });
    view = Utils.findRequiredView(source, com.zenrafen.live.coco.R.id.cbTop, "field 'cbTop' and method 'checked'");
    target.cbTop = Utils.castView(view, com.zenrafen.live.coco.R.id.cbTop, "field 'cbTop'", CheckBox.class);
    viewCbTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checked(v);
      }
    });
    view = Utils.findRequiredView(source, com.zenrafen.live.coco.R.id.scretText, "field 'scretText' and method 'checked'");
    target.scretText = Utils.castView(view, com.zenrafen.live.coco.R.id.scretText, "field 'scretText'", TextView.class);
    viewScretText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checked(v);
      }
    });
    view = Utils.findRequiredView(source, com.zenrafen.live.coco.R.id.back, "method 'checked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checked(v);
      }
    });
    view = Utils.findRequiredView(source, com.zenrafen.live.coco.R.id.send, "method 'checked'");
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoToFriendsActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.lv = null;
    target.container = null;
    target.cbAll = null;
    target.cbTop = null;
    target.scretText = null;

    // The anonymous listeners capture the activity, so removing them stops the views from
    // referencing it after unbind.
    viewCbAll.setOnClickListener(null);
    viewCbAll = null;
    viewCbTop.setOnClickListener(null);
    viewCbTop = null;
    viewScretText.setOnClickListener(null);
    viewScretText = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
