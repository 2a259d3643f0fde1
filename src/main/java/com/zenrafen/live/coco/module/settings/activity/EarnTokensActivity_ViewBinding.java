package com.zenrafen.live.coco.module.settings.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class EarnTokensActivity_ViewBinding implements Unbinder {
  private EarnTokensActivity target;

  public EarnTokensActivity_ViewBinding(EarnTokensActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.lvEarn = Utils.findRequiredViewAsType(source, R.id.lv_earn, "field 'lvEarn'", ListView.class);
  }

  @Override
  public void unbind() {
    EarnTokensActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.lvEarn = null;
  }
}
