/*
 * Finds the title bar and recycler view in the given root and stores them in the activity's
 * fields; unbind nulls them, and a second unbind throws IllegalStateException because the target
 * is already cleared.
 */
package com.zenrafen.live.coco.module.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.TitleBar;

public class SelectLocalVideoActivity_ViewBinding implements Unbinder {
  private SelectLocalVideoActivity target;

  public SelectLocalVideoActivity_ViewBinding(SelectLocalVideoActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectLocalVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
  }
}
