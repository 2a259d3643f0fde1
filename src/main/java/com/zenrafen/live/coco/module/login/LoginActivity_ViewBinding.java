/*
 * Routes clicks on three views of LoginActivity's layout to toLoginInput, sign and facebookLogin.
 * No fields are written on the activity, so unbind only removes the listeners.
 */
package com.zenrafen.live.coco.module.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewToLoginInput;

  private View viewSign;

  private View viewFacebookLogin;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Each view is kept in its own field because unbind needs it to detach the listener; the
    // shared local variable is reassigned for each button.
    view = Utils.findRequiredView(source, R.id.tv_to_login_input, "method 'toLoginInput'");
    viewToLoginInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLoginInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign, "method 'sign'");
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_facebook, "method 'facebookLogin'");
    viewFacebookLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewToLoginInput.setOnClickListener(null);
    viewToLoginInput = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewFacebookLogin.setOnClickListener(null);
    viewFacebookLogin = null;
  }
}
