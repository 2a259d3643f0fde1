/*
 * Connects a GroupVideoController to its inflated views. Each annotated field is looked up by id
 * and cast, and the start button and the root get click listeners that call onViewClicked. unbind
 * reverses this, clearing the fields and detaching the listeners.
 */
package com.zenrafen.live.coco.ui;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class GroupVideoController_ViewBinding implements Unbinder {
  private GroupVideoController target;

  private View ivStartView;

  private View rootView;

  public GroupVideoController_ViewBinding(GroupVideoController target, View source) {
    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    View view;
    // Required lookups fail with the given field description when the id is missing from the
    // layout; the view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    ivStartView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onViewClicked'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", ConstraintLayout.class);
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    GroupVideoController target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.ivStart = null;
    target.tvVideoDuration = null;
    target.root = null;
    target.progress = null;

    // Listeners are removed so the views no longer hold a reference back to the controller.
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    rootView.setOnClickListener(null);
    rootView = null;
  }
}
