/*
 * Looks up the fragment's required views in the given root and assigns them to its fields, wiring
 * my_video and submit_video to onClickView through click listeners. The two clickable views are
 * also kept here so unbind can detach their listeners after the fragment's fields are cleared.
 * unbind may run once; a second call throws IllegalStateException.
 */
package com.zenrafen.live.coco.module.video;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View myVideoView;

  private View submitVideoView;

  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    target.gvStories = Utils.findRequiredViewAsType(source, R.id.gv_stories, "field 'gvStories'", GridView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
    // The description string appears only in the exception raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.my_video, "field 'my_video' and method 'onClickView'");
    target.my_video = Utils.castView(view, R.id.my_video, "field 'my_video'", ImageView.class);
    myVideoView = view;
    // Both clicks funnel into the one onClickView, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_video, "field 'submit_video' and method 'onClickView'");
    target.submit_video = Utils.castView(view, R.id.submit_video, "field 'submit_video'", ImageView.class);
    submitVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvStories = null;
    target.layout = null;
    target.my_video = null;
    target.submit_video = null;
    target.top = null;

    myVideoView.setOnClickListener(null);
    myVideoView = null;
    submitVideoView.setOnClickListener(null);
    submitVideoView = null;
  }
}
