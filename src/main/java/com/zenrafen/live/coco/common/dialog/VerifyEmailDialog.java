/*
 * Wraps a full-screen Dialog that cannot be cancelled and asks the user to confirm an email
 * address, then submits it for verification. The constructor inflates the layout, binds views and
 * click handlers through ButterKnife, and prefills the field. show and dismiss check isShowing
 * first, so repeated calls do nothing extra. The next button validates the text, calls the verify
 * endpoint and shows the server's message in an alert. The dialog only closes itself after the
 * server reports success.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;

public class VerifyEmailDialog {

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.linear_username)
    LinearLayout linearUsername;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * The layout, the dialog and the loading dialog are all created once in the constructor and
     * live as long as this object.
     */
    Context context;
    ApiService apiService;
    View contentView;
    Dialog dialog;
    LoadingDialog loadingDialog;

    public VerifyEmailDialog(Context context) {
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
        // This is an Rx service: verifyUserEmail returns an observable, which is composed and
        // subscribed below.
        this.apiService = ServiceGenerator.createRxService(ApiService.class);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.dialog_verify_email, null, false);
        ButterKnife.bind(this, contentView);

        this.dialog = new Dialog(context, R.style.verify_email_dialog);
        this.dialog.setContentView(contentView);
        // Because the dialog is not cancelable, back presses and outside taps leave it open; only
        // the close handlers or the success alert dismiss it.
        this.dialog.setCancelable(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        // The field is prefilled with U2 when that is non-empty and with the account username
        // otherwise; if U2 is empty, the username appears.
        String username = TextUtils.isEmpty(LocalUserInfo.getUserInfo().getU2()) ? LocalUserInfo.getUserInfo().getUsername()
                : LocalUserInfo.getUserInfo().getU2();
        etUsername.setText(username);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The close icon and the verify-email text both simply dismiss the dialog.
     */
    @OnClick({R.id.iv_close, R.id.tv_verify_email})
    public void close() {
        dismiss();
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        // The text is trimmed before validation, so leading or trailing spaces do not make the
        // check fail.
        String email = etUsername.getText().toString().trim();
        boolean matches = Utils.isEmailValid(email);

        if (matches) {
            loadingDialog.show();
            // The request sends the logged-in username, not the field text, along with the entered
            // email and App.hs2Token, with CommonPresenter's schedulers applied.
            apiService.verifyUserEmail(LocalUserInfo.getUserInfo().getUsername(), email, App.hs2Token)
                    .compose(CommonPresenter.applySchedulers())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            // The loading dialog is dismissed in whichever terminal callback
                            // arrives, onCompleted or onError.
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();
                            AlertDialogUtil.showAlert(context, e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }

                        public void handleResponse(ResponseBody responseBody) {
                            try {
                                // The body is read as a string and parsed into ResultStatus. Only
                                // status 1 counts as success; any other value shows the message
                                // and leaves the form open for another try.
                                ResultStatus result = GsonUtil.fromJson(responseBody.string(), ResultStatus.class);
                                if (result.getStatus() == 1) {
                                    AlertDialogUtil.showAlertWithCallback(context, result.getMessage(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            // On success, confirming the alert closes both the
                                            // alert and this dialog.
                                            VerifyEmailDialog.this.dismiss();
                                        }
                                    });
                                } else {
                                    AlertDialogUtil.showAlertWithCallback(context, result.getMessage(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            } catch (IOException e) {
                                // Reading the body can throw IOException; its message is shown in
                                // an alert and the form stays open.
                                e.printStackTrace();
                                AlertDialogUtil.showAlert(context, e.getMessage());
                            }
                        }
                    });
        } else {
            // An invalid address sends no request and only shows an alert.
            AlertDialogUtil.showAlert(context, context.getString(R.string.invalid_email));
        }
    }
}
