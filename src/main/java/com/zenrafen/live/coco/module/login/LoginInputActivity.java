/*
 * Email and password login form that also offers sign-up, a forgotten-password web page and
 * Facebook login. initViews builds the LoginPresenter and CallbackManager, attaches one
 * TextWatcher to both fields, and pre-fills them from local storage when the stored login type is
 * 1. The watcher toggles the login button's selected state, which btnLogin checks before handing
 * the trimmed values to the presenter. On success, or when sign-up returns 1000 for request 999,
 * navigateToMain posts EventNotify, opens MainActivity and finishes this screen.
 */
package com.zenrafen.live.coco.module.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.EventNotify;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.common.WebActivity;
import com.zenrafen.live.coco.module.login.view.LoginView;
import com.zenrafen.live.coco.presenter.LoginPresenter;
import com.zenrafen.live.coco.utils.Mlog;

import org.greenrobot.eventbus.EventBus;

public class LoginInputActivity extends BaseActivity implements LoginView {
    @BindView(R.id.et_username)
    EditText etUserName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    String username;
    String password;
    private CallbackManager callbackManager;

    LoginPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_input;
    }

    @Override
    protected void initViews() {
        presenter = new LoginPresenter(this);
        callbackManager = CallbackManager.Factory.create();
        addTextWatchers();
        if(getAppInstance().getLocalUserId()==1){
            username = getAppInstance().getLocalAccessToken();
            password = getAppInstance().getLocalNickname();
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                // setText fires the watcher, so a stored password of six or more characters leaves
                // the login button selected right away.
                etUserName.setText(username);
                etPwd.setText(password);
            }

        }

    }

    private void addTextWatchers() {
        etUserName.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
    }

    // Enables the login button once a user name and a password of at least six characters are entered
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Lengths are checked before trimming. Six spaces in the password select the button;
            // btnLogin then trims them to an empty string and shows the required-info dialog.
            if (etUserName.getText().length() > 0 && etPwd.getText().length() >= 6) {
                tvLogin.setSelected(true);
            } else {
                tvLogin.setSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @OnClick(R.id.tv_sign_input)
    public void sign() {
        startActivityForResult(new Intent(this, SignActivity.class), 999);
        overridePendingTransition(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_bottom);
    }

    @OnClick(R.id.tv_login)
    public void btnLogin() {
        // Clicks while the button is not selected are silently ignored.
        if (tvLogin.isSelected()) {
            username = etUserName.getText().toString().trim();
            password = etPwd.getText().toString().trim();
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                showMessageDialog(getString(R.string.require_sign_info));
            } else {
                presenter.login(username, password);
            }
        }
    }

    @OnClick(R.id.tv_forget_pwd)
    public void toWebForgetPwd() {
        Intent intent  = new Intent(this,WebActivity.class);
        intent.putExtra("weB_Url","http://www.livestream.example/forgetpwd");
        startActivity(intent);
    }
    @OnClick(R.id.btn_login_facebook_input)
    public void facebookLogin() {
        presenter.loginWithFacebook(callbackManager);
    }

    private void navigateToMain() {
        // LoginActivity subscribes to EventNotify and finishes on it, so after this post only
        // MainActivity remains of the login flow.
        EventBus.getDefault().post(new EventNotify());
        startActivity(new Intent(LoginInputActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Mlog.logError("request = " + requestCode + " , result = " + resultCode);
        if (requestCode == 999) {
            if (resultCode == 1000) {
                navigateToMain();
            }
        } else {
            // Any request code other than 999 goes to CallbackManager, so the Facebook login
            // started in facebookLogin can complete.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Closing this way returns result code 0 to LoginActivity for request 999. That matches
        // neither 1000 nor 1003, so LoginActivity simply stays on its own screen.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onLoginSuccess(UserLoginBean userLoginBean) {
        navigateToMain();
    }

    @Override
    public void onLoginFail(String msg) {
        showMessageDialog(msg);
    }
}
