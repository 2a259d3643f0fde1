/*
 * Second sign-up step: gathers a birthday year and an optional avatar, builds the registration
 * parameter map and hands it to LoginPresenter. On success, the presenter's onLoginSuccess opens
 * either phone verification or the agreement page, both under request code 0x3e7, and a 1000
 * result from either is passed to the caller before finishing. Picking an avatar under request
 * code 3 copies the image to a cache file and starts an upload to S3 under a random name. The
 * final URL is recorded in avatarUrl, which the next buildParams sends as "imgurl".
 */
package com.zenrafen.live.coco.module.login;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.login.view.LoginView;
import com.zenrafen.live.coco.presenter.LoginPresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.AmazonS3;
import com.zenrafen.live.coco.utils.ImageUtils;
import com.zenrafen.live.coco.utils.MD5Help;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.PictureHelper;
import com.zenrafen.live.coco.utils.ShowDialogUtil;
import com.zenrafen.live.coco.utils.UrlUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class SignFinishActivity extends BaseActivity implements LoginView {

    private String username;
    private String password;
    private String birthday;
    private String avatarUrl;
    /**
     * Refilled on each register click. Every key is put again, so the values reflect the latest
     * form and avatar state.
     */
    private Map<String, String> registerParams = new HashMap<>();

    String sessionToken;
    LoginPresenter loginPresenter;
    String tokenHash;

    @BindView(R.id.civ_add_photo)
    CircleImageView civAddPhoto;
    @BindView(R.id.et_birthday)
    EditText etBirthday;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_finish;
    }

    @Override
    protected void initViews() {
        loginPresenter = new LoginPresenter(this);
    }

    private void buildParams() {
        Intent intent = getIntent();
        username = intent.getStringExtra("username");
        password = intent.getStringExtra("password");
        // register treats this text as a year, and the map sends it with "-01-01" appended, so
        // "1990" goes out as "1990-01-01".
        birthday = etBirthday.getText().toString();
        String gender = intent.getStringExtra("gender");
        //获取AndroidID
        String deviceIdfa = Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String token = ParamUtil.getAuthToken();
        // A new random code on each build. It becomes the device id, is sent as var1, and is
        // hashed with the username for var2 and with the auth token for tokenHash.
        sessionToken = ParamUtil.randomCode();
        //set deviceId
        ParamUtil.setDeviceId(sessionToken);
        tokenHash = MD5Help.hash(sessionToken + token);
        registerParams.put("uuid", token);
        registerParams.put("username", username);
        registerParams.put("password", password);
        registerParams.put("gender", gender);
        registerParams.put("birthday", birthday + "-01-01");
        registerParams.put("deviceIdfa", deviceIdfa);
        registerParams.put("version", ParamUtil.version);
        registerParams.put("var1", sessionToken);
        registerParams.put("var2", MD5Help.hash(sessionToken + username));
        // A null avatarUrl becomes "", so "imgurl" is always sent, empty when no photo was
        // uploaded.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = "";
            registerParams.put("imgurl", avatarUrl);
        } else {
            registerParams.put("imgurl", avatarUrl);
        }
        registerParams.put("platform", ParamUtil.platform);
    }

    @OnClick(R.id.bt_back)
    public void back() {
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @OnClick(R.id.civ_add_photo)
    public void addPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.et_birthday)
    public void selectBirthday() {
        ShowDialogUtil.showBirthdayPicker(this, etBirthday);
    }

    @OnClick(R.id.bt_sign_register)
    public void register() {
        buildParams();
        // buildParams runs first so birthday is read from the field. An empty birthday stops here
        // and nothing is sent.
        if (TextUtils.isEmpty(birthday)) {
            showMessageDialog(getString(R.string.please_select_birthday));
        } else {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Compares years only. In year Y, a birthday of Y-18 passes even if that birthday is
            // still ahead this year, and Y-17 is rejected.
            if ((year - Integer.parseInt(birthday)) < 18) {
                showMessageDialog("You cannot register for Cake because you are under 18 years of age");
            } else {
                loginPresenter.completeProfileLogin(registerParams, birthday, username, password, tokenHash);
            }
        }
    }

    public void openPhoneVerify() {
        Intent intent = new Intent(this, PhoneNumberActivity.class);
        // The "SignAgreeActivity" marker makes PhoneNumberActivity open the agreement page after
        // saving the number instead of returning straight away.
        intent.putExtra("activity", "SignAgreeActivity");
        startActivityForResult(intent, 0x3e7);
    }

    public void openAgreement(String url) {
        Intent intent = new Intent(this, SignAgreeActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, 0x3e7);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0x3e7:
                // A 1000 from phone verification or the agreement page is passed up to
                // SignActivity, which then closes as well.
                if (resultCode == 1000) {
                    setResult(1000);
                    finish();
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // From API 19 the URI is resolved through PictureHelper. Older versions read
                    // the DATA column through the content resolver.
                    if (Build.VERSION.SDK_INT >= 19) {
                        onPickedKitKat(data);
                    } else {
                        onPickedLegacy(data);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @TargetApi(19)
    private void onPickedKitKat(Intent data) {
        Uri uri = data.getData();
        String path = PictureHelper.getRealPathFromUri(this, uri);
        uploadAvatar(path);
        showAvatarPreview(path);
    }

    private void onPickedLegacy(Intent data) {
        Uri uri = data.getData();
        String path = queryFilePath(uri, null);
        uploadAvatar(path);
        showAvatarPreview(path);
    }

    private void uploadAvatar(String filePath) {
        // an unresolved path is reported by showAvatarPreview
        if (filePath == null) {
            return;
        }
        // Keeps the extension with its dot, giving ".jpg" for "photo.jpg". A path with no dot
        // gives "", so the cache file and the remote name have no extension.
        String fileType = filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : "";
        File file = null;
        try {
            file = Utils.saveCacheFile(ImageUtils.readBytes(filePath), fileType);
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure avatarUrl keeps its previous value and no upload starts, though
            // the preview still runs.
            return;
        }
        String remoteFileName = ParamUtil.randomUuid() + fileType;
        // Set when the upload is started, not when it completes.
        avatarUrl = UrlUtil.s3BaseUrl + remoteFileName;
        new AmazonS3(this, file, remoteFileName).execute();
    }

    private void showAvatarPreview(String filePath) {
        if (filePath != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            Bitmap bm = BitmapFactory.decodeFile(filePath, opts);

            opts.inJustDecodeBounds = true;
            bm = BitmapFactory.decodeFile(filePath, opts);

            int w = opts.outWidth;
            int h = opts.outHeight;

            int size = 0;
            float ww = 480f;
            float hh = 800f;

            // Picks a sample size against a 480x800 box, truncated to an integer. A 2000x1500
            // image gives 2000/480 = 4 and a 600x1000 one gives 1000/800 = 1. Square images and
            // those inside the box get 0, which is raised to 1 below.
            if (w > h && w > ww) {
                size = (int) (opts.outWidth / ww);
            } else if (w < h && h > hh) {
                size = (int) (opts.outHeight / hh);
            }
            if (size <= 0)
                size = 1;
            opts.inSampleSize = size;
            opts.inJustDecodeBounds = false;

            bm = BitmapFactory.decodeFile(filePath, opts);

            //压缩设置
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);

            // Re-encodes as JPEG until the size in whole kilobytes is 100 or less, lowering
            // quality by 10 after each pass. A large image is therefore encoded at 100, 100, 90,
            // 80 and so on.
            while ((baos.toByteArray().length / 1024) > 100) {
                baos.reset();
                bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            bm = BitmapFactory.decodeStream(isBm, null, null);

            // The rotation ImageUtils reads for the file is applied to the compressed bitmap.
            int degree = ImageUtils.readRotation(filePath);
            bm = ImageUtils.rotate(bm, degree);

            civAddPhoto.setImageBitmap(bm);
        } else {
            showMessageDialog(getString(R.string.uploaded_photo_is_invalid));
        }
    }

    private String queryFilePath(Uri uri, String selection) {
        String path = null;
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            // Only the first row is read. A null cursor or no rows leaves path null, which skips
            // the upload and shows the invalid-photo message.
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void onLoginSuccess(UserLoginBean bean) {
        // A show_mobilePage of 1 sends the user through phone entry, which then opens the
        // agreement page. Any other value opens the agreement page directly with the returned
        // confirm URL.
        if (bean.getShow_mobilePage() == 1) {
            openPhoneVerify();
        } else {
            openAgreement(bean.getSignup_confirm_url());
        }
    }

    @Override
    public void onLoginFail(String msg) {
        showMessageDialog(msg);
    }
}
