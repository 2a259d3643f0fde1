/*
 * Connects ContactsActivity's title, via label, select toggle and list fields to their views. It
 * routes clicks on the toggle to btnSelect and clicks on the back view to onBackPressed. The back
 * view has no field on the activity, so backView is its only reference, kept for listener removal.
 * unbind reverses both steps and throws if it is called twice.
 */
package com.zenrafen.live.coco.module.common;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  private View tvSelectView;
  private View backView;

  public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVia = Utils.findRequiredViewAsType(source, R.id.tv_via, "field 'tvVia'", TextView.class);
    // tvSelect is both a field and a click source. The view is therefore found untyped, kept for
    // unbind and then cast, rather than found with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'btnSelect'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSelect();
      }
    });
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvVia = null;
    target.tvSelect = null;
    target.lv = null;

    // Detaching the listeners releases the anonymous classes' reference to target.
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
