/*
 * Connects DiscoverFragment to its inflated layout. The constructor looks up each bound view by id
 * and stores it in the matching fragment field. It also attaches click listeners that call
 * fliterGender, toSetting and onViewClicked. unbind undoes all of this, and only once.
 */
package com.zenrafen.live.coco.module.settings;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  private View ivFliterView;

  private View ivSettingView;

  private View onViewClickedView;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails with the given description
    // rather than leaving the field null.
    target.onlineGrid = Utils.findRequiredViewAsType(source, R.id.online_grid, "field 'onlineGrid'", GridView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_fliter, "field 'ivFliter' and method 'fliterGender'");
    target.ivFliter = Utils.castView(view, R.id.iv_fliter, "field 'ivFliter'", ImageView.class);
    ivFliterView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap opens one dialog or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fliterGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'toSetting'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toSetting();
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    // recent_btn gets a listener but no field, so only its View is kept, for unbind.
    view = Utils.findRequiredView(source, R.id.recent_btn, "method 'onViewClicked'");
    onViewClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.onlineGrid = null;
    target.layout = null;
    target.ivFliter = null;
    target.ivSetting = null;
    target.top = null;

    // Removing the listeners and dropping the views stops them from keeping the fragment reachable
    // after unbind.
    ivFliterView.setOnClickListener(null);
    ivFliterView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    onViewClickedView.setOnClickListener(null);
    onViewClickedView = null;
  }
}
