package com.zenrafen.live.coco.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    @Test
    public void newUserSignsUpWithAvatarBirthdayAndPhoneAgreesToTheTermsAndLandsOnMain() throws Exception {
        LoginActivity login = Screens.loginScreen();
        Screens.click(login, R.id.tv_sign);
        SignActivity sign = Screens.open(login, SignActivity.class);
        Screens.type(sign, R.id.et_username, "nina@example.com");
        Screens.type(sign, R.id.pwd, "secret1");
        Screens.click(sign, R.id.rb_female);
        Screens.click(sign, R.id.bt_sign_next);
        SignFinishActivity finish = Screens.open(sign, SignFinishActivity.class);

        Screens.click(finish, R.id.civ_add_photo);
        Intent pick = shadowOf(finish).getNextStartedActivity();
        shadowOf(finish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(finish))));
        assertEquals(finish.getString(R.string.upload_success_except_moderation), Screens.dialogMessage());
        Screens.click(finish, R.id.et_birthday);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.birthday_listview)).performItemClick(null, 20, 20);
        Screens.click(finish, R.id.bt_sign_register);

        // A new user has saved no mobile number: the phone number screen comes before the terms.
        assertTrue(Screens.waitForStart(finish));
        PhoneNumberActivity phone = Screens.open(finish, PhoneNumberActivity.class);
        Screens.type(phone, R.id.ph_input, "5551234567");
        Screens.click(phone, R.id.ph_submit_btn);
        assertTrue(Screens.waitForStart(phone));
        SignAgreeActivity agree = Screens.open(phone, SignAgreeActivity.class);
        WebView page = agree.findViewById(R.id.wv_sign_agree);
        // The terms page the server serves; its agree link is what the user taps.
        URL terms = new URL(shadowOf(page).getLastLoadedUrl());
        String html = new String(terms.openStream().readAllBytes(), StandardCharsets.UTF_8);
        String link = new URL(terms, html.replaceAll("(?s).*href=\"([^\"]*)\">Agree<.*", "$1")).toString();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        assertTrue(agree.isFinishing());
        Screens.returnResult(agree, phone);
        Screens.returnResult(phone, finish);
        Screens.returnResult(finish, sign);
        Screens.returnResult(sign, login);
        Screens.started(login, MainActivity.class);

        List<Map<String, ?>> signups = StandIn.server().received("POST signup");
        Map<String, ?> sent = signups.get(signups.size() - 1);
        assertEquals("nina@example.com", Screens.sent(sent, "username"));
        assertEquals("2", Screens.sent(sent, "gender"));
        assertEquals((Calendar.getInstance().get(Calendar.YEAR) - 20) + "-01-01", Screens.sent(sent, "birthday"));
        String key = ((String) Screens.sent(sent, "imgurl")).replaceAll(".*/voicecall/", "");
        assertEquals(1, StandIn.server().received("PUT voicecall/" + key).size());
    }

    @Test
    public void signUpIsRefusedBeforeAnyCall() {
        int calls = StandIn.server().received("POST signup").size();
        LoginActivity login = Screens.loginScreen();
        Screens.click(login, R.id.tv_sign);
        SignActivity sign = Screens.open(login, SignActivity.class);
        Screens.click(sign, R.id.bt_sign_next);
        assertEquals(sign.getString(R.string.username_pwd_cannot_be_empty), Screens.dialogMessage());
        Screens.type(sign, R.id.et_username, "omar@example.com");
        Screens.type(sign, R.id.pwd, "secret1");
        Screens.click(sign, R.id.bt_sign_next);
        assertEquals(sign.getString(R.string.please_select_sex), Screens.dialogMessage());

        Screens.click(sign, R.id.rb_male);
        Screens.click(sign, R.id.bt_sign_next);
        SignFinishActivity finish = Screens.open(sign, SignFinishActivity.class);
        Screens.click(finish, R.id.bt_sign_register);
        assertEquals(finish.getString(R.string.please_select_birthday), Screens.dialogMessage());
        Screens.click(finish, R.id.et_birthday);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.birthday_listview)).performItemClick(null, 10, 10);
        Screens.click(finish, R.id.bt_sign_register);
        assertTrue(Screens.dialogMessage().contains("under 18"));
        assertEquals(calls, StandIn.server().received("POST signup").size());
    }

    private static File picture(Activity activity) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
