/*
 * Wires SelectChatGroupActivity's fields to their views by id and routes clicks on three views to
 * its clearAll method, which tells them apart by view id. The three clickable views are kept in
 * fields so unbind can detach their listeners. unbind nulls every bound field, and after the first
 * call any further call throws.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class SelectChatGroupActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private SelectChatGroupActivity target;

  /**
   * Held only so unbind can remove the listener set on the tvClearAll view.
   */
  private View clearAllView;

  /**
   * Held only so unbind can remove the listener on the txt_total view.
   */
  private View totalTabView;

  /**
   * Held only so unbind can remove the listener on the txt_recent view.
   */
  private View recentTabView;

  public SelectChatGroupActivity_ViewBinding(SelectChatGroupActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleBar'", TitleBar.class);
    target.RvChoose = Utils.findRequiredViewAsType(source, R.id.RvChoose, "field 'RvChoose'", RecyclerView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
    target.RvSelected = Utils.findRequiredViewAsType(source, R.id.RvSelected, "field 'RvSelected'", RecyclerView.class);
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tvSelectedNum, "field 'tvSelectedNum'", TextView.class);
    View view;
    // findRequiredView throws, naming both the field and the method, when the id is missing;
    // castView then checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tvClearAll, "field 'tvClearAll' and method 'clearAll'");
    target.tvClearAll = Utils.castView(view, R.id.tvClearAll, "field 'tvClearAll'", TextView.class);
    clearAllView = view;
    // DebouncingOnClickListener ignores a click that follows another in quick succession, so a
    // double tap does not run clearAll twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearAll(v);
      }
    });
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'searchContainer'", FrameLayout.class);
    // txt_total and txt_recent call the same clearAll handler; the id switch there picks the
    // branch.
    view = Utils.findRequiredView(source, R.id.txt_total, "field 'txt_total' and method 'clearAll'");
    target.txt_total = Utils.castView(view, R.id.txt_total, "field 'txt_total'", TextView.class);
    totalTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearAll(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_recent, "field 'txt_recent' and method 'clearAll'");
    target.txt_recent = Utils.castView(view, R.id.txt_recent, "field 'txt_recent'", TextView.class);
    recentTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearAll(v);
      }
    });
    target.recent_line = Utils.findRequiredViewAsType(source, R.id.recent_line, "field 'recent_line'", TextView.class);
    target.total_line = Utils.findRequiredViewAsType(source, R.id.total_line, "field 'total_line'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectChatGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.RvChoose = null;
    target.layout = null;
    target.RvSelected = null;
    target.tvSelectedNum = null;
    target.tvClearAll = null;
    target.searchView = null;
    target.searchContainer = null;
    target.txt_total = null;
    target.txt_recent = null;
    target.recent_line = null;
    target.total_line = null;

    // Listeners are removed before the fields are dropped, so these views stop calling into the
    // released activity.
    clearAllView.setOnClickListener(null);
    clearAllView = null;
    totalTabView.setOnClickListener(null);
    totalTabView = null;
    recentTabView.setOnClickListener(null);
    recentTabView = null;
  }
}
