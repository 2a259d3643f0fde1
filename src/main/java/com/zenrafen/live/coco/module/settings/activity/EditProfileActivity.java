package com.zenrafen.live.coco.module.settings.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.LoginApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.AmazonS3;
import com.zenrafen.live.coco.utils.ImageUtils;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.PictureHelper;
import com.zenrafen.live.coco.utils.ShowDialogUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the signed-in user's name, avatar and birth year. A picked avatar is uploaded at once and
 * its address sent with the next save; the server's reply is stored as the user's profile, and the
 * screen closes with RESULT_OK. An empty name is refused before anything is sent.
 */
public class EditProfileActivity extends BaseActivity {

    static final int PICK_AVATAR = 3;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.civ_avatar)
    CircleImageView civAvatar;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.et_birthday)
    EditText etBirthday;

    LoginApiService apiService;
    LoadingDialog loadingDialog;
    /** Address of a newly uploaded avatar, null while the avatar is unchanged. */
    String avatarUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(R.color.bg_title_bar)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initViews() {
        titleBar.setLeftTextWithListener(getResources().getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitleRes(R.string.edit_profile);
        UserLoginBean user = getUserInfo();
        etNickname.setText(user.getNickname());
        String birthday = user.getBirthday();
        if (!TextUtils.isEmpty(birthday) && birthday.length() >= 4) {
            etBirthday.setText(birthday.substring(0, 4));
        }
        ParamUtil.loadImage(user.getImageUrl(), this, civAvatar, user.getDefaultHead());
        apiService = ServiceGenerator.createRxService(LoginApiService.class);
        loadingDialog = new LoadingDialog(this);
    }

    @OnClick(R.id.civ_avatar)
    public void pickAvatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_AVATAR);
    }

    @OnClick(R.id.et_birthday)
    public void selectBirthday() {
        ShowDialogUtil.showBirthdayPicker(this, etBirthday);
    }

    @OnClick(R.id.tv_save)
    public void save() {
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            showMessageDialog(getString(R.string.name_empty));
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("username", getLoginBean().getUsername());
        param.put("nickname", nickname);
        String year = etBirthday.getText().toString();
        if (!TextUtils.isEmpty(year)) {
            param.put("birthday", year + "-01-01");
        }
        if (avatarUrl != null) {
            param.put("imgurl", avatarUrl);
        }
        param.put("hs2", App.hs2Token);
        loadingDialog.show();
        apiService.editProfile(param).enqueue(new Callback<UserLoginBean>() {
            @Override
            public void onResponse(Call<UserLoginBean> call, Response<UserLoginBean> response) {
                loadingDialog.dismiss();
                UserLoginBean body = response.body();
                if (body == null) {
                    showToast(R.string.network_error);
                } else if (body.getSuccess() != 1) {
                    showMessageDialog(body.getMessage());
                } else {
                    UserLoginBean user = getUserInfo();
                    user.setNickname(body.getNickname());
                    user.setBirthday(body.getBirthday());
                    user.setImageUrl(body.getImageUrl());
                    saveLogin(user);
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<UserLoginBean> call, Throwable t) {
                loadingDialog.dismiss();
                showToast(R.string.network_error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_AVATAR && resultCode == RESULT_OK && data != null) {
            String path = PictureHelper.getRealPathFromUri(this, data.getData());
            if (path == null) {
                showMessageDialog(getString(R.string.uploaded_photo_is_invalid));
            } else {
                uploadAvatar(path);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAvatar(String path) {
        int dot = path.lastIndexOf(".");
        String fileType = dot < 0 ? ".jpg" : path.substring(dot);
        File file;
        try {
            file = Utils.saveCacheFile(ImageUtils.readBytes(path), fileType);
        } catch (IOException e) {
            showMessageDialog(getString(R.string.uploaded_photo_is_invalid));
            return;
        }
        ParamUtil.loadImage(path, this, civAvatar);
        new AmazonS3(this, file, ParamUtil.randomUuid() + fileType) {
            @Override
            protected void onUploadFinished(String url) {
                super.onUploadFinished(url);
                if (!TextUtils.isEmpty(url)) {
                    avatarUrl = url;
                }
            }
        }.execute();
    }
}
