/*
 * Connects FliterDialog's annotated fields and click handler to the views inside its inflated
 * layout; ButterKnife.bind(this, contentView) locates and uses this class for FliterDialog. The
 * constructor looks up each required id and assigns the three text views to the target's fields.
 * It then routes clicks on all four views to onViewClicked through debouncing listeners. unbind()
 * clears those fields and listeners again.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class FliterDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the bindings as already released.
   */
  private FliterDialog target;

  private View maleView;

  private View femaleView;

  private View everyoneView;

  private View cancelView;

  public FliterDialog_ViewBinding(FliterDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, using the quoted description, if the id is missing from the layout,
    // so a renamed id fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.tv_male, "field 'tvMale' and method 'onViewClicked'");
    target.tvMale = Utils.castView(view, R.id.tv_male, "field 'tvMale'", TextView.class);
    maleView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female, "field 'tvFemale' and method 'onViewClicked'");
    target.tvFemale = Utils.castView(view, R.id.tv_female, "field 'tvFemale'", TextView.class);
    femaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_everyone, "field 'tvEveryone' and method 'onViewClicked'");
    target.tvEveryone = Utils.castView(view, R.id.tv_everyone, "field 'tvEveryone'", TextView.class);
    everyoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // FliterDialog has no field for the cancel view, so it is kept here only so its listener can
    // be removed later.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FliterDialog target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMale = null;
    target.tvFemale = null;
    target.tvEveryone = null;

    maleView.setOnClickListener(null);
    maleView = null;
    femaleView.setOnClickListener(null);
    femaleView = null;
    everyoneView.setOnClickListener(null);
    everyoneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
