/*
 * Settings screen for the signed-in user. initView fills the rows from cached getUserInfo() values
 * and shows optional rows (cash-out, free tokens and two promoted apps) only when their flags or
 * links allow. Two OnClick methods route taps to other activities, to web pages through
 * openWebPage, to dialogs, or to the feedback flow. Online status and amount go through
 * OnlinePresenter using dialogs created on first use, and the OnlineView methods showOnlineUpdate
 * and showMessage repaint the result. The token and diamond labels refresh on EventBus events
 * between registration in initView and unregistration in onDestroy.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.OnlineAmountDialog;
import com.zenrafen.live.coco.common.dialog.OnlineStatusDialog;
import com.zenrafen.live.coco.common.dialog.RateDialog;
import com.zenrafen.live.coco.model.bean.ChangeDiamondBean;
import com.zenrafen.live.coco.model.bean.ChangeTokenBean;
import com.zenrafen.live.coco.model.bean.SecurityCodeBean;
import com.zenrafen.live.coco.model.bean.UpdateOnlineBean;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.module.common.WebActivity;
import com.zenrafen.live.coco.module.settings.view.OnlineView;
import com.zenrafen.live.coco.presenter.OnlinePresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.ImageTextView;
import com.zenrafen.live.coco.ui.SettingView;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends BaseActivity implements OnlineView {
    @BindView(R.id.item_online_amount) LinearLayout itemOnlineAmount;
    @BindView(R.id.item_online_status) LinearLayout itemOnlineStatus;
    @BindView(R.id.iv_online_status) ImageTextView ivOnlineStatus;
    @BindView(R.id.tv_nick_name) TextView tvNickName;
    @BindView(R.id.tv_online_status) TextView tvOnlineStatus;
    @BindView(R.id.tv_online_amount) TextView tvOnlineAmount;
    @BindView(R.id.item_free_tokens) LinearLayout itemFreeTokens;
    @BindView(R.id.item_cash_out)   LinearLayout itemCashOut;
    @BindView(R.id.item_fuzz)       SettingView itemFuzz;
    @BindView(R.id.item_cam)        SettingView itemCam;
    @BindView(R.id.tv_token_setting) TextView tvTokenSetting;
    @BindView(R.id.tv_diamond_setting) TextView tvDiamondSetting;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.titlebar)
    TitleBar titleBar;

    /**
     * Rating dialog built once in initView and reused on every rate-us tap.
     */
    RateDialog rl;
    /**
     * Reference to this same activity, set in initView and used as the Context inside anonymous
     * callbacks.
     */
    SettingsActivity activity;
    /**
     * Replaced on each showFeedbackDialog call; that dialog's button listeners dismiss whichever
     * dialog this field holds when they run.
     */
    Dialog dialog;

    /**
     * Built when the confirm button is pressed and returned later by the feedback configuration's
     * getAdditionalInfo.
     */
    String feedbackInfo;
    /**
     * Taken from getUserInfo() in initView and passed as the fourth argument when onResume loads
     * the avatar.
     */
    int defaultHead;
    UserInfoBiz userInfoBiz;
    OnlinePresenter onlinePresenter;
    OnlineStatusDialog onlineStatusDialog;
    OnlineAmountDialog onlineAmountDialog;

    /**
     * The avatar URL last loaded. It is null until initView finds a non-empty image URL, and
     * onResume reloads from it.
     */
    String headUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void initImmersionBar() {
        // Replaces the superclass's bar with one tied to this screen's title bar, a white status
        // bar and keyboard handling; init applies the settings.
        super.initImmersionBar();
        immersionBar = ImmersionBar
                .with(this)
                .titleBar(titleBar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override protected void initView() {
        // The left text works as the back control.
        titleBar.setLeftTextWithListener(getResources().getString(R.string.settings), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }).setTitleRes(2131690071);

        // Paired with the unregister in onDestroy; without it, the Subscribe methods below get no
        // events.
        EventBus.getDefault().register(this);
        activity = this;
        userInfoBiz = new IUserInfoBiz();
        onlinePresenter = new OnlinePresenter(this);

        // The amount is compared as text, so only the exact string "0" selects the second
        // description; a value such as "0.0" would show the first.
        if (getUserInfo().getOnline_gift_amount().equals("0")) {
            tvOnlineAmount.setText(getResources().getString(R.string.money_desc_status2));
        } else {
            tvOnlineAmount.setText(getResources().getString(R.string.money_desc_status));
        }

        // Only the two known statuses change the views; any other value leaves them as they are.
        if (getUserInfo().getOnline_sataus().equals(ParamUtil.STATUS_STEALTH)) {
            ivOnlineStatus.setImage(R.drawable.hd_me_11);
            tvOnlineStatus.setText(getResources().getString(R.string.stealth));
        } else if (getUserInfo().getOnline_sataus().equals(ParamUtil.STATUS_ONLINE)) {
            ivOnlineStatus.setImage(R.drawable.hd_me_10);
            tvOnlineStatus.setText(getResources().getString(R.string.online24));
        }

        // Both rows are only ever made visible here, on a flag of 1; other values leave them as
        // they were.
        if (getUserInfo().getCash_out() == 1) {
            itemCashOut.setVisibility(View.VISIBLE);
        }

        if (getUserInfo().getToken_menu() == 1) {
            itemFreeTokens.setVisibility(View.VISIBLE);
        }

        defaultHead = getUserInfo().getDefaultHead();

        String imgUrl = getUserInfo().getImageUrl();
        // Skips the load when the URL is empty or matches the one already loaded. On the first run
        // headUrl is null, so any non-empty URL loads.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.equals(headUrl)) {
            headUrl = imgUrl;
            ParamUtil.loadImage(headUrl, activity, civHead);
        }

        // Each promoted row appears only when promotion is on and its own link is non-empty; the
        // drawable passed to loadImage goes as its fourth argument.
        if (getUserInfo().getPromote_app() == 1) {
            if (!TextUtils.isEmpty(getUserInfo().getPromo_app_link_cake2())) {
                ParamUtil.loadImage(getUserInfo().getPromo_app_icon_cake2(), activity, itemFuzz.getLogoImageView(),R.drawable.logo_fuzz_cake);
                itemFuzz.getTitleTextView().setText(getUserInfo().getPromo_app_desc_cake2());
                itemFuzz.setVisibility(View.VISIBLE);

            }
            if (!TextUtils.isEmpty(getUserInfo().getPromo_app_link_cake())) {
                ParamUtil.loadImage(getUserInfo().getPromo_app_icon_cake(), activity, itemCam.getLogoImageView(),R.drawable.logo_cam_cake);
                itemCam.getTitleTextView().setText(getUserInfo().getPromo_app_desc_cake());
                itemCam.setVisibility(View.VISIBLE);
            }
        }

        rl = new RateDialog(activity);
        tvNickName.setText(getUserInfo().getNickname());
        // Both labels use the same tokens format string, one filled with the token count and one
        // with the diamond count.
        tvTokenSetting.setText(getString(R.string.tokens, getUserInfo().getTokens()));
        tvDiamondSetting.setText(getString(R.string.tokens, getUserInfo().getDiamonds()));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints the nickname from getUserInfo() on every resume, for example after returning
        // from ProfileActivity, and reloads the avatar from headUrl, which only initView assigns.
        tvNickName.setText(getUserInfo().getNickname());
        ParamUtil.loadImage(headUrl, activity, civHead, defaultHead);
    }

    /**
     * Every id listed here has a case below; each case opens an activity, a dialog, the feedback
     * flow or a web page, or closes the screen.
     */
    @OnClick({R.id.civ_head, R.id.tv_nick_name, R.id.item_block_list,
            R.id.item_cash_out, R.id.item_friend, R.id.item_follower, R.id.item_following,
            2131231112, 2131231128, R.id.item_help, R.id.item_privacy_policy,
            R.id.item_rate_us,R.id.item_exit,R.id.item_free_tokens,
            R.id.item_buy_tokens,R.id.item_fuzz,R.id.item_cam,
            R.id.item_reset_pwd})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.item_reset_pwd:{
                // Requests a security code for the current username and shows the reply in an
                // alert.
                activity.requestSecurityCode();
                break;
            }

            case R.id.civ_head:
            case R.id.tv_nick_name:{
                // The avatar and the nickname both open the profile screen.
                startActivity(new Intent(activity, ProfileActivity.class));
                break;
            }
            case R.id.item_exit:{
                // Sets result code 3001 for the activity that started this one, then closes.
                setResult(3001);
                finish();
                break;
            }

            case R.id.item_follower: {
                Intent intent = new Intent(activity, FollowListActivity.class);
                // Each list row sends its own code under this extra key: friend 2001, following
                // 2002, follower 2003, and the row with a numeric id 2004.
                intent.putExtra("sEttiNgs_friENds", 2003);
                startActivity(intent);
                break;
            }

            case R.id.item_following: {
                Intent intent = new Intent(activity, FollowListActivity.class);
                intent.putExtra("sEttiNgs_friENds", 2002);

                startActivity(intent);
                break;
            }

            case R.id.item_friend: {
                Intent intent = new Intent(activity, FollowListActivity.class);
                intent.putExtra("sEttiNgs_friENds", 2001);
                startActivity(intent);
                break;
            }

            case 2131231128: {
                Intent intent = new Intent(activity, FollowListActivity.class);
                intent.putExtra("sEttiNgs_friENds", 2004);
                startActivity(intent);
                break;
            }

            case R.id.item_rate_us :
                // Reuses the single RateDialog built in initView.
                rl.show();
                break;
            case R.id.item_buy_tokens:
                startActivity(new Intent(activity,BuyTokenActivity.class));
                break;
            case R.id.item_free_tokens:
                startActivity(new Intent(activity, EarnTokensActivity.class));
                break;
            case R.id.item_help:
                showFeedbackDialog(activity);
                break;
            case R.id.item_fuzz:
                // The web rows put a fixed site prefix before a value from getUserInfo(); for
                // example, a link value of "/a" opens the prefix followed by "/a". The link is
                // also written to the error log.
                activity.openWebPage("http://www.liveapp.example" + getUserInfo().getPromo_app_link_cake2());
                Mlog.logError(getUserInfo().getPromo_app_link_cake2());
                break;
            case R.id.item_cam :
                activity.openWebPage("http://www.liveapp.example" + getUserInfo().getPromo_app_link_cake());
                Mlog.logError(getUserInfo().getPromo_app_link_cake());

                break;
            case R.id.item_block_list:
                startActivity(new Intent(activity, BlockedActivity.class));
                break;
            case R.id.item_cash_out :
                activity.openWebPage("http://www.liveapp.example" + getUserInfo().getCashoutUrl());
                break;
            case R.id.item_privacy_policy:
                activity.openWebPage("http://www.liveapp.example" + getUserInfo().getPolicyUrl());
                break;
            case 2131231112:
                activity.openWebPage("http://www.liveapp.example" + getUserInfo().getFaqUrl());
                break;
        }
    }

    @OnClick({R.id.item_online_amount, R.id.item_online_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_online_amount:
                // Each dialog is created on the first tap, reused afterwards, and shares the
                // single onlinePresenter.
                if (onlineAmountDialog == null) {
                    onlineAmountDialog = new OnlineAmountDialog(activity, onlinePresenter);
                }
                onlineAmountDialog.showDialog();
                break;
            case R.id.item_online_status:
                if (onlineStatusDialog == null) {
                    onlineStatusDialog = new OnlineStatusDialog(activity, onlinePresenter);
                }
                onlineStatusDialog.showDialog();
                break;
        }
    }

    /**
     * All web rows end up here; the URL goes under the same extra key that ProfileActivity uses
     * for its share link.
     */
    public void openWebPage(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("weB_Url", url);
        startActivity(intent);
    }

    public void requestSecurityCode() {
        // Retrofit's enqueue runs the request in the background and, on Android, delivers the
        // callbacks on the main thread, so the alerts can be shown directly.
        userInfoBiz.requestSecurityCode(getUserInfo().getUsername()).enqueue(new Callback<SecurityCodeBean>() {
            @Override public void onResponse(Call<SecurityCodeBean> call, Response<SecurityCodeBean> response) {
                SecurityCodeBean body = response.body();
                // A null body shows nothing.
                if (body != null) {
                    // Shows the message text from the server's reply.
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.alternative_security_code)
                            .setMessage(body.getMessage())
                            .setNegativeButton(R.string.OK, null).show();
                }
            }

            // Any failure shows the network error text, whatever its cause.
            @Override public void onFailure(Call<SecurityCodeBean> call, Throwable t) {
                new AlertDialog.Builder(activity)
                        .setTitle(R.string.alternative_security_code)
                        .setMessage(R.string.network_error)
                        .setNegativeButton(R.string.OK, null).show();
            }
        });
    }


    /**
     * Runs on the main thread, so it can update views whatever thread posts the event. The event
     * itself is ignored and the value is read again from getUserInfo().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshtoken(ChangeTokenBean changeTokenBean) {
        Mlog.logError("refreshtoken-------------");
        tvTokenSetting.setText(getString(R.string.tokens, getUserInfo().getTokens()));
    }

    /**
     * Like refreshtoken, this ignores the event's contents and rereads the diamond count from
     * getUserInfo().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshdiamond(ChangeDiamondBean changeDiamondBean) {
        Mlog.logError("refreshdiamond-------------");
        tvDiamondSetting.setText(getString(R.string.tokens, getUserInfo().getDiamonds()));
    }

    /**
     * Builds a new dialog from the feedback layout on each call. setCancelable(false) blocks the
     * back key and outside touches, so only its two buttons close it.
     */
    public void showFeedbackDialog(final Context context) {
        final View myfeedbackinfo = LayoutInflater.from(context).inflate(R.layout.alert_feedback,
                null);
        final EditText myfeedinfo = (EditText) myfeedbackinfo.findViewById(R.id.et_myfeedbackinfo);

        Button btn_cancel = (Button) myfeedbackinfo.findViewById(R.id.cancel_button);
        Button btn_determine = (Button) myfeedbackinfo.findViewById(R.id.btn_determine);
        dialog = new Dialog(context, R.style.FullHeightDialog);
        dialog.setContentView(myfeedbackinfo);
        dialog.setCancelable(false);

        // The edit field becomes focusable only once the dialog is on screen.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                myfeedinfo.setFocusable(true);
                myfeedinfo.setFocusableInTouchMode(true);
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_determine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // device details attached to the support request
                feedbackInfo = "From CAKE" + "\nemail:" + getUserInfo().getEmail() +
                        "\nidfa:" + ParamUtil.getAdvertisingId() +
                        "\nAndroid_VERSION" + ParamUtil.ANDROID_VERSION +
                        "\nModle:" + Build.MODEL;

                // The configuration's getters return the typed text and feedbackInfo at the moment
                // they are called, not when the button was pressed.
                ContactZendeskActivity.startActivity(context, new BaseZendeskFeedbackConfiguration() {
                    @Override
                    public String getRequestSubject() {
                        return myfeedinfo.getText().toString();
                    }

                    @Override
                    public String getAdditionalInfo() {
                        return feedbackInfo;
                    }
                });

                // The dialog closes right after the contact screen is started.
                dialog.dismiss();

            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The width is 60 percent of the display width, truncated to an int; for example, 1080
        // pixels gives 648.
        lp.width = (int) (windowManager.getDefaultDisplay().getWidth() * 0.6);
        dialogWindow.setAttributes(lp);
        dialog.show();

    }

    @Override
    public void showOnlineUpdate(UpdateOnlineBean updateOnlineBean) {
        // Unlike initView, any status other than stealth is shown as online here.
        if (updateOnlineBean.getOnline_status().equals(ParamUtil.STATUS_STEALTH)) {
            ivOnlineStatus.setImage(R.drawable.hd_me_11);
            tvOnlineStatus.setText(getResources().getString(R.string.stealth));
        } else {
            ivOnlineStatus.setImage(R.drawable.hd_me_10);
            tvOnlineStatus.setText(getResources().getString(R.string.online24));
        }

        // The charge is compared as a number here, so only 0 selects the second description.
        if (updateOnlineBean.getDiscoverCallCharge() == 0) {
            tvOnlineAmount.setText(getResources().getString(R.string.money_desc_status2));
        } else {
            tvOnlineAmount.setText(getResources().getString(R.string.money_desc_status));
        }
    }

    @Override
    public void showMessage(String message) {
        showToast2(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops EventBus from delivering events to this activity and from holding a reference to
        // it.
        EventBus.getDefault().unregister(this);

    }
}
