/*
 * Shows the user's share link with invite figures, and offers email, SMS, copy and open actions
 * for that link. initViews sets the title and shows profileshare_url. It then starts two async
 * Retrofit calls: getInviteInfo fills the earned amount and the invite count, and
 * getEarnCreditMenu formats two tip strings with invite_token. Both callbacks return early on a
 * null body, and do nothing on failure, so those views keep their layout text. The click handlers
 * are wired in the ViewBinding class.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.api.LoginApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.EarnCreditMenu;
import com.zenrafen.live.coco.model.bean.ProfileInviteBean;
import com.zenrafen.live.coco.module.common.WebActivity;
import com.zenrafen.live.coco.ui.TitleBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 招朋友
 */

public class InviteFriendActivity extends BaseActivity {

    @BindView(2131231666)
    TextView tvShareUrl;
    @BindView(2131231678)
    TextView tvTips1;
    @BindView(2131231679)
    TextView tvTips2;
    @BindView(2131231604)
    TextView tvEarnNum;
    @BindView(2131231626)
    TextView tvInviteNum;
    @BindView(2131231543)
    TitleBar titleBar;


    LoginApiService apiService;
    ClipboardManager clipboardManager;


    @Override
    protected int getLayoutId() {
        return 2131361841;
    }




    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(2131034169)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initViews() {

        titleBar.setLeftTextWithListener(getResources().getString(2131689549), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitleRes(2131689771);

        // Used only by copyLink.
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        this.apiService = ServiceGenerator.createRxService(LoginApiService.class);

        tvShareUrl.setText(getLoginBean().getProfileshare_url());

        // Retrofit's enqueue runs the request in the background and, on Android, delivers the
        // callback on the main thread, so the views can be set directly.
        apiService.getInviteInfo(getLoginBean().getUsername(), App.hs2Token).enqueue(new Callback<ProfileInviteBean>() {
            @Override
            public void onResponse(Call<ProfileInviteBean> call, Response<ProfileInviteBean> response) {
                ProfileInviteBean profile = response.body();
                if (profile == null) {
                    return;
                }
                // Adding "" makes a String, so setText shows the value instead of treating an int
                // as a resource id.
                tvEarnNum.setText(profile.getInviteAmount()+"");
                // The invite count shown is the size of the returned invite list.
                tvInviteNum.setText(profile.getInviteList().size()+"");
            }

            @Override
            public void onFailure(Call<ProfileInviteBean> call, Throwable t) {

            }
        });



        apiService.getEarnCreditMenu(getLoginBean().getUsername(), App.hs2Token).enqueue(new Callback<EarnCreditMenu>() {
            @Override
            public void onResponse(Call<EarnCreditMenu> call, Response<EarnCreditMenu> response) {
                EarnCreditMenu menu = response.body();
                if (menu == null) {
                    return;
                }

                String tips1 = getResources().getString(2131689769);
                String tips2 = getResources().getString(2131689770);

                // The token fills the format placeholder in each tip text.
                tips1 = String.format(tips1, menu.getInvite_token());
                tips2 = String.format(tips2, menu.getInvite_token());

                tvTips1.setText(tips1);
                tvTips2.setText(tips2);
            }

            @Override
            public void onFailure(Call<EarnCreditMenu> call, Throwable t) {

            }
        });

    }





    @OnClick(2131231098)
    public void inviteByEmail(){

        String title = getResources().getString(2131690103);
        String contentTemp = getResources().getString(2131690102);
        String content = String.format(contentTemp, getLoginBean().getProfileshare_url());

        // ACTION_SENDTO with a mailto: Uri lets only email apps handle the intent. The subject and
        // body are filled from resources, and the body has the share link formatted in.
        Uri emailTo = Uri.parse("mailto:"+getLoginBean().getUsername());
        Intent intent = new Intent( Intent.ACTION_SENDTO, emailTo); //设置邮件默认地址
        intent.putExtra( Intent.EXTRA_SUBJECT, title); //设置邮件默认标题
        intent.putExtra( Intent.EXTRA_TEXT, content); //设置要默认发送的内容
        startActivity(intent); //调用系统发送邮件

    }

    @OnClick(2131231099)
    public void inviteBySMS(){
        String contentTemp = getResources().getString(2131690102);
        String content = String.format(contentTemp, getLoginBean().getProfileshare_url());

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type with the sms_body extra opens a messaging app with the invite text
        // pre-filled.
        intent.setType("vnd.android-dir/mms-sms");
        intent.putExtra("sms_body", content);
        startActivity(intent);
    }

    @OnClick(2131231585)
    public void copyLink(){
        // Copies the link to the clipboard, then also opens it in WebActivity under the "weB_Url"
        // extra.
        clipboardManager.setText(getLoginBean().getProfileshare_url());

        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("weB_Url",getLoginBean().getProfileshare_url());
        startActivity(intent);
    }

    @OnClick(2131231666)
    public void shareUrl(){
        // Tapping the shown link opens it in WebActivity under the same "weB_Url" key.
        Intent intent = new Intent(this,WebActivity.class);
        intent.putExtra("weB_Url",getLoginBean().getProfileshare_url());
        startActivity(intent);
    }
}
