/*
 * Entry login screen that either logs in automatically from locally stored values or hands off to
 * other screens. initViews registers for EventBus, builds the LoginPresenter and the Facebook
 * CallbackManager, then branches on the stored login type; the presenter reports back through
 * onLoginSuccess or onLoginFail. Child screens are started with request code 999, and their result
 * codes decide what happens next. An EventNotify event, posted by LoginInputActivity on its way to
 * MainActivity, finishes this screen.
 */
package com.zenrafen.live.coco.module.login;

import android.content.Intent;
import android.text.TextUtils;

import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.model.bean.EventNotify;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.login.view.LoginView;
import com.zenrafen.live.coco.presenter.LoginPresenter;
import com.zenrafen.live.coco.utils.Mlog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements LoginView {

    LoginPresenter presenter;

    private CallbackManager callbackManager;

    LoadingDialog loadingDialog;

    String username;
    String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        presenter = new LoginPresenter(this);
        callbackManager = CallbackManager.Factory.create();
        // Type 1 runs a password login with getLocalAccessToken and getLocalNickname as user name
        // and password, skipped if either is empty. Type 2 passes the stored user JSON to
        // handleFacebookProfile. Any other value leaves the screen waiting for input.
        int loginType = getAppInstance().getLocalUserId();
        Mlog.logError("logintype=" + loginType);
        if (loginType == 1) {
            username = getAppInstance().getLocalAccessToken();
            password = getAppInstance().getLocalNickname();
            Mlog.logError("username:"+username);
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                presenter.login(username, password);
            }
        } else if (loginType == 2) {
            JSONObject json = getAppInstance().getLocalUserJson();
            presenter.handleFacebookProfile(json);
        }
    }

    public void navigateToPhoneNumber() {
        Intent intent = new Intent(this, PhoneNumberActivity.class);
        intent.putExtra("activity", "MainActivity");
        startActivityForResult(intent, 999);
        overridePendingTransition(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_bottom);
    }

    @OnClick(R.id.tv_to_login_input)
    public void toLoginInput() {
        startActivityForResult(new Intent(this, LoginInputActivity.class), 999);
        overridePendingTransition(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_bottom);
    }

    @OnClick(R.id.tv_sign)
    public void sign() {
        startActivityForResult(new Intent(this, SignActivity.class), 999);
        overridePendingTransition(R.anim.fragment_slide_in_bottom, R.anim.fragment_slide_out_bottom);

    }


    @OnClick(R.id.btn_login_facebook)
    public void facebookLogin() {
        presenter.loginWithFacebook(callbackManager);
    }

    private void navigateToMain() {
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Mlog.logError("request = " + requestCode + " , result = " + resultCode);
        if (requestCode == 999) {
            // Result 1000 goes to MainActivity and 1003 opens the input screen; other result codes
            // for 999 do nothing.
            if (resultCode == 1000) {
                navigateToMain();
            } else if (resultCode == 1003) {
                toLoginInput();
            }
        } else {
            // Results with any other request code go to CallbackManager, which the Facebook SDK
            // needs in order to finish a login started through loginWithFacebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        loadingDialog = null;
        // Pairs with the register call in initViews, so the bus keeps no reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Asks the App instance to exit before the default back handling finishes this activity.
        getAppInstance().exitApp();
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(EventNotify event) {
        finish();
    }

    @Override
    public void onLoginSuccess(UserLoginBean userLoginBean) {
        // A show_mobilePage value of 1 opens the phone-number screen first, with extra "activity"
        // set to "MainActivity" and request code 999.
        if (userLoginBean.getShow_mobilePage() == 1) {
            navigateToPhoneNumber();
        } else {
            navigateToMain();
        }
    }

    @Override
    public void onLoginFail(String msg) {
        showMessageDialog(msg);
    }

}
