/*
 * Binds TopVideosActivity's view fields and back button to its inflated layout, and releases them
 * again. The constructor resolves each id in source with a type check and stores it in the
 * activity. The back image is both a field and the click target that calls onBackPressed. unbind
 * nulls every field, drops the click listener and throws if it is called a second time.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class TopVideosActivity_ViewBinding implements Unbinder {
  private TopVideosActivity target;

  private View backView;

  public TopVideosActivity_ViewBinding(final TopVideosActivity target, View source) {
    this.target = target;

    View view;
    // The back image is looked up once and used twice: castView checks that it is an ImageView for
    // the field, and the same View gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back_videos_top, "field 'ivVideosBack' and method 'onBackPressed'");
    target.ivVideosBack = Utils.castView(view, R.id.iv_back_videos_top, "field 'ivVideosBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on one already handled, so
    // a quick double tap does not call onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", RelativeLayout.class);
    target.rbLast = Utils.findRequiredViewAsType(source, R.id.rb_top, "field 'rbLast'", RadioButton.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.rb_week, "field 'rbAll'", RadioButton.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg_top, "field 'rg'", RadioGroup.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'ptrLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TopVideosActivity target = this.target;
    // A repeated unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideosBack = null;
    target.top = null;
    target.rbLast = null;
    target.rbAll = null;
    target.rg = null;
    target.lv = null;
    target.ptrLayout = null;

    // backView is held only for this step, which removes the listener that refers back to the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
