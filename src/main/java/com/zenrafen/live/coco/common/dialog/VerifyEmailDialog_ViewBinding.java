/*
 * ButterKnife binding for VerifyEmailDialog. The constructor finds each required view in the
 * inflated layout and stores it in the dialog's fields. It wires the next button to onViewClicked,
 * and both the close icon and the verify-email text to close. unbind reverses this by clearing the
 * fields and detaching the listeners it attached.
 */
package com.zenrafen.live.coco.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class VerifyEmailDialog_ViewBinding implements Unbinder {
  private VerifyEmailDialog target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; tv_verify_email has no
   * field on the target, so closeView is the only reference to it.
   */
  private View btnNextView;

  private View ivCloseView;

  private View closeView;

  public VerifyEmailDialog_ViewBinding(final VerifyEmailDialog target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.linearUsername = Utils.findRequiredViewAsType(source, R.id.linear_username, "field 'linearUsername'", LinearLayout.class);
    // The description string names the field and method so the error raised for a missing view
    // says what needed it.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    // ButterKnife's debouncing listener ignores repeat taps in quick succession, so a double tap
    // on next does not start two verify requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_verify_email, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyEmailDialog target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.linearUsername = null;
    target.btnNext = null;
    target.root = null;
    target.ivClose = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
