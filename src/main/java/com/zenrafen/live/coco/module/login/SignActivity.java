/*
 * First sign-up step: checks an email-style username, a password and a gender choice, then passes
 * all three to SignFinishActivity for the remaining details. The rules are checked in a fixed
 * order, and the first one that fails shows an alert and stops. A 1000 result coming back under
 * request code 0x3e7 is passed on to this screen's caller and closes it, while the login link
 * returns 1003 instead.
 */
package com.zenrafen.live.coco.module.login;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignActivity extends BaseActivity {

    String username;
    String password;
    /**
     * Stays null until a radio button is checked. It is then filled from the checked button's tag,
     * so each option in the group needs a tag.
     */
    String gender = null;

    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.group)
    RadioGroup group;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initViews() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                gender = findViewById(checkedId).getTag().toString();
            }
        });
    }

    @OnClick(R.id.tv_to_login)
    public void toLogin() {
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        setResult(1003);
        finish();
    }

    @OnClick(R.id.bt_sign_next)
    public void next() {
        // Both values are trimmed, so a password of only spaces counts as empty and surrounding
        // spaces never reach the next screen.
        username = etUsername.getText().toString().trim();
        password = pwd.getText().toString().trim();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            AlertDialogUtil.showAlert(this, getString(R.string.username_pwd_cannot_be_empty));
        } else if (!isValidEmail(username)) {
            AlertDialogUtil.showAlert(this, getString(R.string.invalid_email_address));
        } else if (password.length() < 6) {
            AlertDialogUtil.showAlert(this, getString(R.string.password_length_cannot_less_than_6));
        } else if (TextUtils.isEmpty(gender)) {
            AlertDialogUtil.showAlert(this, getString(R.string.please_select_sex));
        } else {
            Intent intent = new Intent(this, SignFinishActivity.class);
            intent.putExtra("username", username);
            intent.putExtra("password", password);
            intent.putExtra("gender", gender);
            startActivityForResult(intent, 0x3e7);
            overridePendingTransition(R.anim.bottom_in, R.anim.empty_out);
        }
    }

    private boolean isValidEmail(CharSequence target) {
        Pattern pattern = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first. Only a 1000 returned by SignFinishActivity under 0x3e7 closes this
        // screen.
        if (requestCode == 0x3e7 && resultCode == 1000) {
            setResult(1000);
            finish();
        }
    }
}
