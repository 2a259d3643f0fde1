/*
 * Binds ShowVideoActivity's views for ButterKnife. The constructor finds each required view by id,
 * casts it to the field's type and stores it in the activity. It also attaches debounced click
 * handlers that call close, videoShare and onViewClicked. unbind clears those fields and listeners
 * and can run only once. The tip and like listeners are not attached here; the activity sets them
 * itself in initListeners.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.VideoPlayer;
import com.zenrafen.live.coco.ui.VideoSeekBar;

import me.grantland.widget.AutofitTextView;

public class ShowVideoActivity_ViewBinding implements Unbinder {
  private ShowVideoActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View ivCloseView;

  private View ivShareView;

  private View bigInfoView;

  /**
   * Each lookup is required, so a layout missing any of these ids fails here, with the quoted
   * field name in the error, before initViews runs.
   */
  public ShowVideoActivity_ViewBinding(final ShowVideoActivity target, View source) {
    this.target = target;

    View view;
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'videoPlayer'", VideoPlayer.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.itemTime, "field 'itemTime'", VideoSeekBar.class);
    // These three views need both a field and a click method, so they are found once, cast, and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'close'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.tvTip10 = Utils.findRequiredViewAsType(source, R.id.tvTip10, "field 'tvTip10'", TextView.class);
    target.tvTip30 = Utils.findRequiredViewAsType(source, R.id.tvTip30, "field 'tvTip30'", TextView.class);
    target.tvTip100 = Utils.findRequiredViewAsType(source, R.id.tvTip100, "field 'tvTip100'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
    target.ivNoLike = Utils.findRequiredViewAsType(source, R.id.ivNoLike, "field 'ivNoLike'", ImageView.class);
    target.linear_tip = Utils.findRequiredViewAsType(source, R.id.linear_tip, "field 'linear_tip'", LinearLayout.class);
    target.ivDiamond = Utils.findRequiredViewAsType(source, R.id.ivDiamond, "field 'ivDiamond'", ImageView.class);
    target.linearLike = Utils.findRequiredViewAsType(source, R.id.linearLike, "field 'linearLike'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'videoShare'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.videoShare();
      }
    });
    target.txtShare = Utils.findRequiredViewAsType(source, R.id.txtShare, "field 'txtShare'", AutofitTextView.class);
    target.linear_bottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linear_bottom'", LinearLayout.class);
    target.civHeadBig = Utils.findRequiredViewAsType(source, R.id.civHeadBig, "field 'civHeadBig'", CircleImageView.class);
    target.tvNickNameBig = Utils.findRequiredViewAsType(source, R.id.tvNickNameBig, "field 'tvNickNameBig'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bigInfo, "field 'bigInfo' and method 'onViewClicked'");
    target.bigInfo = Utils.castView(view, R.id.bigInfo, "field 'bigInfo'", LinearLayout.class);
    bigInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShowVideoActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.itemTime = null;
    target.ivClose = null;
    target.tvTip10 = null;
    target.tvTip30 = null;
    target.tvTip100 = null;
    target.ivLike = null;
    target.ivNoLike = null;
    target.linear_tip = null;
    target.ivDiamond = null;
    target.linearLike = null;
    target.ivShare = null;
    target.txtShare = null;
    target.linear_bottom = null;
    target.civHeadBig = null;
    target.tvNickNameBig = null;
    target.bigInfo = null;

    // Removing the listeners drops the anonymous handlers' references to the activity before the
    // stored views are released.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    bigInfoView.setOnClickListener(null);
    bigInfoView = null;
  }
}
