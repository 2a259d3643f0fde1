/*
 * Binds SendVideoActivity's back and send views, its top bar, player and seek bar to views found
 * inside a root view. It routes back clicks to clickBack and send clicks to SendVideoMsg. unbind
 * nulls those fields, removes both click listeners, and throws if called a second time.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.ui.VideoPlayer;
import com.zenrafen.live.coco.ui.VideoSeekBar;
import com.zendesk.sdk.R;

public class SendVideoActivity_ViewBinding implements Unbinder {
  private SendVideoActivity target;

  private View ivBackView;
  private View tvSendView;

  public SendVideoActivity_ViewBinding(SendVideoActivity target, View view) {
    this.target = target;

    // Fetched as a plain View first so it can be cast into ivBack and also kept for removing its
    // listener in unbind.
    View view2 = Utils.findRequiredView(view, 2131231144, "field 'ivBack' and method 'clickBack'");
    target.ivBack = Utils.castView(view2, 2131231144, "field 'ivBack'", ImageView.class);
    ivBackView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.clickBack();
      }
    });
    View view3 = Utils.findRequiredView(view, 2131231660, "field 'tvSend' and method 'SendVideoMsg'");
    target.tvSend = Utils.castView(view3, 2131231660, "field 'tvSend'", TextView.class);
    tvSendView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.SendVideoMsg();
      }
    });
    // Unlike the other lookups, this ID comes from the imported R class rather than a literal
    // number.
    target.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", RelativeLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(view, 2131231799, "field 'videoPlayer'", VideoPlayer.class);
    target.videoSeekBar = Utils.findRequiredViewAsType(view, 2131231801, "field 'videoSeekBar'", VideoSeekBar.class);
  }

  @Override
  public void unbind() {
    SendVideoActivity target = this.target;
    // A second call finds target null and fails here, instead of reaching the click views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSend = null;
    target.top = null;
    target.videoPlayer = null;
    target.videoSeekBar = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
