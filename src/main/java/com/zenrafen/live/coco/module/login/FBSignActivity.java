/*
 * Sends a new email user name and password for the current account from a window sized to part of
 * the screen. initViews creates the API service and loading dialog, sizes the root layout, and
 * starts a five-second timer that finishes the screen unless the keyboard listener has marked the
 * keyboard as shown. onViewClicked checks the three fields in a fixed order. If all checks pass,
 * it calls updateUsername2 off the main thread; a response whose success is 1 finishes the screen,
 * and any other response shows the server or error message.
 */
package com.zenrafen.live.coco.module.login;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.KeyBoardShowListener;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Screens;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FBSignActivity extends BaseActivity {
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.linear_username)
    LinearLayout linearUsername;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    ApiService apiService;
    LoadingDialog loadingDialog;
    String username, password, confirmPassword;
    @BindView(R.id.root_rel)
    LinearLayout rootRel;

    /**
     * Written only by the keyboard listener and read once by the delayed close check, both on the
     * main thread.
     */
    public boolean keyboardVisible = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fbsign;
    }

    @Override
    protected void lockPortrait() {
        // Touches outside the window do not finish it. Closing is left to the timer, a successful
        // submit and the back key.
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void initViews() {
        apiService = ServiceGenerator.createRxService(ApiService.class);
        loadingDialog = new LoadingDialog(this);

        ViewGroup.LayoutParams params = rootRel.getLayoutParams();
        // The root is 73% of screen width by 70% of screen height, truncated. On a 1080 x 1920
        // screen that is 788 x 1344 pixels.
        params.width = (int) (((double) Screens.getScreenWidth(FBSignActivity.this)) * 0.73);
        params.height = (int) (((double) Screens.getScreenHeight(FBSignActivity.this)) * 0.7);
        rootRel.setLayoutParams(params);

        new KeyBoardShowListener(this).setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isKeyBoardShow) {
                if (isKeyBoardShow) {
                    keyboardVisible = true;
                } else {
                    keyboardVisible = false;
                }
            }
        }, this);

        // Close the dialog if the user has not started typing within five seconds
        rootRel.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is sampled once, at the five-second mark. A keyboard that was opened
                // and closed again before then still lets the screen finish.
                if(!keyboardVisible){
                    finish();
                }
            }
        }, 5000);
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        username = etUsername.getText().toString().trim();
        password = etPwd.getText().toString().trim();
        confirmPassword = etConfirmPwd.getText().toString().trim();
        // Values are trimmed first, so fields holding only spaces count as empty.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword)) {
            AlertDialogUtil.showAlert(this, getString(R.string.require_sign_info));
            return;
        }

        if (!isValidEmail(username)) {
            AlertDialogUtil.showAlert(this, getString(R.string.error_email_pattern));
            return;
        }
        // Length is counted after trimming: "abc12" (5 characters) is refused, while "abc123"
        // passes.
        if (password.length() < 6) {
            AlertDialogUtil.showAlert(this, getString(R.string.pwd_length));
            return;
        }
        // The comparison is case-sensitive and uses the trimmed values, so a trailing space typed
        // in only one field does not cause a mismatch.
        if (!password.equals(confirmPassword)) {
            AlertDialogUtil.showAlert(this,"Password and confirm password do not match");
            return;
        }
        loadingDialog.show();
        // The request carries the user name from getLoginBean() along with the new user name, the
        // password and App.hs2Token. The raw Observable emits a ResponseBody, which onNext casts.
        Observable observable = apiService.updateUsername2(getLoginBean().getUsername(), username, password, App.hs2Token);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        Mlog.logError("onCompleted-----------------");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        // An exception without a message falls back to the network-check string.
                        AlertDialogUtil.showAlert(FBSignActivity.this, TextUtils.isEmpty(e.getMessage()) ? getResources().getString(R.string.pls_check_network) : e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody response) {
                        try {
                            // A ResponseBody can be read only once, so the whole JSON is pulled
                            // into result and reused for logging and parsing.
                            String result = response.string();
                            Mlog.logError("onNext-------------:" + result);
                            ResultStatus resultStatus = GsonUtil.fromJson(result, ResultStatus.class);
                            // Only a success value of 1 closes the screen; any other value keeps
                            // it open and shows the server's message.
                            if (resultStatus.getSuccess() == 1) {
                                finish();
                            } else {
                                AlertDialogUtil.showAlert(FBSignActivity.this, resultStatus.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            AlertDialogUtil.showAlert(FBSignActivity.this, TextUtils.isEmpty(e.getMessage()) ? getResources().getString(R.string.pls_check_network) : e.getMessage());
                        }

                    }
                });
    }

    private boolean isValidEmail(String username) {
        Pattern pattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
        Matcher matcher = pattern.matcher(username);

        return matcher.matches();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly without calling super.
        finish();
    }
}
