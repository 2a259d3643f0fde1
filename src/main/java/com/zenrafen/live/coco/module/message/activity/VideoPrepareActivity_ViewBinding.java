/*
 * Binds VideoPrepareActivity's video view, bottom panel, two action rows and progress ring from a
 * given root. Debouncing click listeners on the video, retake and save views call show, reTake and
 * save. unbind can run only once: it nulls the fields and removes the three listeners, and a
 * second call throws IllegalStateException.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.FanProgress;
import com.zenrafen.live.coco.ui.FullVideoView;

public class VideoPrepareActivity_ViewBinding implements Unbinder {
  private VideoPrepareActivity target;

  /**
   * References to the clickable views are kept so that unbind can detach their listeners after the
   * fields are cleared.
   */
  private View videoView;

  private View reTakeView;

  private View saveView;

  public VideoPrepareActivity_ViewBinding(final VideoPrepareActivity target, View source) {
    this.target = target;

    View view;
    // The view must exist and must be a FullVideoView, or binding throws with this description.
    view = Utils.findRequiredView(source, R.id.video, "field 'video' and method 'show'");
    target.video = Utils.castView(view, R.id.video, "field 'video'", FullVideoView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.show();
      }
    });
    // The bottom panel is bound as a plain View and gets no click handler.
    target.view = Utils.findRequiredView(source, R.id.bottom, "field 'view'");
    view = Utils.findRequiredView(source, R.id.item_reTake, "field 'itemReTake' and method 'reTake'");
    target.itemReTake = Utils.castView(view, R.id.item_reTake, "field 'itemReTake'", LinearLayout.class);
    reTakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reTake();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_save, "field 'itemSave' and method 'save'");
    target.itemSave = Utils.castView(view, R.id.item_save, "field 'itemSave'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    target.circleProgressVideo = Utils.findRequiredViewAsType(source, R.id.circle_progress_video, "field 'circleProgressVideo'", FanProgress.class);
  }

  @Override
  public void unbind() {
    VideoPrepareActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video = null;
    target.view = null;
    target.itemReTake = null;
    target.itemSave = null;
    target.circleProgressVideo = null;

    // The listeners are detached through the kept references, since the activity's fields are
    // already null.
    videoView.setOnClickListener(null);
    videoView = null;
    reTakeView.setOnClickListener(null);
    reTakeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
