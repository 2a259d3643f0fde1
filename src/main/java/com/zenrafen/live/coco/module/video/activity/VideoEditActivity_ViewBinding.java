/*
 * Binds VideoEditActivity's views and click handlers from a given view tree, and later undoes that
 * binding. The constructor looks up four required views by id and stores them in the activity's
 * fields. It then points the cancel and save views at the activity's onViewClicked through
 * debouncing listeners, and keeps those two views so unbind can detach the listeners. unbind
 * clears the activity's fields and both listeners, and it may run only once.
 */
package com.zenrafen.live.coco.module.video.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.FullVideoView;

public class VideoEditActivity_ViewBinding implements Unbinder {
  private VideoEditActivity target;

  /**
   * Held only so unbind can remove the listener the constructor set on this view.
   */
  private View cancelView;

  private View saveView;

  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.yv_videoview, "field 'mVideoView'", FullVideoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.positionIcon = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'positionIcon'", ImageView.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'seekBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    // Cancel and save share one handler, so onViewClicked must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoEditActivity target = this.target;
    // The first call nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoView = null;
    target.mRecyclerView = null;
    target.positionIcon = null;
    target.seekBarLayout = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
