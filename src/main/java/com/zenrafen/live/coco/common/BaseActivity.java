package com.zenrafen.live.coco.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.model.bean.UserLoginBean;

/**
 * Base of the app's screens: portrait lock, layout from getLayoutId(), ButterKnife binding,
 * initViews()/initView(), ImmersionBar, the logged-in user and the common toasts and alerts.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockPortrait();
        if (!hasToolbar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initView();
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void lockPortrait() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected boolean hasToolbar() {
        return true;
    }

    protected boolean isImmersionEnabled() {
        return true;
    }

    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    protected boolean shouldHideKeyboardOnTouch() {
        return true;
    }

    public App getApp() {
        return (App) getApplication();
    }

    public App getAppInstance() {
        return getApp();
    }

    public UserLoginBean getLoginBean() {
        return App.getUserLoginBean();
    }

    public UserLoginBean getUserLoginBean() {
        return App.getUserLoginBean();
    }

    public UserLoginBean getUserInfo() {
        return LocalUserInfo.getUserInfo();
    }

    public void saveLogin(UserLoginBean loginBean) {
        App.saveUserLogin(loginBean);
    }

    public void saveUserLoginBean(UserLoginBean loginBean) {
        App.saveUserLogin(loginBean);
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast2(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showMessageDialog(String message) {
        AlertDialogUtil.showAlert(this, message);
    }

    public void showAlertDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialogUtil.showAlertWithCallback(this, message, listener);
    }

    public void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.ok, listener)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    // Warns when there is no connection; the request still goes out.
    protected void beforeRequest() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            showToast(R.string.network_error);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }

    //触摸时隐藏软键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (shouldHideKeyboardOnTouch()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
