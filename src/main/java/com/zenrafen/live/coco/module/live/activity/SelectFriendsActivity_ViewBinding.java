/*
 * Connects SelectFriendsActivity's fields to views in its layout by id and routes clicks on four
 * views to its handlers, each through a debouncing listener. The checkbox, the secret text view
 * and the two views kept here as viewCancel and viewConfirm each call checked() or
 * selectScretFriens(). unbind reverses this by clearing the activity's fields and the four click
 * listeners.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.support.design.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SelectFriendsActivity_ViewBinding implements Unbinder {
  private SelectFriendsActivity target;

  private View viewCheckBox;

  private View viewScretText;

  private View viewCancel;

  private View viewConfirm;

  public SelectFriendsActivity_ViewBinding(final SelectFriendsActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at once if a view is missing or of the wrong type, before any handler
    // is wired.
    target.layout = Utils.findRequiredViewAsType(source, 2131231239, "field 'layout'", SmartRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, 2131231289, "field 'lv'", RecyclerView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, 2131231632, "field 'tvMsg'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    // The checkbox view serves both as a field and as a click source for checked(), which is why
    // the lookup message names both.
    view = Utils.findRequiredView(source, 2131230912, "field 'checkBox' and method 'checked'");
    target.checkBox = Utils.castView(view, 2131230912, "field 'checkBox'", CheckBox.class);
    viewCheckBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231430, "field 'scretText' and method 'selectScretFriens'");
    target.scretText = Utils.castView(view, 2131231430, "field 'scretText'", TextView.class);
    viewScretText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectScretFriens();
      }
    });
    view = Utils.findRequiredView(source, 2131231574, "method 'checked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checked(v);
      }
    });
    view = Utils.findRequiredView(source, 2131231670, "method 'checked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelectFriendsActivity target = this.target;
    // target doubles as the bound marker: it is nulled before anything else, so a second unbind
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.lv = null;
    target.tvMsg = null;
    target.container = null;
    target.checkBox = null;
    target.scretText = null;

    viewCheckBox.setOnClickListener(null);
    viewCheckBox = null;
    viewScretText.setOnClickListener(null);
    viewScretText = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
