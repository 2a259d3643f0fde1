/*
 * Runs one side of a one-on-one video call: it sets up the local camera preview, joins the call
 * channel once a token arrives, shows the remote stream, or plays a recorded clip instead when the
 * room is flagged as a recording. lazyLoad starts everything in order: it builds the self profile,
 * creates the presenter and handler, starts the preview, and then asks for a room or key. The
 * engine callbacks (join, first remote frame, offline, error) then drive the call, and the first
 * remote frame starts the charge, pay and earn timers. Those timers, the socket redeem listener
 * and the EventBus handlers all share the diamond counters and the remaining-time state.
 * showStatusCode is the single exit path; it settles earnings, stops every timer, leaves the
 * channel and finishes the activity.
 */
package com.zenrafen.live.coco.module.everyone.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.agora.AGEventHandler;
import com.zenrafen.live.coco.common.dialog.AbuseDialog;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.DiscoverPayDialog;
import com.zenrafen.live.coco.common.dialog.UserProfileDialog;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.model.bean.ChangeFemaleToken;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.DiscoverPayBean;
import com.zenrafen.live.coco.model.bean.DiscoverReddemBean;
import com.zenrafen.live.coco.model.bean.EventLiveFollowBean;
import com.zenrafen.live.coco.model.bean.EventShowAlert;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.IsVideoBean;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.module.everyone.view.RoomView;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.presenter.RoomPresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.FullVideoView;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Utils;
import com.zenrafen.live.coco.utils.glide.GlideLoder;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.socket.emitter.Emitter;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Acts as its own Handler.Callback for the earning ticks, its own engine event handler, and the
 * presenter's view.
 */
public class OneOnOneFragment extends BaseFragment implements Handler.Callback, AGEventHandler, RoomView {


