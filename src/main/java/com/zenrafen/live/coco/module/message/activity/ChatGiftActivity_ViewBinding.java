/*
 * Binds ChatGiftActivity's five view fields from the inflated layout; each lookup throws if its
 * view is missing or of the wrong type. unbind nulls them all, and a second unbind throws
 * "Bindings already cleared." No click listeners are bound, so there is nothing else to detach.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class ChatGiftActivity_ViewBinding implements Unbinder {
  private ChatGiftActivity target;

  public ChatGiftActivity_ViewBinding(ChatGiftActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'ivDiamond'", ImageView.class);
    target.tvDiamondAmount = Utils.findRequiredViewAsType(source, R.id.tv_diamond_amount, "field 'tvDiamondAmount'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    ChatGiftActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivDiamond = null;
    target.tvDiamondAmount = null;
    target.layout = null;
    target.titleBar = null;
  }
}
