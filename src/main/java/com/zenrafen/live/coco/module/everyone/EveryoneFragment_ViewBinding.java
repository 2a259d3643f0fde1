/*
 * Binds EveryoneFragment's tip, preview, sex icon and sex label fields. It also routes four
 * clicks: the match button to toMatch, the startTips view to firstTip, the history row to
 * toHistory and the sex selector row to selectSexDialog. None of the four click views has a field
 * on the fragment, so each is kept here for unbind. unbind nulls the fields, detaches the
 * listeners and throws on a second call.
 */
package com.zenrafen.live.coco.module.everyone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class EveryoneFragment_ViewBinding implements Unbinder {
  private EveryoneFragment target;

  private View toMatchView;
  private View firstTipView;
  private View toHistoryView;
  private View selectSexView;

  public EveryoneFragment_ViewBinding(final EveryoneFragment target, View source) {
    this.target = target;

    View view;
    // The firstTip field is the container that firstTip fades out. The tap that starts the fade
    // comes from a separate view, startTips.
    target.firstTip = Utils.findRequiredViewAsType(source, R.id.first_tip, "field 'firstTip'", FrameLayout.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", FrameLayout.class);
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'ivSex'", ImageView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_match, "method 'toMatch'");
    toMatchView = view;
    // Each listener only forwards to the fragment. The fragment's methods hold the logic, such as
    // the token check in toMatch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMatch();
      }
    });
    view = Utils.findRequiredView(source, R.id.startTips, "method 'firstTip'");
    firstTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.firstTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "method 'toHistory'");
    toHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sexSelect, "method 'selectSexDialog'");
    selectSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectSexDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before fields and listeners are touched, so a second unbind fails at once.
    EveryoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstTip = null;
    target.preview = null;
    target.ivSex = null;
    target.tvSex = null;

    // Removing the listeners drops their captured reference to the fragment, so these views can no
    // longer call into it after unbind.
    toMatchView.setOnClickListener(null);
    toMatchView = null;
    firstTipView.setOnClickListener(null);
    firstTipView = null;
    toHistoryView.setOnClickListener(null);
    toHistoryView = null;
    selectSexView.setOnClickListener(null);
    selectSexView = null;
  }
}
