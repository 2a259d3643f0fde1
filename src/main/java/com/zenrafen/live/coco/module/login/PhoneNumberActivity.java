/*
 * Collects a 10-digit phone number, saves it for the logged-in username through the login API,
 * then moves on according to the "activity" extra it was started with. The submit button follows
 * the field length as the user types, and a click checks the value again before any request is
 * sent. When the server reports success, a background thread fills the four digit views with
 * random digits 300 ms apart and then calls navigateNext. A 1000 result, set here or returned by
 * the agreement page under request code 0x3e7, is passed to the caller before this screen
 * finishes.
 */
package com.zenrafen.live.coco.module.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.LoginApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.model.bean.NumInsertBean;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneNumberActivity extends BaseActivity {

    EditText phoneInput;
    Button submitButton;

    TextView digitView1;
    TextView digitView2;
    TextView digitView3;
    TextView digitView4;

    /**
     * Holds the digit views in display order. The success loop walks it by index, so its size sets
     * how many digits appear and when navigation starts.
     */
    List<TextView> digitViews = new ArrayList<>();

    LoginApiService loginApi;
    LoadingDialog loadingDialog;

    /**
     * Compared in navigateNext with "MainActivity" and "SignAgreeActivity". For any other string
     * the screen stays open after success.
     */
    String fromActivity;

    Random random = new Random();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_number;
    }

    @Override
    protected void initViews() {
        loginApi = ServiceGenerator.createRxService(LoginApiService.class);
        loadingDialog = new LoadingDialog(this);

        fromActivity = getIntent().getStringExtra("activity");

        phoneInput = (EditText) findViewById(R.id.ph_input);
        submitButton = (Button) findViewById(R.id.ph_submit_btn);

        digitView1 = (TextView) findViewById(R.id.ph_first);
        digitView2 = (TextView) findViewById(R.id.ph_second);
        digitView3 = (TextView) findViewById(R.id.ph_third);
        digitView4 = (TextView) findViewById(R.id.ph_four);

        digitViews.add(digitView1);
        digitViews.add(digitView2);
        digitViews.add(digitView3);
        digitViews.add(digitView4);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A length test only: 10 or more characters of any kind enable the button, so
                // eleven digits enable it too. isValidPhone then rejects those on click.
                if (s.length() >= 10) {
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final String mobile = phoneInput.getText().toString();

                if (isValidPhone(mobile)) {
                    loadingDialog.show();
                    loginApi.saveSelfMobile(getLoginBean().getUsername(), mobile)
                            .enqueue(new Callback<NumInsertBean>() {
                                @Override
                                public void onResponse(Call<NumInsertBean> call, Response<NumInsertBean> response) {
                                    // The dialog is closed before the null check so it also goes
                                    // away when the response has no body, as happens with an HTTP
                                    // error status.
                                    NumInsertBean bean = response.body();
                                    loadingDialog.dismiss();
                                    if (bean == null) {
                                        return;
                                    }
                                    Mlog.logError(bean.toString());
                                    // A success value other than 1 leaves the button enabled and
                                    // the digit views untouched, so the user can submit again.
                                    if (bean.getSuccess() == 1) {
                                        // Disabled so another request cannot start while the
                                        // digits are being filled.
                                        submitButton.setEnabled(false);
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Each pass posts one digit to the UI thread, then
                                                    // sleeps 300 ms. With four views the digits appear
                                                    // at about 0, 300, 600 and 900 ms, and navigation
                                                    // follows the fourth sleep at about 1.2 s.
                                                    // random.nextInt(10) gives 0 to 9, one digit per
                                                    // view.
                                                    for (int i = 0; i < digitViews.size(); i++) {
                                                        final int position = i;
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                digitViews.get(position).setText("" + random.nextInt(10));
                                                            }
                                                        });

                                                        Thread.sleep(300);
                                                        // Tested after the sleep so the last digit stays on
                                                        // screen for one interval before moving on.
                                                        if (i == digitViews.size() - 1) {
                                                            navigateNext(fromActivity);
                                                        }
                                                    }
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();
                                    }
                                }

                                @Override
                                public void onFailure(Call<NumInsertBean> call, Throwable t) {
                                    loadingDialog.dismiss();
                                }
                            });
                } else {
                    showMessageDialog(getString(R.string.enter_phone_error));
                }
            }
        });
    }

    /**
     * When started from "MainActivity" it returns 1000 and closes. When started from
     * "SignAgreeActivity" it opens the agreement page with the login bean's confirm URL and waits
     * for its answer under 0x3e7.
     */
    public void navigateNext(String fromActivity) {
        if (fromActivity.equals("MainActivity")) {
            setResult(1000);
            finish();
        } else if (fromActivity.equals("SignAgreeActivity")) {
            Intent intent = new Intent(this, SignAgreeActivity.class);
            intent.putExtra("url", getLoginBean().getSignup_confirm_url());
            startActivityForResult(intent, 0x3e7);
        }
    }

    private boolean isValidPhone(CharSequence target) {
        // matches() must cover the whole input, so "0123456789" passes while nine digits, eleven
        // digits or "12345 67890" fail.
        Pattern pattern = Pattern.compile("\\d{10}");
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a 1000 from the agreement page closes this screen. Its 1001 for disagreement leaves
        // the user here.
        switch (requestCode) {
            case 0x3e7:
                if (resultCode == 1000) {
                    setResult(1000);
                    finish();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
