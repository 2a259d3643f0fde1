package com.zenrafen.live.coco.module.settings.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class BuyTokenActivity_ViewBinding implements Unbinder {
  private BuyTokenActivity target;

  public BuyTokenActivity_ViewBinding(BuyTokenActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.tvTokens = Utils.findRequiredViewAsType(source, R.id.tv_tokens, "field 'tvTokens'", TextView.class);
    target.lvProducts = Utils.findRequiredViewAsType(source, R.id.lv_products, "field 'lvProducts'", ListView.class);
  }

  @Override
  public void unbind() {
    BuyTokenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvTokens = null;
    target.lvProducts = null;
  }
}
