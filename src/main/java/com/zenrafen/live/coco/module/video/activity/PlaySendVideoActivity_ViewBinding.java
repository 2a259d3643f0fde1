/*
 * Finds the activity's required views in the given root and stores them in its fields. The back
 * and send views get debounced click listeners that both call setOnclickView, which tells them
 * apart by id. Those two views are kept here so unbind can remove their listeners after nulling
 * the activity's fields; a second unbind throws IllegalStateException.
 */
package com.zenrafen.live.coco.module.video.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.FanProgress;

public class PlaySendVideoActivity_ViewBinding implements Unbinder {
  private PlaySendVideoActivity target;

  private View backView;

  private View sendView;

  public PlaySendVideoActivity_ViewBinding(final PlaySendVideoActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing from the layout, the lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'setOnclickView'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'setOnclickView'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnclickView(v);
      }
    });
    // The player container and progress ring have no click handler, so they are only stored.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.circleProgressVideo = Utils.findRequiredViewAsType(source, R.id.circleProgress_video, "field 'circleProgressVideo'", FanProgress.class);
  }

  @Override
  public void unbind() {
    PlaySendVideoActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSend = null;
    target.frameLayout = null;
    target.circleProgressVideo = null;

    backView.setOnClickListener(null);
    backView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
