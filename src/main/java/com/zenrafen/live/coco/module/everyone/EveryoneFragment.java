/*
 * Screen for starting a video match. The user picks a match sex, sees a local camera preview and
 * starts a match. lazyLoad sets up the handler, the MainActivity reference and the sex dialog, and
 * fills in the current sex label. When the login user's signup_confirm is 1, it also shows a
 * first-run tip and sends a registration event to AppsFlyer. EventBus delivers Sex and Preview
 * events on the main thread. checkSex updates the sex that toMatch and tryLoad use, and
 * startPreview shows the shared RtcEngine's local video inside the preview frame.
 */
package com.zenrafen.live.coco.module.everyone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.dialog.SelectSexDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.everyone.activity.CallEveryoneActivity;
import com.zenrafen.live.coco.module.everyone.activity.ChatHistoryActivity;
import com.zenrafen.live.coco.utils.Mlog;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EveryoneFragment extends BaseFragment {
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.preview)
    FrameLayout preview;
    @BindView(R.id.first_tip)
    FrameLayout firstTip;

    MainActivity mainActivity;
    SelectSexDialog sexDialog;
    /**
     * checkSex handles 0, 1 and 2. A value of 0 lets toMatch skip the token check.
     */
    int sex = 0;
    /**
     * Set when the fade starts, so further taps do not restart the animation.
     */
    boolean tipShown = false;
    Handler handler;

    @Override
    protected int getLayoutId() {
        return 2131361974;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        Mlog.logError("EveryoneFragment");
        mImmersionBar = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true);
        mImmersionBar.init();
    }

    @Override
    protected void lazyLoad() {
        handler = new Handler();
        mainActivity = (MainActivity) getActivity();
        sexDialog = new SelectSexDialog(mainActivity);
        // Calls checkSex directly with the current sex so the label is filled before any Sex event
        // arrives.
        checkSex(new EventType.Sex(sex));

        if (1 == getLoginUser().getSignup_confirm()) {
            firstTip.setVisibility(View.VISIBLE);
            {
                Map<String, Object> eventValue = new HashMap<>();

                // The value is a string with a leading space: " 1" when App.attributedFromCampaign
                // is true, otherwise " 0".
                String complete_signup= App.attributedFromCampaign ? " 1" : " 0";
                eventValue.put("af_registration_method", complete_signup);
                Mlog.logError(complete_signup);
                AppsFlyerLib.getInstance().trackEvent(mainActivity, "af_complete_registration", eventValue);
            }
        }
    }

    @OnClick
    public void toMatch() {
        // The balance matters only when sex is not 0. For example, sex 1 with 0 tokens shows a
        // dialog whose positive button opens the token purchase through MainActivity. Sex 0 goes
        // straight to tryLoad whatever the balance.
        int balance = getLoginUser().getTokens();
        if (sex == 0) {
            tryLoad();
        } else {
            if (balance > 0) {
                tryLoad();
            } else {
                new AlertDialog.Builder(mainActivity).setMessage(2131689668).setPositiveButton(2131689737, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mainActivity.openBuyToken();
                        dialogInterface.dismiss();
                    }
                }).show();
            }
        }
    }

    @OnClick
    public void firstTip() {
        if (!tipShown) {
            // The tip is set to GONE only in onAnimationEnd, so it stays in place until the
            // fade-out finishes.
            Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.fade_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    firstTip.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            firstTip.startAnimation(animation);
            tipShown = true;
        }
    }

    private void tryLoad() {
        Intent intent = new Intent(mainActivity, CallEveryoneActivity.class);
        // The chosen sex goes to CallEveryoneActivity under the "maTch_sEX" extra.
        // overridePendingTransition is called right after startActivity so the fade applies to
        // that transition.
        intent.putExtra("maTch_sEX", sex);
        startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick
    public void toHistory() {
        startActivity(new Intent(mainActivity, ChatHistoryActivity.class));
    }

    @OnClick
    public void selectSexDialog() {
        sexDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkSex(EventType.Sex s) {
        sex = s.sex;
        // Sex values outside 0 to 2 are still stored in sex but leave the label unchanged.
        switch (s.sex) {
            case 0:
                tvSex.setText(2131689652);
                break;
            case 1:
                tvSex.setText(2131689664);
                break;
            case 2:
                tvSex.setText(2131689653);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startPreview(EventType.Preview p) {
        // Only a Preview event with index 0 starts the camera preview; any other index is ignored.
        if (p.index == 0) {
            Mlog.logError("----------------------result=" +getRtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION));
            SurfaceView surfaceView;
            // The renderer SurfaceView is created once. Later events reuse child 0 instead of
            // stacking a new surface in preview on each event.
            if (preview.getChildCount() == 0) {
                surfaceView = RtcEngine.CreateRendererView(getApp());
                // Both z-order calls place the surface above the window's other content, so the
                // camera image is not hidden behind the frame's siblings.
                surfaceView.setZOrderOnTop(true);
                surfaceView.setZOrderMediaOverlay(true);
                preview.addView(surfaceView);
            } else {
                surfaceView = (SurfaceView) preview.getChildAt(0);
            }
            // Video is enabled and the profile set before the local canvas is bound and the
            // preview started. RENDER_MODE_HIDDEN fills the view, cropping the image where needed,
            // and uid 0 refers to the local user.
            getRtcEngine().enableVideo();
            getRtcEngine().setVideoProfile(40, false);
            getRtcEngine().setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
            getRtcEngine().startPreview();
        }
    }
}
