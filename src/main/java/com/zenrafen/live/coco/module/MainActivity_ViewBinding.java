/*
 * Wires MainActivity's view fields and tab clicks from a root view, then undoes that wiring. The
 * constructor looks up each view under source and stores it, cast to its type, in the target's
 * field. For the six tab buttons it also keeps the untyped view privately and attaches a click
 * listener, so unbind can detach those listeners later. unbind nulls the target's fields and
 * removes those listeners. It can run only once per instance: a second call finds target already
 * null and throws IllegalStateException.
 */
package com.zenrafen.live.coco.module;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.NoScrollViewPager;
import com.zenrafen.live.coco.ui.TabButton;

/**
 * Binds MainActivity's six tab buttons, bottom bar, pager and badge under source. One instance
 * serves one target until unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value means the bindings were cleared, which is the state unbind
   * checks first.
   */
  private MainActivity target;

  /**
   * Untyped copies of the clickable tab views, kept only so unbind can remove their listeners
   * after the target's typed fields are nulled.
   */
  private View tbEveryoneView;
  private View tbLiveView;
  private View tbMessageView;
  private View tbSettingsView;
  private View tvVideoView;
  private View tbDiscoverView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if no view with this id exists under source, and the description
    // string names the field and method in that error. castView then checks that the view is a
    // TabButton before it is stored on the target.
    view = Utils.findRequiredView(source, R.id.tb_everyone, "field 'tbEveryone' and method 'tabChanged'");
    target.tbEveryone = Utils.castView(view, R.id.tb_everyone, "field 'tbEveryone'", TabButton.class);
    tbEveryoneView = view;
    // All six tabs call the same tabChanged and pass the clicked view, which is how it tells them
    // apart. DebouncingOnClickListener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_live, "field 'tbLive' and method 'tabChanged'");
    target.tbLive = Utils.castView(view, R.id.tb_live, "field 'tbLive'", TabButton.class);
    tbLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_message, "field 'tbMessage' and method 'tabChanged'");
    target.tbMessage = Utils.castView(view, R.id.tb_message, "field 'tbMessage'", TabButton.class);
    tbMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_settings, "field 'tbSettings' and method 'tabChanged'");
    target.tbSettings = Utils.castView(view, R.id.tb_settings, "field 'tbSettings'", TabButton.class);
    tbSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabChanged(p0);
      }
    });
    // The tv_video tab goes through the same find, cast, store and listen steps as the tab buttons
    // around it, so it also reaches tabChanged.
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'tabChanged'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TabButton.class);
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabChanged(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_discover, "field 'tbDiscover' and method 'tabChanged'");
    target.tbDiscover = Utils.castView(view, R.id.tb_discover, "field 'tbDiscover'", TabButton.class);
    tbDiscoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabChanged(p0);
      }
    });
    // These three views take no clicks, so only the target's fields are set and nothing is kept
    // here for unbind to detach.
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    target.tvBadage = Utils.findRequiredViewAsType(source, R.id.tv_badage, "field 'tvBadage'", TextView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is read and cleared before any view is touched. A repeated unbind therefore fails at
    // once rather than working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbEveryone = null;
    target.tbLive = null;
    target.tbMessage = null;
    target.tbSettings = null;
    target.tvVideo = null;
    target.tbDiscover = null;
    target.bottom = null;
    target.viewPager = null;
    target.tvBadage = null;

    // Each anonymous listener captures target. Removing it stops the tab views from calling into
    // the activity after unbind.
    tbEveryoneView.setOnClickListener(null);
    tbEveryoneView = null;
    tbLiveView.setOnClickListener(null);
    tbLiveView = null;
    tbMessageView.setOnClickListener(null);
    tbMessageView = null;
    tbSettingsView.setOnClickListener(null);
    tbSettingsView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tbDiscoverView.setOnClickListener(null);
    tbDiscoverView = null;
  }
}