    /**
     * The only arguments the fragment reads in lazyLoad are "roomInfo" and "gender". The int
     * gender is stored boxed through putSerializable, and Bundle.getInt still reads it back
     * because the stored value is an Integer.
     */
    public static OneOnOneFragment newInstance(GetRoomBean getRoomBean, int gender) {
        OneOnOneFragment fragment = new OneOnOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("roomInfo", getRoomBean);
        bundle.putSerializable("gender", gender);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.tv_not_right)
    TextView tvNotRight;
    @BindView(R.id.big_surface_view)
    FrameLayout bigSurfaceView;
    @BindView(R.id.small_surface_view)
    FrameLayout smallSurfaceView;
    @BindView(R.id.tv_diamonds1)
    TextView tvDiamonds1;
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_switch)
    ImageView ivChange;
    @BindView(R.id.tv_flag_user)
    TextView tvFlagUser;
    @BindView(R.id.info_container)
    LinearLayout infoContainer;
    @BindView(R.id.tv_follow)
    View tvFollow;
    @BindView(R.id.temp1)
    FrameLayout temp;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.video_view)
    FullVideoView video;
    @BindView(R.id.tv_diamonds2)
    TextView tvDiamonds2;
    @BindView(R.id.tv_addDiamond)
    AutofitTextView tvAddDiamond;
    @BindView(R.id.linear_addDiamond)
    LinearLayout linearAddDiamond;
    @BindView(R.id.tv_earnDiamonds)
    TextView tvEarnDiamonds;
    @BindView(R.id.surface_cover)
    ImageView surfaceCover;
    @BindView(R.id.small_surface_cover)
    ImageView smallSurfaceCover;

    /**
     * These are the renderer views for the two video streams, and switchCamera moves them between
     * the big and small frames. remoteSurfaceView stays null until the first remote frame is
     * decoded.
     */
    SurfaceView localSurfaceView;
    SurfaceView remoteSurfaceView;
    /**
     * The engine uid from onJoinChannelSuccess. It stays 0 until the join, and showNotice uses
     * that 0 to decide between joining and renewing the token.
     */
    private int localUid = 0;
    /**
     * The uid whose first frame was rendered. onUserOffline and later decode callbacks are
     * compared against it.
     */
    private int remoteUid = 0;
    /**
     * Set by the first remote frame or by a prepared recording, and cleared when the remote user
     * goes offline. checkVideoRunnable ends the call if it is still false when it runs.
     */
    boolean videoStarted = false;
    boolean videoReceived=false;  //是否已经接收到视频
    boolean channelJoined = false;  //是否已加入频道
    boolean fromCall = false;  //是否是呼叫发起方
    GetRoomBean roomInfo;

    /**
     * Created in lazyLoad with this fragment as its callback. It carries the SpdThread messages
     * and every delayed runnable, and showStatusCode clears it.
     */
    Handler handler;
    RoomPresenter presenter;
    RoomActivity roomActivity;
    AbuseDialog abuseDialog;
    int gender;
    /**
     * The payer's remaining call time in milliseconds. It starts at the configured countdown,
     * drops by 1000 each second, and grows by the seconds bought in showPayResult.
     */
    private int remainingMillis;
    /**
     * Its isCancelled() flag comes from the dialog checkbox at the last payment. When true, the
     * countdown pays automatically at zero instead of ending the call.
     */
    DiscoverPayDialog payDialog;
    /**
     * A format string that gets the other user's nickname when a caller-side call ends.
     * showErrorMessage switches it when a payment fails with -1.
     */
    String alertTemplate;
    int cameraSwapped = 0; //0为未swap，1为已swap
    /**
     * Mirrors the logged-in user in the same bean shape as roomInfo, so bindRoomInfo can show
     * either user in the header after a camera swap.
     */
    GetRoomBean selfInfo;

    /**
     * Both totals start from the login user's discover config and grow with each non-first redeem.
     * Against elapsedSeconds and earnedDiamonds they give the remaining rate.
     */
    int chargeAmount = getLoginUser().getDiscover_call_charge_amount_2_v2();   // 累计的剩余钻石数
    int countdownSeconds = getLoginUser().getDiscover_call_countdown_v2();     // 累计的剩余秒数
    int elapsedSeconds = 0;   // 一次通话耗费的总时间
    /**
     * Socket handler for "cmd-discover-redeem". It is added at the end of lazyLoad and removed in
     * showStatusCode, so privateCallType and presenter are already set whenever it runs.
     */
    private Emitter.Listener redeemListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            final String payload = args[0].toString();
            Mlog.logError("discoverReddem------" + payload);
            if (roomActivity != null) {
                // The socket callback hops to the UI thread before touching views and the counters
                // that handleMessage also changes. No payload is processed once roomActivity is null.
                roomActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DiscoverReddemBean discoverReddemBean = GsonUtil.fromJson(payload, DiscoverReddemBean.class);
                        // Only the earning side (discovery-call) re-rates its payout. The paying
                        // side (discovery-answer) just refreshes the other user's balance.
                        if (privateCallType.equals("discovery-call")) {
                            // A redeem flagged as first time is ignored here, so the configured
                            // starting amounts are never counted twice.
                            if (discoverReddemBean.getFirsttime() != 1) {
                                chargeAmount = chargeAmount + discoverReddemBean.getDiamonds();
                                countdownSeconds = countdownSeconds + discoverReddemBean.getAddtime();
                                // 重新计算
                                int shouldAddDiamonds = chargeAmount - earnedDiamonds;
                                int shouldAddTime = countdownSeconds - elapsedSeconds;
                                // Re-rates using what is left. For example, with totals 60
                                // diamonds/120 s, 20 earned and 40 s elapsed, a redeem of 30/60
                                // gives totals 90/180 and remaining 70/140, so secondsPerDiamond =
                                // 2.0. Because the field is volatile, SpdThread uses the new value
                                // on its next sleep.
                                secondsPerDiamond = (float) shouldAddTime / (float) shouldAddDiamonds;
                                // 使用服务器下发的时间和钻石数来显示
                                diamondsPerSecond = (double) discoverReddemBean.getDiamonds() / (double) discoverReddemBean.getAddtime();
                                // The displayed per-minute rate uses the redeem's own ratio: 30
                                // diamonds over 60 s gives 0.5 × 60 = 30. The label keeps the
                                // larger of this value and the starting diamondsPerMinute, which
                                // is never updated.
                                int calculatedDps = (int) (diamondsPerSecond * 60);
                                tvEarnDiamonds.setText(String.format(getResources().getString(R.string.tips4), Math.max(diamondsPerMinute, calculatedDps)));
                                Mlog.logError("shouldAddDiamonds-dpsSum=" + chargeAmount + "-" + earnedDiamonds + "-------remainDiamonds=" + shouldAddDiamonds);
                                Mlog.logError("shouldAddTime-timeSum=" + countdownSeconds + "-" + elapsedSeconds + "-------remainTimes=" + shouldAddTime);
                                Mlog.logError("spd=" + secondsPerDiamond);
                            }
                        } else if (privateCallType.equals("discovery-answer")) {
                            presenter.refreshTokens(roomInfo.getName());
                        }
                    }
                });
            }
        }
    };

    @OnClick
    public void flagUser() {
        showAbuseDialog();
    }

    @OnClick
    public void flagUser1() {
        showWrongGenderDialog();
    }

    /**
     * The Exit button reports a live user with block reason "4". A recorded clip cannot be
     * reported, so it just ends the call with 1002. The dialog cannot be dismissed by tapping
     * outside it.
     */
    public void showWrongGenderDialog() {
        new AlertDialog.Builder(roomActivity)
                .setMessage(getLoginUser().getNotRightGenderNote())
                .setNegativeButton(getResources().getString(R.string.exit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (roomInfo.getRecording_flag() != 2) {
                            presenter.blockUser("4");
                        } else {
                            showStatusCode(1002);
                        }

                    }
                }).setCancelable(false).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @OnClick
    public void back() {
        roomActivity.onBackPressed();
    }

    @SuppressLint("ResourceAsColor")
    @OnClick
    public void switchCamera() {
        roomActivity.setBackgroundVisible(true);
        // The activity background covers the frames during the 50 ms while the surfaces are
        // detached and re-added, and it is hidden again whether or not the swap happened.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // remoteSurfaceView exists only after the first remote frame, so a tap before that
                // only re-shows the info views.
                if (getLoginUser() != null && roomInfo != null && localSurfaceView != null && remoteSurfaceView != null) {
                    clearSurfaceViews();
                    // Swapping back puts the other user in the header again. The small frame's
                    // SurfaceView must be on top in Z order, or the big frame's surface would hide
                    // it.
                    if (cameraSwapped == 1) {
                        bindRoomInfo(roomInfo);
                        fetchRoomStatus(selfInfo);
                        localSurfaceView.setZOrderOnTop(true);
                        localSurfaceView.setZOrderMediaOverlay(true);
                        remoteSurfaceView.setZOrderOnTop(false);
                        remoteSurfaceView.setZOrderMediaOverlay(false);
                        smallSurfaceView.addView(localSurfaceView);
                        bigSurfaceView.addView(remoteSurfaceView);
                        if (!selfInfo.isIfFollow()) {
                            tvFollow.setVisibility(View.VISIBLE);
                        }
                        cameraSwapped = 0;
                    } else {
                        // When swapped, the header shows the user's own profile and the remote
                        // stream goes to the small frame. The follow button is hidden because it
                        // would follow oneself.
                        bindRoomInfo(selfInfo);
                        fetchRoomStatus(roomInfo);
                        localSurfaceView.setZOrderOnTop(false);
                        localSurfaceView.setZOrderMediaOverlay(false);
                        remoteSurfaceView.setZOrderOnTop(true);
                        remoteSurfaceView.setZOrderMediaOverlay(true);
                        smallSurfaceView.addView(remoteSurfaceView);
                        bigSurfaceView.addView(localSurfaceView);
                        tvFollow.setVisibility(View.GONE);
                        cameraSwapped = 1;
                    }
                }
                showInfoViews();
                roomActivity.setBackgroundVisible(false);
            }
        }, 50);
    }

    /**
     * Both frames must be emptied before a view is re-added, because a SurfaceView can have only
     * one parent.
     */
    public void clearSurfaceViews() {
        bigSurfaceView.removeAllViews();
        smallSurfaceView.removeAllViews();
    }

    @OnClick
    public void showUserProfile() {
        SimpleUserBean simpleUserBean = SimpleUserBean.parseFromRoomBean(roomInfo);
        // The profile dialog opens only when the header shows the other user, that is, when the
        // views are not swapped.
        if (cameraSwapped == 0) {
            UserProfileDialog.startWithSimpleUser(roomActivity, simpleUserBean);
        }

    }

    @OnClick
    public void follow() {
        // On success, the FollowStatus event also reaches followStatusChanged here, which hides
        // the follow button.
        presenter.followUser(getLoginUser().getUsername(), roomInfo.getName(), new CommonPresenter.FollowCallBack() {
            @Override
            public void onSuccess(Response response) {
                EventBus.getDefault().post(new EventLiveFollowBean(roomInfo.getNickname()));
                EventBus.getDefault().post(new EventType.FollowStatus(roomInfo.getName(), true));
                String text = getResources().getString(R.string.tips5, roomInfo.getNickname());
                AlertDialogUtil.showAlert(roomActivity, text);
            }

            @Override
            public void onError(String msg) {
                AlertDialogUtil.showAlert(roomActivity, getResources().getString(R.string.network_error));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_one2one;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    int myDiamonds;
    int otherDiamonds;

    /**
     * Sets up the call in a fixed order: state and presenter, engine config and local preview,
     * then either the recorded clip or a room/key request, and last the follow lookup and socket
     * listener.
     */
    @Override
    protected void lazyLoad() {
        roomActivity = (RoomActivity) getActivity();
        roomInfo = (GetRoomBean) getArguments().getSerializable("roomInfo");
        selfInfo = new GetRoomBean();
        selfInfo.setName(getLoginUser().getUsername());
        selfInfo.setNickname(getLoginUser().getNickname());
        selfInfo.setDiamonds2(getLoginUser().getDiamonds());
        selfInfo.setGender(getLoginUser().getGender());
        selfInfo.setIcon(getLoginUser().getImageUrl());
        selfInfo.setCountry(getLoginUser().getCountry());
        selfInfo.setCountry_code(getLoginUser().getCountry_code());
        presenter = new RoomPresenter(this, roomInfo, getLoginUser().getUsername());
        handler = new Handler(this);
        gender = getArguments().getInt("gender");
        abuseDialog = new AbuseDialog(roomActivity,
                abuseClickListener);
        // fromCall decides the 60 s or 20 s video wait and whether the caller alert is posted on
        // exit.
        fromCall = roomInfo.isFromCall();
        privateCallType = roomInfo.getPrivateCallType();
        // Exactly one of the two App call flags is raised. showStatusCode clears both.
        if (!privateCallType.equals("empty_type")) {
            App.inPrivateCall = true;
        } else {
            App.isInCall = true;
        }
        alertTemplate = getResources().getString(R.string.callerEndCall);
        payDialog = new DiscoverPayDialog(roomActivity);

        // register event handler
        getEventHandler().addEventHandler(this);
        // start config engine
        getRtcEngine().setChannelProfile(0);
        getRtcEngine().setVideoProfile(40, false);
        // The presenter's key role is set before any fetchChannelKey, which later delivers the
        // token to showNotice.
        presenter.setChannelKey("Attendee");
        localSurfaceView = RtcEngine.CreateRendererView(roomActivity);
        localSurfaceView.setZOrderOnTop(true);
        localSurfaceView.setZOrderMediaOverlay(true);
        smallSurfaceView.addView(localSurfaceView);
        // The local preview starts before any channel join, so the user sees their own camera
        // while waiting.
        getWorkerThread().preview2(true, localSurfaceView, 0);
        // Any gender argument other than 0 shows the "not right" button that opens
        // showWrongGenderDialog.
        if (gender != 0) {
            tvNotRight.setVisibility(View.VISIBLE);
        }
        // recording_flag 为 2 时播放录制的视频
        if (roomInfo.getRecording_flag() == 2) {
            // A recording never joins a channel. After a 1 s delay the clip plays in the
            // full-screen video view.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tryLoad();
                }
            }, 1000);
        } else {
            // With no room number yet, the presenter must obtain a room first. Only when a room
            // number is already known is the key fetched directly with uid "0".
            if (TextUtils.isEmpty(roomInfo.getRoom_no())) {
                if (privateCallType.equals("discovery-call")) {
                    presenter.requestDiscoverAnswer(roomInfo.getName());
                } else {
                    presenter.enterRoom(roomInfo.getName());
                }
            } else {
                presenter.fetchChannelKey("0");
            }
        }

        // The follow state and header are filled in on every path, including recordings.
        loadRoomInfo();
        // The listener is added last, so redeem payloads only arrive once privateCallType and
        // presenter exist.
        SocketIM.getInstance().addListener("cmd-discover-redeem", redeemListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDiamondamount1(RongJsonBean name) {
        // The amount must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        addSelfDiamonds(Integer.parseInt(name.getAmount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setDiamondamount2(SendGiftBean name) {
        // Gift diamonds count toward the other user's total, so the same parseInt rule applies to
        // getDiamonds().
        addOtherDiamonds(Integer.parseInt(name.getDiamonds()));
    }

    /**
     * Plays roomInfo.fileName as if it were the remote stream, and treats the clip ending, failing
     * or hitting the recording length as the end of the call.
     */
    public void tryLoad() {
        EventBus.getDefault().post(new IsVideoBean(true));
        DisplayMetrics dm = new DisplayMetrics();
        roomActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sizing the holder to the screen's pixel size makes the clip fill the display.
        video.getHolder().setFixedSize(dm.widthPixels, dm.heightPixels);
        //设置控制条
        MediaController mc = new MediaController(roomActivity);
        // The controller is attached but hidden, so there are no playback controls.
        mc.setVisibility(View.GONE);
        video.setMediaController(mc);
        video.setVisibility(View.VISIBLE);
        video.setVideoPath(roomInfo.fileName);
        mc.setMediaPlayer(video);

        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoStarted = true;
                // Playback stops at whichever is shorter: the recording time or the clip's
                // duration in seconds. For example, 15 and 20 give a limit of 15 s.
                int sLen = roomInfo.getRecording_time();
                int tLen = mp.getDuration() / 1000;
                int limit = sLen >= tLen ? tLen : sLen;
                // After onResume seeks back to playbackPosition, this restarts playback if the
                // seek left the player paused.
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (!video.isPlaying()) {
                            video.start();
                        }
                    }
                });
                // A polling thread checks the position every 10 ms and ends the call once it
                // reaches the limit. It stops when the activity is finishing, or when a player
                // call throws and hits the catch.
                new Thread() {
                    @Override
                    public void run() {
                        while (roomActivity.isFinishing() == false && video != null) {
                            try {
                                if (limit <= video.getCurrentPosition() / 1000) {
                                    if (video.isPlaying()) {
                                        video.stopPlayback();
                                    }
                                    showStatusCode(1000);
                                }
                            } catch (Exception e) {

                                // A thrown exception, for example from a released player, is the
                                // loop's way out apart from the activity finishing.
                                break;
                            }
                            try {
                                sleep(10); //每10毫秒检测一次是否到达录屏停止时间
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();
            }
        });
        // Returning true marks the error as handled, so the completion listener is not called as
        // well.
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp.isPlaying()) {
                    mp.stop();
                    mp.release();
                }
                showStatusCode(1000);
                return true;
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                //被叫视频播放完毕主动关闭通话
                showStatusCode(1000);
            }
        });

        video.requestFocus();
        video.start();
        // A recording still checks follow status and schedules the one-shot charge, just as a live
        // call does after its first frame.
        presenter.checkFollowStatus();
        scheduleCharge();
    }

    /**
     * The clip position in milliseconds, saved in onPause and restored in onResume.
     */
    int playbackPosition = 0;

    @Override
    public void onResume() {
        super.onResume();
        if (videoStarted) {
            Mlog.logError("onResume-------" + (playbackPosition));
            video.seekTo(playbackPosition);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoStarted) {
            // The position is saved before pausing so onResume can seek to the same spot.
            playbackPosition = video.getCurrentPosition();
            video.pause();
            Mlog.logError("onPause-----------" + playbackPosition);
        }
    }



    /**
     * The delay in seconds before the first earning tick and before the payer's consume callback.
     * It must be a decimal integer string.
     */
    private int costTime = Integer.parseInt(getLoginUser().getDiscover_call_cost_time());
    int earnedDiamonds = 0;  //已经获得的钻石
    String privateCallType;

    // 根据得钻余额，计算出每秒相应得多少钻石
    double diamondsPerSecond = (double) getLoginUser().getDiscover_call_charge_amount_2_v2() / getLoginUser().getDiscover_call_countdown_v2();

    // 根据得钻余额，计算出每得一颗钻需要倒计时得几秒
    volatile float secondsPerDiamond = (float) getLoginUser().getDiscover_call_countdown_v2() / getLoginUser().getDiscover_call_charge_amount_2_v2();

    /**
     * A worked example: a charge amount of 60 with a countdown of 120 gives diamondsPerSecond 0.5,
     * secondsPerDiamond 2.0 and diamondsPerMinute 30.
     */
    int diamondsPerMinute = (int) (diamondsPerSecond * 60);

    /**
     * Drives the earner's payout on a background thread. The first tick waits costTime seconds and
     * pays a lump sum, and each later tick waits secondsPerDiamond seconds and pays one diamond.
     * It only sends messages, and handleMessage changes the counters.
     */
    class SpdThread extends Thread {
        long tickCount = 0;

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                // tickCount is 0 only on the first pass, so the lump payout happens once per
                // thread.
                if (tickCount == 0) {
                    sleep2(costTime * 1000);
                    if (!Thread.currentThread().isInterrupted()) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    // secondsPerDiamond is read again on each tick, so a redeem changes the pace
                    // from the next wait onward.
                    sleep2((long) (secondsPerDiamond * 1000));
                    if (!Thread.currentThread().isInterrupted()) {
                        handler.sendEmptyMessage(2);
                    }
                }
                tickCount++;
                Mlog.logError("spd---" + secondsPerDiamond);
            }
        }
    }

    Thread spdThread;


    Subscription payCountdownSubscription;
    Subscription checkSubscription;
    Subscription timerSubscription;

    /**
     * Runs on the handler's looper. Returning false passes the message on to
     * Handler.handleMessage, which a plain Handler leaves empty.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The lump sum is the diamonds that costTime seconds are worth. For example, 10 s
                // at 2.0 s per diamond gives round(5.0) = 5.
                int costDiamond = Math.round(costTime / secondsPerDiamond);
                addSelfDiamonds(costDiamond);
                earnedDiamonds = earnedDiamonds + costDiamond;
                tvAddDiamond.setText(earnedDiamonds + "");
                break;
            case 2:
                addSelfDiamonds(1);
                earnedDiamonds++;
                tvAddDiamond.setText(earnedDiamonds + "");
                break;
        }
        return false;
    }

    /**
     * If the sleep is interrupted, the interrupt flag is set again, so the SpdThread loop
     * condition sees it and exits.
     */
    private void sleep2(long m) {
        try {
            Thread.sleep(m);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Only the paying side runs this, and only when the discover charge flag is 1.
     */
    public void startPayCountdown() {
        if (getLoginUser().getDiscover_call_charge_flag_v2() == 1 && privateCallType.equals("discovery-answer")) {
            payCountdownSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            Mlog.logError("付费方开始计时");
                            // doOnSubscribe resets the remaining time and shows it before the
                            // first tick arrives one second later.
                            remainingMillis = getLoginUser().getDiscover_call_countdown_v2() * 1000;
                            tvCountDown.setVisibility(View.VISIBLE);
                            tvCountDown.setText(Utils.formatDuration(remainingMillis));
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            Mlog.logError("付费方倒计时结束");
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            unsubscribe();
                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long millisUntilFinished) {
                            // This assumes a start and every top-up are whole seconds, so the
                            // exact 30000 check below can match. For example, 120 s shows the pay
                            // dialog after 90 ticks and reaches 0 after 120.
                            remainingMillis = remainingMillis - 1000;
                            if (remainingMillis <= 0) {
                                // At zero without auto-pay the call ends. With auto-pay, the time
                                // is held at 0 and a payment is started unless one is already in
                                // progress, so later ticks do not resend it.
                                if (!payDialog.isCancelled()) {
                                    showStatusCode(1002);
                                } else {
                                    remainingMillis = 0;
                                    if (!presenter.isPaying()) {
                                        presenter.payDiscover(roomInfo.getName(), roomInfo.getRoom_no());
                                    }
                                }
                            }
                            tvCountDown.setText(Utils.formatDuration(remainingMillis));
                            // 剩余30秒且未勾选时弹出支付框
                            if (remainingMillis == 30000 && !payDialog.isCancelled()) {
                                // The pay prompt is shown once, when exactly 30 s remain, and only
                                // if auto-pay is off.
                                showPayDialog(remainingMillis);
                            }
                        }
                    });
        }

    }

    /**
     * Error -1 marks the payment as still in progress, so the countdown's auto-pay is blocked. It
     * also turns auto-pay off, so the next zero ends the call, and it offers a token purchase
     * while time remains. Any other error allows retries and shows the pay dialog again after the
     * alert.
     */
    @Override
    public void showErrorMessage(int error, String content) {
        if (error == -1) {
            alertTemplate = getResources().getString(R.string.user_end_call);
            presenter.setPaying(true);
            payDialog.setCancelled(false);
            if (remainingMillis > 0) {
                AlertDialogUtil.showAlertWithCallback(roomActivity, content, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        roomActivity.startActivity(new Intent(roomActivity, BuyTokenActivity.class));
                        // The delay gives the purchase screen time to open before the pay dialog
                        // returns. showStatusCode removes this post if the call ends first.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showPayDialog(remainingMillis);
                            }
                        }, 2000);
                    }
                });
            }
        } else {
            presenter.setPaying(false);
            AlertDialogUtil.showAlertWithCallback(roomActivity, content, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showPayDialog(remainingMillis);
                }
            });
        }
    }

    /**
     * Saves the new token balance and extends the countdown by the bought seconds. For example, 0
     * ms plus 60 s gives 60000.
     */
    @Override
    public void showPayResult(DiscoverPayBean discoverPayBean) {
        UserLoginBean userLoginBean = getLoginUser();
        userLoginBean.setTokens(discoverPayBean.getTokens());
        LocalUserInfo.saveUserInfo(userLoginBean);
        remainingMillis = remainingMillis + discoverPayBean.getTime() * 1000;
        presenter.setPaying(false);
    }

    public void showPayDialog(int milli) {
        payDialog.showCountdown(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox state is copied into the cancelled flag before paying, and that
                // flag decides auto-pay at the next zero.
                payDialog.setCancelled(payDialog.isCheckBoxChecked());
                presenter.payDiscover(roomInfo.getName(), roomInfo.getRoom_no());
                payDialog.dismiss();
            }
        }, milli);
    }


    /**
     * Stops the pay countdown, the elapsed timer, the check subscription and the earning thread.
     * The pay dialog is dismissed only if the countdown was still running.
     */
    public void releaseSubscriptions() {
        if (payCountdownSubscription != null && !payCountdownSubscription.isUnsubscribed()) {
            payCountdownSubscription.unsubscribe();
            payDialog.dismiss();
        }
        if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
            timerSubscription.unsubscribe();
        }
        if (checkSubscription != null && !checkSubscription.isUnsubscribed()) {
            checkSubscription.unsubscribe();
        }
        if (spdThread != null) {
            spdThread.interrupt();
        }
    }

    /**
     * This may be called off the UI thread, so view and engine work is sent through runOnUiThread.
     * channelJoined makes repeated join callbacks do nothing.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Mlog.logError("onJoinChannelSuccess-----------");
        if (!channelJoined) {
            channelJoined = true;
            localUid = uid;
            roomActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioManager audioManager = (AudioManager) roomActivity.getSystemService(Context.AUDIO_SERVICE);
                    // Audio goes to the loudspeaker unless a wired headset is plugged in.
                    getRtcEngine().setEnableSpeakerphone(!audioManager.isWiredHeadsetOn());
                    getRtcEngine().setPreferHeadset(true);
                    roomActivity.setResult(1000);
                    presenter.refreshRoomStatus();
                    // A join without a remote frame yet starts the wait that ends the call if no
                    // video arrives.
                    if (!videoStarted) {
                        scheduleVideoCheck();
                    }
                }
            });

        }
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
        Mlog.logError("对方刚掉线，已重新连接");
    }

    /**
     * Sets up the remote view, reports the call as live, and starts the one-shot charge, the
     * payer's consume timeout, the payer's countdown and the earner's timer. Each of these checks
     * privateCallType itself.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        //对方解码到视频后，设置远程视图
        Mlog.logError("已接受到视频，开始更新时间");
        // Only the first decoded remote video sets up the view and starts billing and timers. A
        // later decode from the same uid only marks the video as started again.
        if (!videoReceived) {
            videoReceived = true;
            roomActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    roomActivity.hideWaitView();
                    remoteUid = uid;
                    videoStarted = true;
                    presenter.reportStatus(roomInfo.getRoom_no(),getResources().getString(R.string.abuseNotification3));
                    presenter.release();
                    remoteSurfaceView = RtcEngine.CreateRendererView(roomActivity);
                    bigSurfaceView.addView(remoteSurfaceView);

                    // Hidden render mode fills the frame, cropping the stream where its aspect
                    // ratio differs.
                    getRtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    App.sendPageAction("4");
                    scheduleCharge();
                    schedulePrivateCallTimeout();
                    startPayCountdown();
                    startCallTimer();
                }
            });
        } else if (uid == remoteUid) {
            videoStarted = true;
        }
    }

    /**
     * Earner side only. It shows the earning labels and counts elapsed seconds for the redeem
     * re-rating, then starts SpdThread for the payouts.
     */
    private void startCallTimer() {
        if (privateCallType.equals("discovery-call")) {
            linearAddDiamond.setVisibility(View.VISIBLE);
            tvEarnDiamonds.setVisibility(View.VISIBLE);
            Mlog.logError("dps---" + diamondsPerSecond + "-----------dps*60=" + (int) (diamondsPerSecond * 60));
            tvEarnDiamonds.setText(String.format(getResources().getString(R.string.tips4), diamondsPerMinute));
            timerSubscription = Observable.interval(1L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            onTick((Long) o);
                        }

                        public void onTick(Long millisUntilFinished) {
                            elapsedSeconds++;  //每秒+1，用来和服务器发过来的钻石与时间作对比
                        }
                    });
            spdThread = new SpdThread();
            spdThread.start();
        }
    }


    /**
     * A caller waits 60 s for video and a callee 20 s. The same wait is reused after a remote drop
     * to allow a reconnect.
     */
    private void scheduleVideoCheck() {
        int delay;
        if (fromCall) {
            delay = 60;
        } else {
            delay = 20;
        }
        Mlog.logError(delay + "秒后开始检查视频是否接通");
        handler.postDelayed(checkVideoRunnable, delay * 1000);
    }

    /**
     * When it runs, the call ends with 1000 if no video has started and the activity is not
     * already finishing.
     */
    Runnable checkVideoRunnable = new Runnable() {
        @Override
        public void run() {
            if (roomActivity != null && !roomActivity.isFinishing()) {
                if (!videoStarted) {
                    Mlog.logError("video没有开始，开始match下一个");
                    showStatusCode(1000);
                }
            }
        }
    };


    /**
     * Only the rendered remote uid counts. Reason 1 is treated as a drop and waits for a
     * reconnect, and any other reason ends the call at once.
     */
    @Override
    public void onUserOffline(int uid, int reason) {
        if (remoteUid == uid) {
            videoStarted = false;
            if (reason == 1) {
                Mlog.logError("对方刚掉线，等待重连");
                scheduleVideoCheck();
            } else {
                Mlog.logError("对方已离开房间");
                showStatusCode(1000);
            }

        }
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventCloseRoom(EventType.CloseRoom EventType) {
        Mlog.logError("OneOnOne----------------closeRoom");
        showStatusCode(1002);
    }

    @Override
    public void onUserEnableVideo(int uid, boolean enabled) {

    }

    @Override
    public void onError2(int err) {
        // Error 109 fetches a new key for the current uid. Because localUid is non-zero after a
        // join, showNotice renews the token instead of joining again.
        if (err == 109) {
            presenter.fetchChannelKey(localUid + "");
        }
    }

    /**
     * Receives a fetched token. Before any join it joins roomInfo's room with uid 0, and after a
     * join it renews the engine's token.
     */
    @Override
    public void showNotice(String token) {
        getEngineConfig().token = token;
        //返回了token后，再加入频道
        if (localUid == 0) {
            getWorkerThread().joinChannel2(getEngineConfig().token, roomInfo.getRoom_no(), 0);
        } else {
            getRtcEngine().renewToken(getEngineConfig().token);
        }

    }


    /**
     * Follow messages 1 and 2 both count as following and 0 as not following. Any other value
     * leaves the button as it was. The header then shows the other user, and both users' balances
     * are requested.
     */
    public void loadRoomInfo() {
        presenter.checkFollowStatus(selfInfo.getName(), roomInfo.getName(), new Subscriber() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                handleCheckFollow((CheckFollowBean) o);

            }

            public void handleCheckFollow(CheckFollowBean checkFollowBean) {

                if (checkFollowBean.getMessage() == 1 || checkFollowBean.getMessage() == 2) {
                    tvFollow.setVisibility(View.GONE);
                    selfInfo.setIfFollow(true);
                } else if (checkFollowBean.getMessage() == 0) {
                    tvFollow.setVisibility(View.VISIBLE);
                    selfInfo.setIfFollow(false);
                }
            }
        });
        // bindRoomInfo refreshes the other user's balance and fetchRoomStatus refreshes one's own,
        // so both diamond labels get filled.
        bindRoomInfo(roomInfo);
        fetchRoomStatus(selfInfo);
        showInfoViews();

    }


    @OnClick
    public void setIvChange() {
        switchCamera2();
    }


    /**
     * Fills the header from whichever bean is passed in (the other user or self), and also
     * requests that user's token and diamond refresh.
     */
    public void bindRoomInfo(GetRoomBean roomInfo) {
        // Gender 1 shows the male icon, and every other value shows the female icon.
        if (roomInfo.getGender() == 1) {
            ivGender.setImageResource(R.drawable.gender_male);
        } else {
            ivGender.setImageResource(R.drawable.gender_female);
        }
        Mlog.logError("对方头像：" + roomInfo.getIcon());
        GlideLoder.loadImage(roomInfo.getIcon(), roomActivity, civHead, -1);
        tvUserName.setText(roomInfo.getNickname());
        tvCountry.setText(roomInfo.getCountry());
        presenter.refreshTokens(roomInfo.getName());
        ivCountry.setImageDrawable(Utils.getCountryFlag(roomActivity, roomInfo.getCountry_code()));
        Mlog.logError("国家码--" + this.roomInfo.getCountry() + "-------" + this.roomInfo.getCountry_code());
        updateSurfaceCover();
    }

    /**
     * Only requests a balance refresh for the given user. The result arrives through
     * showCommonResult.
     */
    public void fetchRoomStatus(GetRoomBean roomInfo) {

        presenter.refreshTokens(roomInfo.getName());
    }

    public void reportUser(String reason, String content) {
        presenter.sendNotification(reason, getLoginUser().getUsername(), roomInfo.getName(), roomInfo.getRoom_no(), content, "1");
    }

    /**
     * Applies a balance update. Unswapped, tvDiamonds1 shows one's own diamonds and tvDiamonds2
     * the other's, and a swap reverses this. Own updates also save the new tokens and diamonds to
     * the login user and post ChangeFemaleToken.
     */
    @Override
    public void showCommonResult(CommonBean commonBean) {
        if (roomActivity != null && !roomActivity.isFinishing()) {
            // 耗费钻石通知回调，更新钻石额度
            Mlog.logError("update---" + commonBean.toString());
            roomActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (commonBean.isSelf()) {
                        // 如果是自己扣费
                        UserLoginBean userLoginBean = getLoginUser();
                        userLoginBean.setTokens(commonBean.getAmount());
                        userLoginBean.setDiamonds(commonBean.getAmount_1());
                        EventBus.getDefault().post(new ChangeFemaleToken(commonBean.getAmount()));
                        roomActivity.saveUserLoginBean(userLoginBean);
                        if (cameraSwapped == 0) {
                            tvDiamonds1.setText(commonBean.getAmount_1() + "");
                        } else {
                            tvDiamonds2.setText(commonBean.getAmount_1() + "");
                        }
                        // The running totals are reset to the server's value, so later
                        // addSelfDiamonds or addOtherDiamonds calls add on top of it.
                        myDiamonds = commonBean.getAmount_1();
                    } else {
                        if (cameraSwapped == 0) {
                            tvDiamonds2.setText(commonBean.getAmount_1() + "");
                        } else {
                            tvDiamonds1.setText(commonBean.getAmount_1() + "");

                        }
                        otherDiamonds = commonBean.getAmount_1();
                    }
                }
            });


        }
    }

    /**
     * Keeps the follow button in step with follow changes for this room's user, whether from this
     * screen's follow() or from elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followStatusChanged(EventType.FollowStatus followStatus) {
        if (followStatus.getUsername().equals(roomInfo.getName())) {
            selfInfo.setIfFollow(followStatus.isFollow);
            if (followStatus.isFollow) {
                tvFollow.setVisibility(View.GONE);
            } else {
                tvFollow.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showInfoViews() {
        civHead.setVisibility(View.VISIBLE);
        infoContainer.setVisibility(View.VISIBLE);
    }

    public void endCall() {
        showStatusCode(1000);
    }


    /**
     * Back is always consumed. It ends the call with 1002 only when the activity allows back.
     */
    @Override
    public boolean handleBackPressed() {
        if (roomActivity.backEnabled) {
            showStatusCode(1002);
        }
        return true;
    }

    /**
     * Tears down the call in order: settle earnings, stop timers, post the caller alert, close the
     * room, remove the socket listener, stop the preview, leave the channel, finish the activity,
     * then drop the engine handler and pending posts.
     */
    @Override
    public void showStatusCode(int result) {
        // A 1002 ending never shows the caller alert.
        if (result == 1002) {
            fromCall = false;
        }
        // 如果是discoverCall，关闭之前先付钱
        if (privateCallType.equals("discovery-call")) {
            Mlog.logError("discoverCall赚取方关闭时操作");
            // The earner reports the diamonds earned so far, with flag "1" for a 1002 ending and
            // "0" otherwise.
            presenter.sendGiftMessage(roomInfo.getName(), getLoginUser().getUsername(), roomInfo.getRoom_no(), earnedDiamonds + "", result == 1002 ? "1" : "0");
        }
        releaseSubscriptions();   //close之前先把计时器清空，以免影响到后面的回调
        if (fromCall) {
            // The alert is posted with a 2 s delay so it appears after the room closes, using the
            // template set in lazyLoad or by showErrorMessage.
            EventShowAlert eventShowAlert = new EventShowAlert(String.format(alertTemplate, roomInfo.getNickname()));
            eventShowAlert.setShowDely(2000);
            EventBus.getDefault().post(eventShowAlert);
        }
        presenter.closeRoom();
        SocketIM.getInstance().removeListener("cmd-discover-redeem");
        // leave channel and end chat
        getWorkerThread().preview2(false, null, 0);
        // The current token is passed along when leaving the channel.
        getWorkerThread().leaveChannel(getEngineConfig().token);

        if (roomActivity != null) {
            roomActivity.setResult(result);
            roomActivity.finish();
            roomActivity.overridePendingTransition(R.anim.slide_bottom_out, R.anim.slide_bottom_out2);
        }
        getEventHandler().removeEventHandler(this);
        // This removes pending video checks, the charge, the consume timeout and any delayed
        // pay-dialog posts, so none of them fire after close.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().post(new EventType.CloseChatPart());
        // Clears both call flags no matter which one lazyLoad raised.
        App.inPrivateCall = false;
        App.isInCall = false;
    }

    public void showAbuseDialog() {

        abuseDialog.show();
    }


    /**
     * Both report options send a block reason code for a live user ("1" or "4"). For a recorded
     * clip they end the call with 1000. The dialog closes either way.
     */
    View.OnClickListener abuseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_report_nude:
                    if (roomInfo.getRecording_flag() != 2) {
                        presenter.blockUser("1");
                    } else {
                        showStatusCode(1000);
                    }
                    break;
                case R.id.tv_not_man:
                    if (roomInfo.getRecording_flag() != 2) {
                        presenter.blockUser("4");
                    } else {
                        showStatusCode(1000);
                    }
                    break;

            }
            abuseDialog.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        Mlog.logError("onDestory----------------------");
        super.onDestroy();
    }


    /**
     * The charge runs once, getCharge_time() seconds from now, and is not re-posted here.
     */
    public void scheduleCharge() {
        handler.postDelayed(chargeRunnable, getLoginUser().getCharge_time() * 1000);
    }

    /**
     * Only the user named as a cost user of the room sends the consume message, and nothing is
     * sent once the activity is finishing.
     */
    Runnable chargeRunnable = new Runnable() {
        @Override
        public void run() {
            // 只有扣费方才发起扣费
            if (roomActivity != null && !roomActivity.isFinishing()) {
                String username = getLoginUser().getUsername();
                String costName = roomInfo.getCost_username();
                String costName2 = roomInfo.getCost_username2();
                if (username.equals(costName) || username.equals(costName2)) {
                    presenter.consumeMessage();
                }
            }
        }
    };

    /**
     * Payer side only: after costTime seconds, it asks the presenter to handle the consume for
     * this room.
     */
    private void schedulePrivateCallTimeout() {
        if (privateCallType.equals("discovery-answer")) {
            Mlog.logError("privateCall---" + privateCallType);
            handler.postDelayed(privateCallTimeout, costTime * 1000);
        }
    }

    Runnable privateCallTimeout = new Runnable() {
        @Override
        public void run() {
            if (roomActivity != null && !roomActivity.isFinishing()) {
                presenter.handleConsumeCallback(roomInfo.getName(), roomInfo.getRoom_no());
            }
        }
    };

    /**
     * Adds to the local total and writes it into roomInfo's own diamonds. The label it updates
     * depends on whether the views are swapped.
     */
    public void addSelfDiamonds(int toAdd) {
        Mlog.logError("刷新自己的钻石" + toAdd);
        myDiamonds = myDiamonds + toAdd;
        Mlog.logError("刷新自己的钻石之后总数" + myDiamonds);
        if (cameraSwapped == 0) {
            tvDiamonds1.setText(getString(R.string.video_diamond, (myDiamonds)));
        } else {
            tvDiamonds2.setText(getString(R.string.video_diamond, (myDiamonds)));
        }
        //刷新数据
        roomInfo.setDiamonds(myDiamonds);
    }


    public void addOtherDiamonds(int toAdd) {
        otherDiamonds = otherDiamonds + toAdd;
        // Stored as roomInfo's second diamond value, the counterpart of addSelfDiamonds.
        roomInfo.setDiamonds2(otherDiamonds);
        if (cameraSwapped == 0) {
            tvDiamonds2.setText(getString(R.string.video_diamond, (otherDiamonds)));
        } else {
            tvDiamonds1.setText(getString(R.string.video_diamond, (otherDiamonds)));
        }

    }


    private void updateSurfaceCover() {
        // Both covers are shown when the list built from getTimeout() is not empty. This method
        // never hides them.
        if (Arrays.asList(roomInfo.getTimeout()).size() != 0) {
            smallSurfaceCover.setVisibility(View.VISIBLE);
            surfaceCover.setVisibility(View.VISIBLE);
        }
    }

}
