/*
 * Wires CallEveryoneActivity to its layout. The constructor looks up each required view in source,
 * casts it to its field's type and assigns it. It also attaches debounced click listeners: tv_skip
 * calls skip and iv_back calls onBackPressed. unbind reverses this by nulling the fields and
 * detaching both listeners. It can run only once, because target becomes null and a second call
 * throws IllegalStateException.
 */
package com.zenrafen.live.coco.module.everyone.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.CircleProgress;
import com.zenrafen.live.coco.ui.WhewView;

public class CallEveryoneActivity_ViewBinding implements Unbinder {
  private CallEveryoneActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View skipClickView;
  private View backClickView;

  public CallEveryoneActivity_ViewBinding(CallEveryoneActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source; the quoted text names the field in that
    // error.
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.whewView = Utils.findRequiredViewAsType(source, R.id.whew, "field 'whewView'", WhewView.class);
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.circleProgress = Utils.findRequiredViewAsType(source, R.id.circleProgress, "field 'circleProgress'", CircleProgress.class);
    target.containerShow = Utils.findRequiredViewAsType(source, R.id.containerShow, "field 'containerShow'", CardView.class);
    target.civHead2 = Utils.findRequiredViewAsType(source, R.id.civ_head2, "field 'civHead2'", CircleImageView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.ivCountry = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'ivCountry'", ImageView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    // tv_skip is looked up once and used both as the tvSkip field and as the skip click target, so
    // the lookup goes through the shared view variable.
    target.tvSkip = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'skip'"), R.id.tv_skip, "field 'tvSkip'", TextView.class);
    skipClickView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap calls skip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
    target.frameConver = Utils.findRequiredViewAsType(source, R.id.frameConver, "field 'frameConver'", FrameLayout.class);
    // iv_back has no field; it is looked up only to send its clicks to onBackPressed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    CallEveryoneActivity target = this.target;
    // target is nulled on the first call, so this check rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tip = null;
    target.whewView = null;
    target.civHead = null;
    target.circleProgress = null;
    target.containerShow = null;
    target.civHead2 = null;
    target.ivGender = null;
    target.ivCountry = null;
    target.tvCountry = null;
    target.tvName = null;
    target.tvSkip = null;
    target.frameConver = null;

    skipClickView.setOnClickListener(null);
    skipClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
