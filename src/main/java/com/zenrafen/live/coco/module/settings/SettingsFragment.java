/*
 * Builds the account screen: profile header, token and diamond balances, online status and charge
 * rows, and entries that open other screens, web pages or dialogs. lazyLoad fills the views once
 * from the logged-in user. onResume fetches a fresh summary whose amounts are saved to
 * LocalUserInfo and shown, and onPause cancels that fetch. Balance events re-read the stored user.
 * The OnlinePresenter, built with this fragment as its OnlineView, reports changes back through
 * showOnlineUpdate. Clicks are routed by view id.
 */
package com.zenrafen.live.coco.module.settings;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.OnlineAmountDialog;
import com.zenrafen.live.coco.common.dialog.OnlineStatusDialog;
import com.zenrafen.live.coco.common.dialog.RateDialog;
import com.zenrafen.live.coco.model.bean.ChangeDiamondBean;
import com.zenrafen.live.coco.model.bean.ChangeTokenBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.SecurityCodeBean;
import com.zenrafen.live.coco.model.bean.UpdateOnlineBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.module.common.WebActivity;
import com.zenrafen.live.coco.module.live.activity.TopCakersActivity;
import com.zenrafen.live.coco.module.live.activity.TopFansActivity;
import com.zenrafen.live.coco.module.live.activity.TopVideosActivity;
import com.zenrafen.live.coco.module.settings.activity.BlockedActivity;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.module.settings.activity.EarnTokensActivity;
import com.zenrafen.live.coco.module.settings.activity.FollowListActivity;
import com.zenrafen.live.coco.module.settings.activity.ProfileActivity;
import com.zenrafen.live.coco.module.settings.view.OnlineView;
import com.zenrafen.live.coco.presenter.OnlinePresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.ImageTextView;
import com.zenrafen.live.coco.ui.SettingView;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration;
import com.zendesk.sdk.feedback.ui.ContactZendeskActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingsFragment extends BaseFragment implements OnlineView{


    @BindView(R.id.civ_head)
    CircleImageView civHead;
    /**
     * A new dialog is built on each showFeedbackDialog call; the button listeners dismiss
     * whichever instance is current.
     */
    Dialog feedbackDialog;
    @BindView(R.id.iv_online_status)
    ImageTextView ivOnlineStatus;
    @BindView(R.id.tv_online_status)
    TextView tvOnlineStatus;
    @BindView(R.id.tv_online_amount)
    TextView tvOnlineAmount;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.item_cash_out)
    LinearLayout itemCashOut;
    @BindView(R.id.item_free_tokens)
    LinearLayout itemFreeTokens;
    @BindView(R.id.item_cam)
    SettingView itemCam;
    @BindView(R.id.item_fuzz)
    SettingView itemFuzz;
    @BindView(R.id.item_online_status)
    LinearLayout itemOnlineStatus;
    @BindView(R.id.item_online_amount)
    LinearLayout itemOnlineAmount;
    @BindView(R.id.tv_token_setting)
    TextView tvTokenSetting;
    @BindView(R.id.tv_diamond_setting)
    TextView tvDiamondSetting;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_fragment_me;
    }


    @Override
    protected void initImmersionBar() {
        // The status bar is made transparent, and toTop is set as the title bar so the library can
        // offset it below the status bar.
        mImmersionBar = ImmersionBar.with(this)
                .transparentStatusBar()
                .titleBar(R.id.toTop)
                .statusBarDarkFont(true);
        mImmersionBar.init();
    }

    RateDialog rateDialog;
    OnlineStatusDialog onlineStatusDialog;
    OnlineAmountDialog onlineAmountDialog;
    UserInfoBiz userInfoBiz;
    OnlinePresenter onlinePresenter;
    @Override
    protected void lazyLoad() {
        activity = getActivity();
        userInfoBiz = new IUserInfoBiz();
        onlinePresenter = new OnlinePresenter(this);
        // Only the exact string "0" shows the free label. Any other amount is shown as it is.
        if (getLoginUser().getOnline_gift_amount().equals("0")) {
            tvOnlineAmount.setText(getResources().getString(R.string.free));
        } else {
            tvOnlineAmount.setText(getResources().getString(R.string.tokens, getLoginUser().getOnline_gift_amount()));
        }
        // typeOne selects the online icon and text, and typeZero the always-shown ones. Any other
        // value leaves both views as the layout set them.
        if (getLoginUser().getOnline_sataus().equals(ParamUtil.typeOne)) {
            ivOnlineStatus.setImage(R.mipmap.online);
            tvOnlineStatus.setText(getResources().getString(R.string.only_show_while_im_online));
        } else if (getLoginUser().getOnline_sataus().equals(ParamUtil.typeZero)) {
            ivOnlineStatus.setImage(R.mipmap.always);
            tvOnlineStatus.setText(getResources().getString(R.string.show_all_the_time));
        }
        // Both rows keep their layout visibility unless their flag is exactly 1.
        if (getLoginUser().getCash_out() == 1) {
            itemCashOut.setVisibility(View.VISIBLE);
        }
        if (getLoginUser().getToken_menu() == 1) {
            itemFreeTokens.setVisibility(View.VISIBLE);
        }
        // defaultHead is kept for onResume, which uses it as the avatar placeholder.
        defaultHead = getLoginUser().getDefaultHead();
        String urlPath = getLoginUser().getImageUrl();
        // The image loads only when the URL is non-empty and differs from avatarUrl, so a repeat
        // call with the same URL skips the reload. avatarUrl is then reused by onResume.
        if (!TextUtils.isEmpty(urlPath) &&
                !urlPath.equals(avatarUrl)) {
            avatarUrl = urlPath;
            ParamUtil.loadImage(avatarUrl, activity, civHead);
        }
        // Each promo row appears only when promotion is on and that row's own link is non-empty.
        // Its icon falls back to a bundled placeholder while loading.
        if (getLoginUser().getPromote_app() == 1) {
            if(!TextUtils.isEmpty(getLoginUser().getPromo_app_link_cake2())){
                ParamUtil.loadImageWithPlaceholder(getLoginUser().getPromo_app_icon_cake2(), activity,itemFuzz.getLogoImageView(), R.mipmap.default_promo_fuzz_logo);
                itemFuzz.getTitleTextView().setText(getLoginUser().getPromo_app_desc_cake2());
                itemFuzz.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(getLoginUser().getPromo_app_link_cake())){
                ParamUtil.loadImageWithPlaceholder(getLoginUser().getPromo_app_icon_cake(), activity,itemCam.getLogoImageView(), R.mipmap.default_promo_cam_logo);
                itemCam.getTitleTextView().setText(getLoginUser().getPromo_app_desc_cake());
                itemCam.setVisibility(View.VISIBLE);
            }
        }
        rateDialog = new RateDialog(activity);
        tvNickName.setText(getLoginUser().getNickname());
        // Tokens and diamonds share one format resource. updateBalances and both event handlers
        // write these two views the same way.
        tvTokenSetting.setText(getString(2131690113,getLoginUser().getTokens()));
        tvDiamondSetting.setText(getString(2131690113,getLoginUser().getDiamonds()));
    }

    @Override
    public void onResume() {
        super.onResume();
        Mlog.logError("-----------setting onResume");
        // Re-applied on every resume, so name and avatar changes stored elsewhere show on return.
        tvNickName.setText(getLoginUser().getNickname());
        ParamUtil.loadImageWithPlaceholder(avatarUrl,activity,civHead,defaultHead);
        //updateBalances
        summarySubscription = onlinePresenter.userInfoBiz.getUserSummary(getLoginUser().getUsername())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommonBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(CommonBean commonBean) {
                        updateBalances(commonBean);
                    }
                });
    }

    /**
     * Holds only the latest onResume fetch; each resume replaces it.
     */
    Subscription summarySubscription;

    @Override
    public void onPause() {
        // Cancelling here stops a late summary from writing to the views while the fragment is
        // paused.
        if (summarySubscription != null && !summarySubscription.isUnsubscribed()) {
            summarySubscription.unsubscribe();
        }
        super.onPause();
    }

    @OnClick(R.id.tv_cakers)
    public void toCakers() {
        startActivity(new Intent(getActivity(),TopCakersActivity.class));
    }
    @OnClick(R.id.tv_fans)
    public void toFans() {
        startActivity(new Intent(getActivity(),TopFansActivity.class));
    }
    @OnClick(R.id.civ_flag)
    public void toTopVideos() {
        startActivity(new Intent(activity,TopVideosActivity.class));
    }
    Activity activity;
    @OnClick({
            R.id.tv_diamondsInfo,
            R.id.item_cash_out,
            R.id.item_free_tokens,
            R.id.item_cam,
            R.id.item_fuzz,
            R.id.iv_profile,
            R.id.tv_cakper,
            R.id.ll_blocked,
            R.id.ll_follow,
            R.id.ll_fans,
            R.id.ll_message,
            R.id.ll_message_request,
            R.id.ll_refer,
            R.id.ll_rate,
            R.id.ll_faq,
            R.id.ll_policy,
            R.id.ll_check_version,
            R.id.ll_feedback
    })
    public void click(View view){
        switch (view.getId()){
            // Web entries build their address by appending a path from the login user to a fixed
            // base address, then open it in WebActivity.
            case R.id.item_cam:
                openWebPage("https://www.streamsite.example"+getLoginUser().getPromo_app_link_cake());
                Mlog.logError(getLoginUser().getPromo_app_link_cake());
                break;
            case R.id.item_fuzz:
                openWebPage("https://www.streamsite.example"+getLoginUser().getPromo_app_link_cake2());
                Mlog.logError(getLoginUser().getPromo_app_link_cake2());
                break;
            case R.id.iv_profile:
            case R.id.tv_cakper:
                startActivity(new Intent(activity,ProfileActivity.class));
                break;
            case R.id.item_cash_out:
                openWebPage("https://www.streamsite.example"+getLoginUser().getCashoutUrl());
                break;
            case R.id.item_free_tokens:
                startActivity(new Intent(activity,EarnTokensActivity.class));
                break;
            case R.id.tv_diamondsInfo:
                startActivity(new Intent(activity,BuyTokenActivity.class));
                break;
            case R.id.ll_blocked:
                startActivity(new Intent(activity,BlockedActivity.class));
                break;
            case R.id.ll_follow:
                // FollowListActivity chooses its list from the "sEttiNgs_friENds" extra: follow
                // sends 2002, fans 2003, messages 2001 and message requests 2004.
                Intent intent2 = new Intent(activity,FollowListActivity.class);
                intent2.putExtra("sEttiNgs_friENds",2002);
                startActivity(intent2);
                break;
            case R.id.ll_fans:
                Intent intent3 = new Intent(activity,FollowListActivity.class);
                intent3.putExtra("sEttiNgs_friENds",2003);
                startActivity(intent3);
                break;
            case R.id.ll_message:
                Intent intent4 = new Intent(activity,FollowListActivity.class);
                intent4.putExtra("sEttiNgs_friENds",2001);
                startActivity(intent4);
                break;
            case R.id.ll_message_request:
                Intent intent5 = new Intent(activity,FollowListActivity.class);
                intent5.putExtra("sEttiNgs_friENds",2004);
                startActivity(intent5);
                break;
            case R.id.ll_refer:
                getApp().inviteFriends(activity);
                break;
            case R.id.ll_rate:
                rateDialog.show();
                break;
            case R.id.ll_faq:
                openWebPage("https://www.streamsite.example"+getLoginUser().getFaqUrl());
                break;
            case R.id.ll_policy:
                openWebPage("https://www.streamsite.example"+getLoginUser().getPolicyUrl());
                break;
            case R.id.ll_feedback:
                showFeedbackDialog(activity);
                break;
            case R.id.ll_check_version:
                // This entry runs tryLoad, which requests the security code and shows its message.
                tryLoad();
                break;
        }
    }

    /**
     * updateOnline
     *
     */
    @OnClick({R.id.item_online_amount, R.id.item_online_status})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_online_amount:
                // Each dialog is built on first use and then reused. Both share onlinePresenter,
                // which reports to this fragment as its OnlineView.
                if (onlineAmountDialog == null) {
                    onlineAmountDialog = new OnlineAmountDialog(activity,onlinePresenter);
                }
                onlineAmountDialog.showDialog();
                break;
            case R.id.item_online_status:
                if (onlineStatusDialog == null) {
                    onlineStatusDialog = new OnlineStatusDialog(activity,onlinePresenter);
                }
                onlineStatusDialog.showDialog();
                break;
        }
    }

    public void openWebPage(String url){
        Intent intent = new Intent(activity, WebActivity.class);
        // The extra key is case-sensitive, so any change must match the place that reads it.
        intent.putExtra("weB_Url",url);
        startActivity(intent);
    }

    /**
     * Requests the security code and shows its message in a dialog.
     */
    public void tryLoad(){
        // Retrofit on Android delivers onResponse on the main thread, which is why the AlertDialog
        // can be built there. A null body shows nothing.
        userInfoBiz.requestSecurityCode(getLoginUser().getUsername())
                .enqueue(new Callback<SecurityCodeBean>() {
                    @Override
                    public void onResponse(Call<SecurityCodeBean> call, Response<SecurityCodeBean> response) {
                        SecurityCodeBean body = response.body();
                        if (body != null) {
                            new AlertDialog.Builder(activity)
                                    .setTitle(R.string.Security)
                                    .setMessage(body.getMessage())
                                    .setNegativeButton(R.string.ok, null)
                                    .show();
                        }
                    }
                    @Override
                    public void onFailure(Call<SecurityCodeBean> call, Throwable t) {
                        // Any failed call shows the network error text in the same titled dialog.
                        new AlertDialog.Builder(activity)
                                .setTitle(R.string.Security)
                                .setMessage(R.string.network_error)
                                .setNegativeButton(R.string.ok, null)
                                .show();
                    }
                });
    }

    /**
     * updateTokens
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshtoken(ChangeTokenBean event) {
        Mlog.logError("refreshtoken-------------");
        // The event's content is not read. The value comes from getLoginUser, so the stored user
        // must already hold the new balance when the event is posted.
        tvTokenSetting.setText(getString(2131690113,getLoginUser().getTokens()));
    }

    /**
     * updateDiamond
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshdiamond(ChangeDiamondBean event) {
        Mlog.logError("refreshdiamond-------------");
        // Same rule as refreshtoken: the diamonds shown are whatever getLoginUser holds at that
        // moment.
        tvDiamondSetting.setText(getString(2131690113,getLoginUser().getDiamonds()));
    }

    /**
     * avatarUrl remembers the last loaded URL for the reload check in lazyLoad. defaultHead is the
     * placeholder resource id.
     */
    String avatarUrl;
    int defaultHead;

    /**
     * updateInfo
     *
     * @param c
     */
    private void updateBalances(CommonBean c) {
        // The stored user is updated and saved before the views change, so later getLoginUser
        // reads and balance events see the same amounts. amount is tokens and amount_1 is
        // diamonds.
        UserLoginBean sender = LocalUserInfo.getUserInfo();
        sender.setTokens(c.getAmount());
        sender.setDiamonds(c.getAmount_1());
        LocalUserInfo.saveUserInfo(sender);
        tvDiamondSetting.setText(getString(2131690113,c.getAmount_1()));
        tvTokenSetting.setText(getString(2131690113,c.getAmount()));
    }

    /**
     * feedback
     * @param context
     */
    String feedbackInfo;
    public void showFeedbackDialog(final Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.feedback_dialog_layout, null);
        final EditText feedbackEdit = (EditText) dialogView.findViewById(R.id.tv_feedback_content);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancel_button);
        Button submitButton = (Button) dialogView.findViewById(R.id.submit_button);

        feedbackDialog = new Dialog(context, R.style.myFeedbackDialog);
        feedbackDialog.setContentView(dialogView);
        // Not cancelable, so the back key and outside taps do nothing; only Cancel or Submit
        // closes the dialog.
        feedbackDialog.setCancelable(false);
        feedbackDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                feedbackEdit.setFocusable(true);
                feedbackEdit.setFocusableInTouchMode(true);
            }
        });
        feedbackDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                feedbackDialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built at submit time from the user's email, user id, app version and device
                // model. The request subject is the text typed at that moment.
                feedbackInfo = "From CAKE"+"\n" + "email:" + getLoginUser().getEmail()+"\n"  + "idfa:" + ParamUtil.getUserId()+"\n" + "Android_VERSION" + ParamUtil.version+"\n"+ "Modle:" + android.os.Build.MODEL+"\n";
                ContactZendeskActivity.startActivity(context, new BaseZendeskFeedbackConfiguration() {
                    @Override
                    public String getRequestSubject() {
                        return feedbackEdit.getText().toString();
                    }
                    @Override
                    public String getAdditionalInfo() {
                        return feedbackInfo;
                    }
                });
                feedbackDialog.dismiss();
            }
        });
        Window dialogWindow = feedbackDialog.getWindow();
        WindowManager m = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT ;
        // Width is 60% of the display width, truncated to int: a 1080-pixel display gives 648.
        // Height wraps the content.
        p.width = (int) (m.getDefaultDisplay().getWidth() * 0.6);
        dialogWindow.setAttributes(p);
        feedbackDialog.show();
    }

    @Override
    public void showOnlineUpdate(UpdateOnlineBean updateOnlineBean) {
        // Any status other than typeOne shows the always-visible state, unlike lazyLoad, which
        // leaves unknown values unchanged.
        if (updateOnlineBean.getOnline_status().equals(ParamUtil.typeOne)) {
            ivOnlineStatus.setImage(R.mipmap.online);
            tvOnlineStatus.setText(getResources().getString(R.string.only_show_while_im_online));
        } else {
            ivOnlineStatus.setImage(R.mipmap.always);
            tvOnlineStatus.setText(getResources().getString(R.string.show_all_the_time));
        }
        // A charge of 0 shows the free label; any other value is formatted into the tokens string.
        if (updateOnlineBean.getDiscoverCallCharge() == 0) {
            tvOnlineAmount.setText(getResources().getString(R.string.free));
        } else {
            tvOnlineAmount.setText(getResources().getString(R.string.tokens, updateOnlineBean.getDiscoverCallCharge()));
        }
    }
    @Override
    public void showMessage(String message) {
        showToast3(message);
    }
}
