/*
 * Binds the views of a GroupVideoPageController from an inflated view tree and connects five of
 * them to its onViewClicked handler. The constructor looks up each required view by resource id
 * and stores it in the matching target field. For each clickable view it also keeps the view in a
 * private field, so unbind can detach that view's listener later. unbind clears every target field
 * and listener, and calling it a second time throws IllegalStateException.
 */
package com.zenrafen.live.coco.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zenrafen.live.coco.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GroupVideoPageController_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private GroupVideoPageController target;

  /**
   * This field and the four below hold the views that got click listeners, so unbind can remove
   * those listeners.
   */
  private View view2131231214;

  private View view2131231395;

  private View view2131231675;

  private View view2131231677;

  private View view2131231676;

  public GroupVideoPageController_ViewBinding(final GroupVideoPageController target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source or the view is the wrong type, Utils reports an error that
    // includes the quoted description.
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    view2131231214 = view;
    // DebouncingOnClickListener drops clicks that arrive before a pending re-enable runs on the
    // main thread, so quick repeated taps produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same handler with the clicked view, so onViewClicked must
        // tell them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    // The root container is clickable too, so taps on its empty areas also reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", ConstraintLayout.class);
    view2131231395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_tip_10, "field 'tvTip10' and method 'onViewClicked'");
    target.tvTip10 = Utils.castView(view, R.id.tv_tip_10, "field 'tvTip10'", TextView.class);
    view2131231675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_30, "field 'tvTip30' and method 'onViewClicked'");
    target.tvTip30 = Utils.castView(view, R.id.tv_tip_30, "field 'tvTip30'", TextView.class);
    view2131231677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tip_100, "field 'tvTip100' and method 'onViewClicked'");
    target.tvTip100 = Utils.castView(view, R.id.tv_tip_100, "field 'tvTip100'", TextView.class);
    view2131231676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearTip = Utils.findRequiredViewAsType(source, R.id.linear_tip, "field 'linearTip'", LinearLayout.class);
    target.VideoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seek_bar, "field 'VideoSeekBar'", VideoSeekBar.class);
    target.ivDiamond = Utils.findRequiredViewAsType(source, R.id.iv_diamond, "field 'ivDiamond'", ImageView.class);
  }

  @Override
  public void unbind() {
    GroupVideoPageController target = this.target;
    // Reading target into a local before the null check lets the fields below be cleared after
    // this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.ivStart = null;
    target.tvVideoDuration = null;
    target.root = null;
    target.progress = null;
    target.tvTip10 = null;
    target.tvTip30 = null;
    target.tvTip100 = null;
    target.linearTip = null;
    target.VideoSeekBar = null;
    target.ivDiamond = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // controller reachable.
    view2131231214.setOnClickListener(null);
    view2131231214 = null;
    view2131231395.setOnClickListener(null);
    view2131231395 = null;
    view2131231675.setOnClickListener(null);
    view2131231675 = null;
    view2131231677.setOnClickListener(null);
    view2131231677 = null;
    view2131231676.setOnClickListener(null);
    view2131231676 = null;
  }
}
