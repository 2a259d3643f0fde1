/*
 * Connects StoryListActivity's annotated fields and click methods to the views under a given root.
 * Each required view is looked up by id and cast to its field's type, and the four clickable views
 * get debouncing listeners that call back into the activity. unbind reverses this exactly once: it
 * nulls the fields and detaches the listeners, and a second call throws IllegalStateException.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;

public class StoryListActivity_ViewBinding implements Unbinder {
  private StoryListActivity target;

  /**
   * References to the clickable views are kept so that unbind can remove their listeners after the
   * activity's fields have been nulled.
   */
  private View backView;

  private View editView;

  private View deleteView;

  private View recordView;

  public StoryListActivity_ViewBinding(final StoryListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap calls clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    // Views without a click method are found and cast in a single step.
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
    target.gvStories = Utils.findRequiredViewAsType(source, R.id.gv_stories, "field 'gvStories'", GridView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'chooseEdit'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseEdit();
      }
    });
    target.linearChoosevideo = Utils.findRequiredViewAsType(source, R.id.linearChoosevideo, "field 'linearChoosevideo'", LinearLayout.class);
    target.linear_whole = Utils.findRequiredViewAsType(source, R.id.linear_whole, "field 'linear_whole'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'removeVideo'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removeVideo();
      }
    });
    target.ivVideoBig = Utils.findRequiredViewAsType(source, R.id.iv_video_big, "field 'ivVideoBig'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_img_tx, "field 'll_img_tx' and method 'toVideo'");
    target.ll_img_tx = Utils.castView(view, R.id.ll_img_tx, "field 'll_img_tx'", LinearLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVideo();
      }
    });
  }

  @Override
  public void unbind() {
    StoryListActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivVideo = null;
    target.gvStories = null;
    target.layout = null;
    target.tvEdit = null;
    target.linearChoosevideo = null;
    target.linear_whole = null;
    target.ivDelete = null;
    target.ivVideoBig = null;
    target.ll_img_tx = null;

    // The listeners are removed through the kept references, because the activity's own fields are
    // already null by this point.
    backView.setOnClickListener(null);
    backView = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
