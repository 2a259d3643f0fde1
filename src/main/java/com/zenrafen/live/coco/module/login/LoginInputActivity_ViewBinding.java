/*
 * Binds LoginInputActivity's layout. The constructor fills etUserName, etPwd and tvLogin and sets
 * debouncing click listeners on four views, which call btnLogin, sign, toWebForgetPwd and
 * facebookLogin; unbind clears the three fields and the four listeners. All views are looked up as
 * required, so a layout missing any of these ids fails at bind time instead of on first use.
 */
package com.zenrafen.live.coco.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrafen.live.coco.R;

public class LoginInputActivity_ViewBinding implements Unbinder {
  private LoginInputActivity target;

  private View viewTvLogin;

  private View viewSign;

  private View viewForgetPwd;

  private View viewFacebookLogin;

  public LoginInputActivity_ViewBinding(final LoginInputActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUserName'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // tvLogin is both a field and a click target. It is looked up once and then cast, and the same
    // view is kept in viewTvLogin for unbind.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'btnLogin'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewTvLogin = view;
    // A second tap is ignored until the first has been handled. This sits on top of btnLogin's own
    // selected-state check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_input, "method 'sign'");
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sign();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'toWebForgetPwd'");
    viewForgetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toWebForgetPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_facebook_input, "method 'facebookLogin'");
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
    LoginInputActivity target = this.target;
    // unbind may run only once: target is nulled here, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etPwd = null;
    target.tvLogin = null;

    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
    viewFacebookLogin.setOnClickListener(null);
    viewFacebookLogin = null;
  }
}
