/*
 * Wires FBSignActivity to its layout. The constructor finds the five required views, stores them
 * in the activity's fields and makes the submit button call onViewClicked through a debouncing
 * listener; unbind clears those fields and the listener.
 */
package com.zenrafen.live.coco.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class FBSignActivity_ViewBinding implements Unbinder {
  private FBSignActivity target;

  private View viewSubmit;

  public FBSignActivity_ViewBinding(final FBSignActivity target, View source) {
    this.target = target;

    View view;
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.linearUsername = Utils.findRequiredViewAsType(source, R.id.linear_username, "field 'linearUsername'", LinearLayout.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'", EditText.class);
    target.rootRel = Utils.findRequiredViewAsType(source, R.id.root_rel, "field 'rootRel'", LinearLayout.class);
    // The submit button has no field on the activity. It is held in viewSubmit so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    viewSubmit = view;
    // DebouncingOnClickListener ignores a second click until the first has been handled on the
    // main thread, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FBSignActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUsername = null;
    target.linearUsername = null;
    target.etPwd = null;
    target.etConfirmPwd = null;
    target.rootRel = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
