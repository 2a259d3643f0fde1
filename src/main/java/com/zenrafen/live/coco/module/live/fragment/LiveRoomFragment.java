/*
 * Runs a two-host video live room on the Agora RTC engine, either as a broadcaster or, when
 * liveType is 1005, as an audience member who can later be promoted to co-host. lazyLoad reads the
 * arguments and starts a presenter request. showNotice receives a token and room number and joins
 * the channel. onJoinChannelSuccess starts the local preview, and onFirstRemoteVideoDecoded has
 * the presenter check each remote stream before checkLiveSuccess attaches it and showLiverInfo
 * fills in host details and binds the big and small video areas. Shared state lives in
 * firstUserGroup and secondUserGroup and in view tags that record which uid or username is shown
 * where. refreshWatchers is the exit path that leaves the channel, drops listeners and finishes
 * the activity.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.LiveTop3Adapter;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.agora.AGEventHandler;
import com.zenrafen.live.coco.common.agora.WorkerThread;
import com.zenrafen.live.coco.common.dialog.AbuseDialog;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.common.dialog.UserProfileDialog;
import com.zenrafen.live.coco.common.dialog.WatchersDialog;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.model.bean.EventLiveFollowBean;
import com.zenrafen.live.coco.model.bean.EventLiveHosts;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.InviteRoomBean;
import com.zenrafen.live.coco.model.bean.LiveBean;
import com.zenrafen.live.coco.model.bean.LiverBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.model.bean.WatchersBean;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.module.live.activity.SecretPartyActivity;
import com.zenrafen.live.coco.module.live.view.LiveView;
import com.zenrafen.live.coco.module.message.bean.Check2pStatus;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.presenter.LiveRoomPresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.glide.GlideLoder;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.socket.client.Ack;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Serves as both the Agora event handler and the presenter's LiveView. Agora callbacks that touch
 * views hop to the UI thread through liveRoomActivity.runOnUiThread, as onJoinChannelSuccess,
 * onHostLeft and handleUserOffline do.
 */
public class LiveRoomFragment extends BaseFragment implements AGEventHandler, LiveView {

    /// data~~~~~~~~~~~~~~~~~~~~~~~~~~
    @BindView(R.id.big_container)
    FrameLayout surfaceContainerBig;
    /**
     * The tag holds the Long uid of the stream shown small. showLiverInfo casts it straight to
     * long, so it must never be left null or hold a non-Long value.
     */
    @BindView(R.id.small_container)
    FrameLayout surfaceContainerSmall;
    @BindView(R.id.user_info_big)
    LinearLayout bigInfo;
    @BindView(R.id.tv_big_nickname)
    TextView tvNickNameBig;
    @BindView(R.id.tv_small_nickname)
    TextView tvNickNameSmall;
    /**
     * The tag holds the username of the host shown big, or "0" until one is bound. showCount,
     * addDiamonds and getTargetUsername use it to route by user.
     */
    @BindView(R.id.tv_big_diamonds)
    TextView tvDiamondsBig;
    /**
     * The tag holds the username of the host shown small. bindSmallGroup(null) resets it to "0".
     */
    @BindView(R.id.tv_small_diamounds)
    TextView tvDiamondsSmall;
    @BindView(R.id.tv_watching)
    TextView tvWatching;
    @BindView(R.id.tv_earned_diamonds)
    TextView tvEarnedDiamonds;

    /**
     * The tag is set by bindBigGroup to the big host's uid as a Long. showUserProfile reads it
     * back.
     */
    @BindView(R.id.civ_head_big)
    CircleImageView civHeadBig;
    @BindView(R.id.rl_top3)
    RecyclerView rlTop3;
    /**
     * bindBigGroup sets the tag to the big host's username. follow and followStatusChanged read it
     * with toString.
     */
    @BindView(R.id.tv_follow)
    View tvFollow;
    @BindView(R.id.iv_mute)
    ImageView ivMute;
    @BindView(R.id.iv_change_camera)
    ImageView ivChange;
    @BindView(R.id.ll_kick)
    ImageView ivKick;
    @BindView(R.id.iv_hide_chat)
    ImageView ivHideChat;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_sum)
    LinearLayout linear_sum;
    /**
     * This is the wrapper around surfaceContainerSmall. Its visibility is toggled apart from the
     * inner container's children.
     */
    @BindView(R.id.smallContainer)
    FrameLayout smallContainer;
    /**
     * Shown when only one host is on screen. Clicking it opens the watcher list in mode 2.
     */
    @BindView(R.id.tv_waiting)
    TextView tvWaiting;
    @BindView(R.id.tv_id)
    TextView tvID;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.flag)
    TextView tvFlag;
    @BindView(R.id.tv_private)
    TextView tvPrivate;
    @BindView(R.id.tx_secret)
    TextView txScret;
    @BindView(R.id.rel_top)
    RelativeLayout rel_top;
    private String username;
    /**
     * Starts from the arguments and is replaced by showNotice. check2pListener compares it with
     * the room the server asks about.
     */
    String roomNo;

    /// presenter~~~~~~~~~~~~~~~~~~~~~~~~~~
    LiveRoomPresenter presenter;
    /**
     * Cached copy of the last list given to showWatchers. The dialog is shown with it at once,
     * before a fresh load arrives.
     */
    List<WatchersBean> watchers = new ArrayList<>();

    /// members~~~~~~~~~~~~~~~~~~~~~~~~~~
    LiveTop3Adapter top3Adapter;
    private LiveBean liveBean;
    /**
     * Holds unsigned host uids that went offline with reason 1 and are waiting out the 20-second
     * grace period. Whoever adds to an empty list starts the single CheckOfflineUserRunnable, and
     * that decision is made inside a synchronized block.
     */
    List<Long> offlineUids = Collections.synchronizedList(new ArrayList<Long>());
    WatchersDialog watchersDialog;
    AbuseDialog abuseDialog;
    LiveRoomActivity liveRoomActivity;
    Handler handler;
    UserDialog userDialog;
    /**
     * In broadcaster mode this slot is set to the local uid on join and in tryLoad.
     * secondUserGroup then holds the partner.
     */
    UserGroup firstUserGroup;
    UserGroup secondUserGroup;
    /**
     * Fires the 15-second no-host alert for viewers. It is cancelled by onFirstRemoteVideoDecoded,
     * refreshWatchers and onDestroy.
     */
    Subscription timeoutSubscription;
    /**
     * Stays 0 until onJoinChannelSuccess runs. showNotice uses 0 to choose between joining the
     * channel and only renewing the token.
     */
    long joinedUid = 0;
    /**
     * Raw signed int uid from Agora. Always compare it with group uids through toUnsignedUid,
     * because the group uids are unsigned longs.
     */
    int localUid = 0;
	CustomDialog.Builder dialogBuilder;
	CustomDialog dialog;
	/**
	 * Overwritten from the arguments in lazyLoad. Type 1005 takes the audience path. Every other
	 * value takes the broadcaster path, and 1004 and 1006 also get the full-screen self view, kick
	 * button and phone icon.
	 */
	int liveType = 1001;
	/**
	 * Only read for viewers. A value of 2 hides the waiting label.
	 */
	int watchType = 0;
    /**
     * A value of 3 makes lazyLoad call querySecurityLive instead of goWatch or fetchRoomNo.
     */
    int secretWatchType;
    /**
     * Guards hostMissingRunnable so that applyLive is sent once until showEndLive clears it again.
     */
    boolean hostMissingRequested = false;
    boolean profileRequested = true;
    /**
     * Mirrors the last ChangeMuteButtonStatus received. The mute click reads it to decide which
     * state to request next.
     */
    int muteStatus = 0;
    /**
     * Target of the abuse report. flag() preselects the first listed host, and the dialog's user
     * tabs change it.
     */
    SimpleUserBean selectedUser;
    /**
     * Handles the socket "cmd-invite-room" command whose first argument is a JSON string. Mode 1
     * asks this viewer to become co-host through showInviteDialog. Mode 0 demotes the local user
     * back to audience. Any other mode is ignored. Both targets post to the UI thread themselves.
     */
    private Emitter.Listener inviteRoomListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Mlog.logError("inviteRoom:" + args[0].toString());
            InviteRoomBean inviteRoomBean = GsonUtil.fromJson(args[0].toString(), InviteRoomBean.class);
            if (inviteRoomBean.getJson().getMode()==1) {
                showInviteDialog(inviteRoomBean.getJson().getNickname());
            } else if (inviteRoomBean.getJson().getMode()==0) {
                switchToAudience();
            }
        }
    };
    /**
     * The server expects an ack that is passed as the last argument. "1" means roomNo still
     * matches the queried room; "0" means it does not. The reply is sent from the UI thread, and
     * only while liveRoomActivity is set; after onDestroy no ack is sent.
     */
    private Emitter.Listener check2pListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Mlog.logError("cmd_check_2p_status:" + args.length + "---" + args[0].toString());
            Check2pStatus status = GsonUtil.fromJson(args[0].toString(), Check2pStatus.class);
            // The ack callback is taken from the last argument, whatever the argument count. The
            // JSON payload is always args[0].
            Ack ack = (Ack) args[args.length - 1];
            if (liveRoomActivity != null) {
                liveRoomActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (status.getJson().getRoom().equals(roomNo)) {
                            Mlog.logError("相同为1");
                            ack.call("1");
                        } else {//不同则说明服务器那边已经把我主播踢掉。所以ack 带上一个参数 0
                            Mlog.logError("不同为0,服务器把我踢掉");
                            ack.call("0");
                        }
                    }
                });
            }
        }
    };
    /**
     * Seeded from the size of each full list load. addWatcher bumps it by one so the label updates
     * before the reload returns.
     */
    int watcherCount = 0;

    /**
     * Report buttons send a code chosen by the reason and by whether the local user hosts this
     * room. The user tabs only change selectedUser and leave the dialog open.
     */
    View.OnClickListener abuseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only types 1001, 1002 and 1003 count here. Any other type, including 1004 and 1006,
            // sends the second code of each pair.
            boolean isHost = liveType == 1001 || liveType == 1002 || liveType == 1003;
            switch (v.getId()) {
                case R.id.tv_report_nude:
                    if (isHost) {
                        presenter.sendRoomRequest(selectedUser.username, "11");
                    } else {
                        presenter.sendRoomRequest(selectedUser.username, "10");
                    }
                    abuseDialog.dismiss();
                    break;
                case R.id.tv_report_flag:
                    if (isHost) {
                        presenter.sendRoomRequest(selectedUser.username, "13");
                    } else {
                        presenter.sendRoomRequest(selectedUser.username, "12");
                    }
                    abuseDialog.dismiss();
                    break;
                case R.id.tv_cancel:
                    abuseDialog.dismiss();
                    break;
                case R.id.tv_abuse_user1:
                    selectedUser = abuseDialog.selectFirstUser();
                    break;
                case R.id.tv_abuse_user2:
                    selectedUser = abuseDialog.selectSecondUser();
                    break;
                default:
                    break;
            }
        }
    };

    // swaps the big and small video views
    View.OnClickListener swapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both containers are emptied first, and the bind calls re-add the surfaces. If
            // neither group is ready, both containers stay empty.
            surfaceContainerBig.removeAllViews();
            surfaceContainerSmall.removeAllViews();
            if (firstUserGroup.isReady() && secondUserGroup.isReady()) {
                // Unboxes the Long tag for the comparison. If the big area shows firstUserGroup,
                // the slots trade places, and otherwise firstUserGroup goes back to big.
                if ((Long) surfaceContainerBig.getTag() == firstUserGroup.uid) {
                    bindBigGroup(secondUserGroup);
                    bindSmallGroup(firstUserGroup);
                    // EventLiveHosts always takes the big host first and the small host second,
                    // matching the new layout.
                    if (firstUserGroup.userInfo != null || secondUserGroup.userInfo != null) {
                        EventBus.getDefault().post(new EventLiveHosts(secondUserGroup.userInfo, firstUserGroup.userInfo));
                    }
                } else {
                    bindBigGroup(firstUserGroup);
                    bindSmallGroup(secondUserGroup);
                    if (firstUserGroup.userInfo != null || secondUserGroup.userInfo != null) {
                        EventBus.getDefault().post(new EventLiveHosts(firstUserGroup.userInfo, secondUserGroup.userInfo));
                    }
                }
            } else if (firstUserGroup.isReady()) {
                // When only one side is ready, showSoloHost clears the other group entirely and
                // shows the waiting label.
                showSoloHost(firstUserGroup, secondUserGroup);
            } else if (secondUserGroup.isReady()) {
                showSoloHost(secondUserGroup, firstUserGroup);
            }
        }
    };
    boolean hideChat = false;

    public static LiveRoomFragment newInstance(Bundle args) {
        LiveRoomFragment fragment = new LiveRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liveroom;
    }

    /**
     * Runs once the fragment's views are bound. It initialises every field that the Agora, socket
     * and EventBus callbacks use, so those callbacks only work after it has run. It configures the
     * engine, branches into audience or broadcaster setup, and ends by registering the socket
     * listeners.
     */
    @Override
    protected void lazyLoad() {
		App.appFeatureFlagN=true;
        liveRoomActivity = (LiveRoomActivity) getActivity();
        handler = new Handler();
		// init data from argument
        Bundle bundle = getArguments();
        // These argument keys must match the ones the caller puts into the Bundle given to
        // newInstance.
        roomNo = bundle.getString("LiVE_rOom_nO");
        liveType = bundle.getInt("LiVE_TypE");
        liveBean = (LiveBean) bundle.getSerializable("LiVE_Bean");

        // init data personal;
        firstUserGroup = new UserGroup();
        secondUserGroup = new UserGroup();
        username = getLoginUser().getUsername();
        userDialog = new UserDialog(liveRoomActivity, username);
		abuseDialog = new AbuseDialog(liveRoomActivity, abuseClickListener,new ArrayList<SimpleUserBean>());

		// init config
        getEventHandler().addEventHandler(this);
        // In the Agora SDK, channel profile 1 is live broadcasting, where each client is either a
        // broadcaster (role 1) or an audience member (role 2).
        getRtcEngine().setChannelProfile(1);
        getRtcEngine().setVideoProfile(40, true);

        // init presenter
        presenter = new LiveRoomPresenter(this, getLoginUser().getUsername(), roomNo);
        // Gives the tags non-null defaults so that later casts to long and toString calls work
        // before any host has been bound.
        surfaceContainerBig.setTag(Long.valueOf(0L));
        surfaceContainerSmall.setTag(Long.valueOf(0L));
        tvDiamondsBig.setTag("0");
        tvDiamondsSmall.setTag("0");

        // 观众模式进行
        if (liveType == 1005) {
            Mlog.logError("观众模式");
            //先把角色切换成听众的角色
            getEngineConfig().clientRole = 2;
            getRtcEngine().setClientRole(getEngineConfig().clientRole);

            watchType = bundle.getInt("LiVE_WatCh_TyPE");
            ivChange.setVisibility(View.GONE);
            smallContainer.setVisibility(View.GONE);
            ivMute.setVisibility(View.GONE);
            ivPhone.setVisibility(View.GONE);

            if (watchType == 2) {
                tvWaiting.setVisibility(View.GONE);
            }
            // Viewers already know both host uids from the arguments. onUserOffline and
            // checkLiveSuccess match incoming uids against them.
            firstUserGroup.uid = bundle.getLong("LiVE_uiD1");
            secondUserGroup.uid = bundle.getLong("LiVE_UiD2");
            String username = bundle.getString("LiVE_UsERNaME", "");
            secretWatchType=bundle.getInt("LiVE_SECRET_WatCh_TyPE",0);
            if (secretWatchType==3) {
                Mlog.logError("私人直播的观众模式"+":username:"+username+"---roomNo:"+roomNo);
                tvPrivate.setVisibility(View.VISIBLE);
                presenter.querySecurityLive(username,roomNo);
            }else{
                Mlog.logError("其他直播的观众模式"+":username:"+username+"---roomNo:"+roomNo);
                // roomNo is preferred. Without it the room is looked up from the host's username.
                // If both are empty, no request is made and nothing joins.
                if (!TextUtils.isEmpty(roomNo)) {
                    presenter.goWatch();
                } else if (!TextUtils.isEmpty(username)) {//没有roomNo时用对方的username获取roomNo
                    presenter.fetchRoomNo(username);
                }
            }
        }else{ // 主播模式
            Mlog.logError("直播模式");
			App.appFeatureFlagH=true;
			// Role 1 is broadcaster. getChannelKey starts the request whose result arrives through
			// showNotice.
			getEngineConfig().clientRole = 1;
            getRtcEngine().setClientRole(getEngineConfig().clientRole);
            presenter.getChannelKey("0");
            ivMute.setVisibility(View.VISIBLE);
            // For types 1004 and 1006 the big header shows the local user straight away, without
            // waiting for showLiverInfo. The report flag is hidden.
            if (liveType==1004||liveType==1006) {
                getRtcEngine().enableDualStreamMode(false);
                txScret.setVisibility(View.VISIBLE);
                ivPhone.setVisibility(View.VISIBLE);
                tvFlag.setVisibility(View.GONE);
                tvNickNameBig.setText(getLoginUser().getNickname());
                if (liveType==1006) {
                    tvPrivate.setVisibility(View.VISIBLE);
                }
                GlideLoder.loadImage(getLoginUser().getImageUrl(), liveRoomActivity, civHeadBig
                        , -1);

            }else{
                getRtcEngine().enableDualStreamMode(false);
            }
        }
        getRtcEngine().enableWebSdkInteroperability(true);
        initTop3List();

        //主播操作静音
        ivMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (muteStatus==1){
                    EventBus.getDefault().post(new EventType.MuteStatus(0,true));
                    EventBus.getDefault().post(new EventType.ChangeMuteButtonStatus(0,true));
                    presenter.submitStatus(roomNo,"0");
                }else {
                    EventBus.getDefault().post(new EventType.MuteStatus(1,true));
                    EventBus.getDefault().post(new EventType.ChangeMuteButtonStatus(1,true));
                    presenter.submitStatus(roomNo,"1");
                }
            }
        });
        // Socket listeners are keyed by event name. refreshWatchers removes both, and onDestroy
        // removes the check-2p one.
        SocketIM.getInstance().addListener("cmd-invite-room", inviteRoomListener);      //邀请入房监听
        SocketIM.getInstance().addListener("cmd-check-2p-status", check2pListener);     //检测当前socket用户是否在房内
        Mlog.logError("当前身份 config().mClientRole=" + getEngineConfig().clientRole);
    }

    /**
     * Demotes the local co-host to audience on the UI thread. It switches the role, stops the
     * local preview, and leaves the other slot's host alone on screen.
     */
    private void switchToAudience() {
        if (liveRoomActivity != null) {
            liveRoomActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getEngineConfig().clientRole = 2;
                    getRtcEngine().setClientRole(getEngineConfig().clientRole);
                    getRtcEngine().enableDualStreamMode(false);
                    getWorkerThread().preview2(false, null, 0);
                    // Only acts when the local uid occupies one of the slots. A plain viewer gets
                    // the role change and nothing else.
                    if (firstUserGroup.uid == toUnsignedUid(localUid)) {
                        showRemainingHost(secondUserGroup, firstUserGroup);
                    } else if (secondUserGroup.uid == toUnsignedUid(localUid)) {
                        showRemainingHost(firstUserGroup, secondUserGroup);
                    }
                }
            });
        }
    }

    /**
     * Runs on the UI thread and reuses one builder, so repeated invites rebuild the same dialog.
     * The dialog cannot be cancelled. The right button only dismisses it. Accepting emits
     * "listen-2p-invite" and waits for the server's ack.
     */
    private void showInviteDialog(final String nickname) {
        if (liveRoomActivity != null) {
            liveRoomActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
						if (dialogBuilder == null) {
        dialogBuilder = new CustomDialog.Builder(liveRoomActivity);
    }
    dialog = dialogBuilder
            .setMessage(String.format(getResources().getString(R.string.wyy_1), nickname))
            .setCancelable(false)
            .setRightButton(getResources().getString(R.string.doge), null)
            .setLeftButton(getResources().getString(R.string.accept),
                    new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                        @Override
                        public void onClick2(CustomDialog dialog) {
							JSONObject json = new JSONObject();
    try {
        json.put("username", username);
        // Sent as the unsigned decimal string, so a local int uid of -1 goes out as "4294967295".
        json.put("agoraid", "" + toUnsignedUid(localUid));
        json.put("roomno", roomNo);
    } catch (JSONException e) {
        e.printStackTrace();
    }
    SocketIM.getInstance().emit("listen-2p-invite", json, new Ack() {
        @Override
        public void call(Object... args) {
            Mlog.logError("listen_2p_invite:" + args[0].toString());
            final ResultStatus status = GsonUtil.fromJson(args[0].toString(), ResultStatus.class);
            if (status.getStatus() == 1) {
                // Status 1 means the server accepted. tryLoad posts to the UI thread itself, so
                // calling it from the ack callback needs no extra hop. Any other status shows the
                // server's message.
                tryLoad();
            } else {
                liveRoomActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialogUtil.showAlert(liveRoomActivity, status.getMessage());
                    }
                });
            }
        }
    });
									                                                       }
                    }).create();
    if (!dialog.isShowing()) {
        dialog.show();
    }
                }
            });
        }
    }

    /**
     * Promotes the local user to broadcaster on the UI thread. It takes firstUserGroup with its
     * own uid, shows itself in the small view with swap enabled, starts the preview, and posts
     * CheckLiveSuccess so checkLiveSuccess attaches the partner in secondUserGroup.
     */
    public void tryLoad() {
        liveRoomActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getEngineConfig().clientRole = 1;
                getRtcEngine().setClientRole(getEngineConfig().clientRole);
                getRtcEngine().enableDualStreamMode(false);
                // From here on the local user occupies firstUserGroup. refreshWatchers and
                // switchToAudience detect co-host status by comparing a slot with the local uid.
                firstUserGroup.uid = toUnsignedUid(localUid);
                firstUserGroup.setRenderView(RtcEngine.CreateRendererView(liveRoomActivity));
                firstUserGroup.setOnTop();
                firstUserGroup.getRenderView().setOnClickListener(swapClickListener);
                addSmallView(firstUserGroup.getRenderView(), firstUserGroup.uid);
                smallContainer.setVisibility(View.VISIBLE);
                tvWaiting.setVisibility(View.GONE);
                getWorkerThread().preview2(true, firstUserGroup.getRenderView(), localUid);
                Mlog.logError("自己user1.uid:" + firstUserGroup.uid);
                Mlog.logError("user2.uid:" + secondUserGroup.uid);
                EventBus.getDefault().post(new EventType.CheckLiveSuccess(secondUserGroup.uid, toUnsignedUid(localUid), secondUserGroup.uid));
            }
        });

    }

    /**
     * The top-3 list is anchored next to the camera button or to the parent's end edge. The choice
     * depends on ivChange's visibility, which lazyLoad sets before calling this.
     */
    private void initTop3List() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(liveRoomActivity, LinearLayoutManager.HORIZONTAL, false);
        rlTop3.setLayoutManager(linearLayoutManager);
        top3Adapter = new LiveTop3Adapter(liveRoomActivity,this);
        rlTop3.setAdapter(top3Adapter);
        RelativeLayout.LayoutParams lp= (RelativeLayout.LayoutParams) rlTop3.getLayoutParams();
        if (ivChange.getVisibility() == View.VISIBLE) {
            lp.addRule(RelativeLayout.START_OF, R.id.iv_change);
        }else{
            lp.addRule(RelativeLayout.ALIGN_PARENT_END);
        }
    }

    /**
     * Toggles hideChat and the icon together, then broadcasts the new value for the chat part to
     * apply.
     */
    @OnClick(R.id.iv_hide_chat)
    public void HideChat() {
        if (hideChat == false) {
            hideChat = true;
            ivHideChat.setImageResource(R.drawable.close_chat_enable);
        }else{
            hideChat = false;
            ivHideChat.setImageResource(R.drawable.close_chat_disable);
        }
        EventBus.getDefault().post(new EventType.ifHideChat(hideChat));

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTop3list(EventType.EventTop3 eventTop3) {

        // sum
        int sum = eventTop3.rongJsonBean.getSum();
        tvEarnedDiamonds.setText("" + sum);
        // top3 list
        eventTop3.rongJsonBean.getList();
        top3Adapter.setItems(eventTop3.rongJsonBean.getList());

    }
        //房间内主播操作静音
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMuteStatus(EventType.ChangeMuteButtonStatus changeMuteButtonStatus) {
        muteStatus = changeMuteButtonStatus.mute;
        if (changeMuteButtonStatus.isHost) {
            if (muteStatus == 1) {
                ivMute.setImageResource(R.drawable.unmute);
            } else {
                ivMute.setImageResource(R.drawable.mute);
            }
        }
    }
    @OnClick(R.id.ll_kick)
    public void kickWatcher() {
        // Confirms with the user first. kickOffPartner only runs on the confirm button.
        AlertDialogUtil.showCustomDialogWithListener(liveRoomActivity, getResources().getString(R.string.ela1), getResources().getString(R.string.cancel),
                getResources().getString(R.string.yes),
                new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
					@Override
					public void onClick2(CustomDialog dialog) {
						kickOffPartner();
					}
				});
	}

	/**
	 * Needs host info in both slots. It picks the slot that is not the local user and rejects that
	 * partner by username. If the local uid is in neither slot, user stays empty and nothing is
	 * sent.
	 */
	private void kickOffPartner() {
		if (firstUserGroup.hasUserInfo() && secondUserGroup.hasUserInfo()) {
            String user = "";
            if (firstUserGroup.uid == toUnsignedUid(localUid)) {
                user = secondUserGroup.userInfo.username;
            } else if (secondUserGroup.uid == toUnsignedUid(localUid)) {
                user = firstUserGroup.userInfo.username;
            }
            if (!TextUtils.isEmpty(user)) {
                presenter.rejectInvite(user);
                Mlog.logError("踢的人是：" + user);
            }
        }
	}

	/**
	 * Opens the profile of whoever is shown big, identified by the uid tag. If no slot with info
	 * matches, including the unbound case where uid stays -1, it asks the presenter to reload the
	 * liver info instead.
	 */
	@OnClick(R.id.user_info_big)
    public void showUserProfile() {
        long uid = -1;
        if(civHeadBig.getTag()!=null){
            // The tag is the Long that bindBigGroup stored, and it unboxes here.
            uid = (long) civHeadBig.getTag();
        }
        if (firstUserGroup.hasUserInfo() && firstUserGroup.uid == uid) {
            UserProfileDialog.startInLive(liveRoomActivity, firstUserGroup.userInfo, true);
        } else if (secondUserGroup.hasUserInfo() && secondUserGroup.uid == uid) {
            UserProfileDialog.startInLive(liveRoomActivity, secondUserGroup.userInfo, true);
        } else {
            profileRequested = true;
            presenter.loadLiver();
        }
    }

    @OnClick(R.id.iv_close)
    public void back() {
        refreshWatchers();
    }

    /**
     * Returns true in every case. Only viewers leave here, and for the other types back does
     * nothing in this method.
     */
    @Override
    public boolean handleBackPressed() {
        if (liveType == 1005) {
            refreshWatchers();
        }
        return true;
    }

    /**
     * Lists the hosts other than the local user. The dialog only opens when at least one exists,
     * with the first preselected.
     */
    @OnClick(R.id.flag)
    public void flag() {
        List<SimpleUserBean> users = new ArrayList<>();
        if (firstUserGroup.hasUserInfo() && !firstUserGroup.userInfo.username.equals(username)) {
            users.add(firstUserGroup.userInfo);
        }
        if (secondUserGroup.hasUserInfo() && !secondUserGroup.userInfo.username.equals(username)) {
            users.add(secondUserGroup.userInfo);
        }
        // lazyLoad creates the dialog, so this branch only runs after onDestroy has cleared it.
        if (abuseDialog == null) {
            abuseDialog = new AbuseDialog(liveRoomActivity, abuseClickListener, users);
        }
        abuseDialog.setUsers(users);
        if (users.size() > 0) {
            selectedUser = users.get(0);
            abuseDialog.show();
        }
    }

    /**
     * Shows the cached list at once and requests a fresh one (type 1). showWatchers later pushes
     * the result into the open dialog.
     */
    @OnClick(R.id.tv_watching)
    public void watchers() {
        presenter.loadWatchers(1, false);
        if (watchersDialog == null) {
			// The last argument is true for every broadcaster type and false for viewers.
			watchersDialog = new WatchersDialog(liveRoomActivity, this,username, liveType != 1005);
		}
		watchersDialog.showWatchers(watchers, 1);
	}

	/**
	 * Same as watchers but with list type 2. showWatchers does not touch the watching count for
	 * this type.
	 */
	@OnClick(R.id.tv_waiting)
    public void watchersInvite() {
        presenter.loadWatchers(2, false);
        if (watchersDialog == null) {
            watchersDialog = new WatchersDialog(liveRoomActivity, this, username, liveType != 1005);
        }
        watchersDialog.showWatchers(watchers, 2);
    }

    /**
     * The tag is the big host's username. The button is hidden optimistically, and one second
     * later checkFollow re-queries the real state. The posted nickname is null if the target is
     * neither slot.
     */
    @OnClick(R.id.tv_follow)
    public void follow(View view) {
		final String usernameTarget = view.getTag().toString();
		presenter.follow(username, usernameTarget);
        view.setVisibility(View.GONE);

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.checkFollow(usernameTarget);
			}
		}, 1000);
		String targetNickName = null;
		if (firstUserGroup.hasUserInfo() && firstUserGroup.userInfo.username.equals(usernameTarget)) {
            targetNickName = firstUserGroup.userInfo.nickname;
        } else if (secondUserGroup.hasUserInfo() && secondUserGroup.userInfo.username.equals(usernameTarget)) {
            targetNickName = secondUserGroup.userInfo.nickname;
        }
		EventBus.getDefault().post(new EventLiveFollowBean(targetNickName));
    }

    @OnClick(R.id.iv_change_camera)
    public void switchCamera() {
        switchCamera2();
    }
    /**
     * Opens SecretPartyActivity with this room's number so friends can be invited to it.
     */
    @OnClick(R.id.tv_private)
    public void toScretParty() {
        Intent intent =new Intent(getActivity(), SecretPartyActivity.class);
        intent.putExtra("type","roomToFriends");
        intent.putExtra("roomNo",roomNo);
        startActivity(intent);
    }

    /**
     * Each new remote stream is first checked with the presenter, a viewer check for type 1005 and
     * a host check otherwise, before anything is shown. The success result comes back as a
     * CheckLiveSuccess event. It also cancels the viewer timeout and refreshes the watcher count.
     */
    @Override
    public void onFirstRemoteVideoDecoded(final int u_id, final int width, final int height, int elapsed) {
        Mlog.logError("onFirstRemoteVideoDecoded--------------int型uid="+u_id+"-------long型uid="+toUnsignedUid(u_id));
        if (liveType == 1005) {
            presenter.checkLiveWatch(toUnsignedUid(u_id));
        } else {
            presenter.checkLive(toUnsignedUid(u_id),firstUserGroup.uid);
        }
        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        presenter.loadWatchers(1, true);
    }

    /**
     * Runs on the UI thread. It routes audio to the speaker unless a wired headset is plugged in
     * and records the local uid in both forms. Viewers refresh the room and start the 15-second
     * timeout. Broadcasters take firstUserGroup, report their uid, and start the local preview.
     */
    @Override
    public void onJoinChannelSuccess(String channel, final int u_id, int elapsed) {
        liveRoomActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AudioManager audioManager = (AudioManager) liveRoomActivity.getSystemService(Context.AUDIO_SERVICE);
                getRtcEngine().setEnableSpeakerphone(!audioManager.isWiredHeadsetOn());
                getRtcEngine().setPreferHeadset(true);
                getRtcEngine().setSpeakerphoneVolume(WorkerThread.rtcEngineVolume);
                joinedUid = toUnsignedUid(u_id);
                localUid = u_id;
                Mlog.logError("onJoinChannelSuccess--------------int型uid="+u_id+"-------long型uid="+joinedUid);
                if (liveType == 1005) {
                    Mlog.logError("观众加入成功");
					if (watchType == 2) {
						tvWaiting.setVisibility(View.GONE);
					}
                    presenter.refreshRoom();
                    startWaitTimeout();
                } else{
                    firstUserGroup.uid = toUnsignedUid(u_id);
                    presenter.changeUid(""+firstUserGroup.uid);
                    firstUserGroup.setRenderView(RtcEngine.CreateRendererView(liveRoomActivity));
                    firstUserGroup.setOnTop();
                    // Types 1004 and 1006 show themselves full screen in the big area. Other host
                    // types sit in the small area with swap enabled, leaving the big area for the
                    // partner.
                    if (liveType==1004||liveType==1006) {
                        addBigView(firstUserGroup.getRenderView(), firstUserGroup.uid);
                        smallContainer.setVisibility(View.GONE);
                        tvWaiting.setVisibility(View.GONE);
                    } else {
                        firstUserGroup.getRenderView().setOnClickListener(swapClickListener);
                        addSmallView(firstUserGroup.getRenderView(), firstUserGroup.uid);
                        smallContainer.setVisibility(View.VISIBLE);
                        tvWaiting.setVisibility(View.GONE);
                    }
                    getWorkerThread().preview2(true, firstUserGroup.getRenderView(), u_id);
                    // Only type 1001 arms the 20-second check that calls applyLive if no partner
                    // has appeared.
                    if (liveType == 1001) {
                        handler.postDelayed(hostMissingRunnable, 20000L);
                    }
                }
            }
        });
    }

    /**
     * Emits one value after 15 seconds and shows the no-host alert. It is skipped if
     * timeoutSubscription is unsubscribed first.
     */
    private void startWaitTimeout() {
        timeoutSubscription = Observable.just("1")
                .delay(15L, TimeUnit.SECONDS)
                .compose(CommonPresenter.applySchedulers())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        showTimeout((String) o);
                    }

                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        unsubscribe();
                    }


                    public void showTimeout(String arg1) {
                        AlertDialogUtil.showAlertResId(liveRoomActivity, R.string.noh_msg);
                    }
                });
    }


    /**
     * Drops the rejoined uid from the pending list so the delayed check does not treat it as gone.
     */
    @Override
    public void onRejoinChannelSuccess(String channel, int u_id, int elapsed) {
        if (offlineUids.contains(toUnsignedUid(u_id))) {
            // Long.valueOf makes this call remove(Object). A bare long would need a cast to int
            // and would select remove(int index).
            offlineUids.remove(Long.valueOf(toUnsignedUid(u_id)));
        }
    }

    @Override
    public void onUserEnableVideo(int u_id, boolean enabled) {
    }

    @Override
    public void onRemoteVideoStateChanged(int u_id, int state) {
        Mlog.logError("远端视频状态:int型uid="+u_id+"-------long型uid="+toUnsignedUid(u_id)+"------------state="+state);
    }
    /**
     * Non-host uids only trigger a watcher reload. For hosts, reason 1 is put on hold for 20
     * seconds in offlineUids, and any other reason is handled at once, as the viewer path for type
     * 1005 and the host path otherwise.
     */
    @Override
    public void onUserOffline(int u_id, int reason) {
        Mlog.logError("int型uid="+u_id+"-------long型uid="+toUnsignedUid(u_id)+"---------reason:"+ reason);
        // update the watcher list
        presenter.loadWatchers(1, false);
        if (toUnsignedUid(u_id) == firstUserGroup.uid || toUnsignedUid(u_id) == secondUserGroup.uid) {
            Mlog.logError("判断是主播的uid开始处理");
            if (reason == 1) {
                // The size check and the add share one lock, so only the add that finds the list
                // empty starts a checker thread. Later uids join that thread's queue.
                synchronized (offlineUids) {
                    if (offlineUids.size() > 0) {
                        offlineUids.add(toUnsignedUid(u_id));
                    } else {
                        offlineUids.add(toUnsignedUid(u_id));
                        new Thread(new CheckOfflineUserRunnable()).start();
                    }
                }
            }else{
                if (liveType == 1005) {
                    handleUserOffline(toUnsignedUid(u_id));
                }else{
                    onHostLeft(toUnsignedUid(u_id));
                }
            }
        } else {
            Mlog.logError("判断不是主播的uid不处理");
        }
    }

    /**
     * If the partner (secondUserGroup) left, the local host goes solo. Types 1004 and 1006 also
     * hide the small area and kick button and announce the new host pair. Type 1001 re-arms the
     * partner search one second later.
     */
    private void onHostLeft(final long uid) {
        if (liveRoomActivity != null) {
            liveRoomActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (uid == secondUserGroup.uid) {
                        Mlog.logError("对方已经离开主播位置");
                        showSoloHost(firstUserGroup, secondUserGroup);
                        if (liveType == 1004 || liveType == 1006) {
                            EventBus.getDefault().post(new EventLiveHosts(firstUserGroup.userInfo, secondUserGroup.userInfo));
                            smallContainer.setVisibility(View.GONE);
                            tvWaiting.setVisibility(View.GONE);
                            ivKick.setVisibility(View.GONE);
                        }
                    }
                    if (liveType == 1001) {
                        handler.postDelayed(hostMissingRunnable, 1000);
                    }
                }
            });
        }
    }

    /**
     * Viewer-side removal of a host. The matching slot is reset by showSoloHost. If no uid remains
     * in either slot, the viewer gets a toast and leaves. A viewer who was co-host also leaves
     * when the partner drops.
     */
    private void handleUserOffline(final long uid) {
        if (liveRoomActivity != null) {
            liveRoomActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (uid == firstUserGroup.uid) {
                        Mlog.logError("user1 离开了");
                        showSoloHost(secondUserGroup, firstUserGroup);
                    } else if (uid == secondUserGroup.uid) {
                        Mlog.logError("user2 离开了");
                        showSoloHost(firstUserGroup, secondUserGroup);
                    }
                    if (firstUserGroup.hasUid() || secondUserGroup.hasUid()) {//两人还有一人在线
                        Mlog.logError("还有主播在");
                        EventBus.getDefault().post(new EventLiveHosts(firstUserGroup.userInfo, secondUserGroup.userInfo));
                    } else {
                        showToastResId(R.string.noh_msg);
                        refreshWatchers();
                    }

                    if (firstUserGroup.uid == toUnsignedUid(localUid) || secondUserGroup.uid == toUnsignedUid(localUid)) {
                        Mlog.logError("单人主播离开，观众主播自己也关房间");
                        showToastResId(R.string.noh_msg);
                        refreshWatchers();
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listWatcher(EventType.ListWatcher listWatcher) {
        presenter.loadWatchers(1, false);
    }

    /**
     * The uid is boxed to a Long here, which keeps the tag casts in swapClickListener and
     * showLiverInfo valid.
     */
    private void addSmallView(SurfaceView renderView, Object uid) {
        surfaceContainerSmall.addView(renderView);
        surfaceContainerSmall.setTag(uid);
    }

    private void addBigView(SurfaceView renderView, Object uid) {
        surfaceContainerBig.addView(renderView);
        surfaceContainerBig.setTag(uid);
    }

    /**
     * Leaves a single host on screen. It clears both areas and the small labels, resets absentUser
     * to empty, shows the waiting label, and binds the remaining host big only if that host is
     * fully ready.
     */
    private void showSoloHost(UserGroup showedUser, UserGroup absentUser) {
        surfaceContainerBig.removeAllViews();
        surfaceContainerSmall.removeAllViews();
        bindSmallGroup(null);
        surfaceContainerSmall.setTag(Long.valueOf(0L));

        smallContainer.setVisibility(View.GONE);
        tvWaiting.setVisibility(View.VISIBLE);

        absentUser.reset();
        if (showedUser.isReady()) {
            bindBigGroup(showedUser);
        }
    }

    /**
     * Like showSoloHost but keeps the waiting label hidden. It then announces the hosts with
     * secondUserGroup first.
     */
    private void showRemainingHost(UserGroup showedUser, UserGroup absentUser) {
        surfaceContainerBig.removeAllViews();
        surfaceContainerSmall.removeAllViews();
        bindSmallGroup(null);
        surfaceContainerSmall.setTag(Long.valueOf(0L));

        smallContainer.setVisibility(View.GONE);
        tvWaiting.setVisibility(View.GONE);

        absentUser.reset();
        if (showedUser.isReady()) {
            bindBigGroup(showedUser);
        }
		if (firstUserGroup.hasUserInfo() || secondUserGroup.hasUserInfo()) {
            EventBus.getDefault().post(new EventLiveHosts(secondUserGroup.userInfo, firstUserGroup.userInfo));
        }
    }

    /**
     * Starts from the big host's username tag, or "0" before any bind. For broadcaster types the
     * partner's username wins whenever its info exists. For example, with big tag "a" and partner
     * "b", the result is "b". The catch branch covers a tag that cannot be read.
     */
    public String getTargetUsername() {
        String username = "";
        try {
            username = tvDiamondsBig.getTag().toString();
        } catch (Exception e) {
            if (liveType != 1005 && secondUserGroup.hasUserInfo() && !secondUserGroup.userInfo.username.equals("")) {
                username = secondUserGroup.userInfo.username;
            }
        } finally {
            if (liveType != 1005 && secondUserGroup.hasUserInfo() && !secondUserGroup.userInfo.username.equals(username)) {
                username = secondUserGroup.userInfo.username;
            }
        }
        return username;

    }

    /**
     * On Agora error 109 it fetches a new token for firstUserGroup's uid, stores it in the engine
     * config and renews it on the live engine.
     */
    @Override
    public void onError2(int err) {
        if (err == 109) {
            Mlog.logError("onError-----------" + err + "---uid=" + firstUserGroup.uid);
            presenter.getNewToken("" + firstUserGroup.uid, new LiveRoomPresenter.getNewTokenListner() {
                @Override
                public void onTokenReceived(String token) {
                    getEngineConfig().token = token;
                    getRtcEngine().renewToken(token);
                }
            });
        }
    }

    /**
     * Also points the chat part at the room through InitChatRoom. The first call joins with uid 0,
     * which lets Agora assign the uid that onJoinChannelSuccess receives. Later calls only renew
     * the token.
     */
    @Override
    public void showNotice(String workToken, String noticeRoomNO) {
        Mlog.logError("roomNO------" + noticeRoomNO);
        EventBus.getDefault().post(new EventType.InitChatRoom(noticeRoomNO));
        getEngineConfig().token = workToken;
        roomNo = noticeRoomNO;
        if (joinedUid == 0) {
            Mlog.logError("开始joinChannel------------");
            getWorkerThread().joinChannel2(getEngineConfig().token, noticeRoomNO,0);
        } else {
            Mlog.logError("renewToken---------------");
            getRtcEngine().renewToken(getEngineConfig().token);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEndToast(EventType.ToastMsg toastMsg) {
        showToastResId(toastMsg.src);
    }

    /**
     * Reloads host details, then lines up the two slots with the checked uid pair. Slot order is
     * kept if trueUid1 already sits in firstUserGroup and swapped otherwise. It then creates a
     * renderer for the verified stream: for viewers in whichever slot matches uid, for hosts
     * always in secondUserGroup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkLiveSuccess(EventType.CheckLiveSuccess checkLiveSuccess) {
        Mlog.logError("信息校对完毕，接收视频数据");
        Mlog.logError("user1.uid="+firstUserGroup.uid);
        Mlog.logError("user2.uid="+secondUserGroup.uid);
        presenter.loadLiver();
        if (checkLiveSuccess.trueUid1 == firstUserGroup.uid) {
            firstUserGroup.uid = checkLiveSuccess.trueUid1;
            secondUserGroup.uid = checkLiveSuccess.trueUid2;
        } else {
            firstUserGroup.uid = checkLiveSuccess.trueUid2;
            secondUserGroup.uid = checkLiveSuccess.trueUid1;
        }
        if (liveType== 1005) {
            if (checkLiveSuccess.uid == firstUserGroup.uid) {
                Mlog.logError("检测完毕的视频流设置为 user1");
                firstUserGroup.uid = checkLiveSuccess.uid;
                firstUserGroup.setRenderView(RtcEngine.CreateRendererView(liveRoomActivity));
                // The cast back to int restores Agora's signed form of the uid, for example
                // 4294967295L becomes -1.
                getRtcEngine().setupRemoteVideo(new VideoCanvas(firstUserGroup.getRenderView(), VideoCanvas.RENDER_MODE_HIDDEN,(int)firstUserGroup.uid));
            }else if (checkLiveSuccess.uid == secondUserGroup.uid) {
                Mlog.logError("检测完毕的视频流设置为 user2");
                secondUserGroup.uid = checkLiveSuccess.uid;
                secondUserGroup.setRenderView(RtcEngine.CreateRendererView(liveRoomActivity));
                getRtcEngine().setupRemoteVideo(new VideoCanvas(secondUserGroup.getRenderView(), VideoCanvas.RENDER_MODE_HIDDEN, (int)secondUserGroup.uid));
            }
        }else{
            secondUserGroup.uid = checkLiveSuccess.uid;
            secondUserGroup.setRenderView(RtcEngine.CreateRendererView(liveRoomActivity));
            getRtcEngine().setupRemoteVideo(new VideoCanvas(secondUserGroup.getRenderView(), VideoCanvas.RENDER_MODE_HIDDEN, (int)secondUserGroup.uid));
        }
    }

    /**
     * Type 1 lists also update the watching count. Both types replace the cached list. The open
     * dialog gets the raw data, which may be null.
     */
    @Override
    public void showWatchers(List<WatchersBean> data, int listType) {
        if (listType == 1) {
            String format = getResources().getString(R.string.hcd_1);
            if (data != null) {
                watcherCount = data.size();
                tvWatching.setText(String.format(format, data.size()));
            }
        }
        watchers.clear();
        if (data != null) {
            watchers.addAll(data);
        }
        if (watchersDialog != null) {
            watchersDialog.refreshWatchers(data);
        }
    }
    /**
     * Increments the count and shows it, then reloads the real list to correct it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addWatcher(EventType.addWatchers addWatchers) {
        watcherCount++;
        String format = getResources().getString(R.string.hcd_1);
        tvWatching.setText(String.format(format, watcherCount));
        presenter.loadWatchers(1, false);
    }

    /**
     * Builds the ID line as talker1 uid, talker2 uid and the local unique uid joined by dots,
     * using "0" for a talker not found. For example 12, missing and 34 give "12.0.34". It then
     * fills both slots' userInfo and binds them, keeping the current small/big placement.
     */
    @Override
    public void showLiverInfo(LiverBean liverInfo) {
        tvID.setVisibility(View.VISIBLE);
        List<LiverBean.DiamondsBean> diamonds = liverInfo.getDiamonds();
        String unique_uid_1 = "0";
        String unique_uid_2 = "0";
        for (int i = 0; i < diamonds.size(); i++) {
            // Each diamonds entry is matched to talker 1 first, else talker 2. Entries with the
            // fixed excluded username are skipped, and a later match overwrites an earlier one.
            if (diamonds.get(i).getUsername().equals(liverInfo.getRoom().getTalker_username1()) && !diamonds.get(i).getUsername().equals("nobody@mail.example")) {
                unique_uid_1 = "" + diamonds.get(i).getUid();
            } else if (diamonds.get(i).getUsername().equals(liverInfo.getRoom().getTalker_username2()) && !diamonds.get(i).getUsername().equals("nobody@mail.example")) {
                unique_uid_2 = "" + diamonds.get(i).getUid();
            }
        }
        String s = unique_uid_1 + "." + unique_uid_2 + "." + getLoginUser().getUnique_uid();
        tvID.setText(s);

        Mlog.logError("user1.uid="+firstUserGroup.uid);
        Mlog.logError("user2.uid="+secondUserGroup.uid);
        // Called with both groups before userInfo is set per uid below, so the uids logged before
        // and after this call can be compared.
        SimpleUserBean.create(liverInfo, firstUserGroup, secondUserGroup);
        Mlog.logError("user1.uid="+firstUserGroup.uid);
        Mlog.logError("user2.uid="+secondUserGroup.uid);
        firstUserGroup.userInfo = SimpleUserBean.create(liverInfo, firstUserGroup.uid);
        secondUserGroup.userInfo = SimpleUserBean.create(liverInfo, secondUserGroup.uid);

        StringBuffer buffer = new StringBuffer()
                .append("查看一下数据,看不到则获取数据失败：\n")
                .append("user1.uid1   = " + firstUserGroup.uid + "\n")
                .append("user2.uid1   = " + secondUserGroup.uid + "\n\n")
                .append("return uid1  = " + liverInfo.getRoom().getAgora_uid1() + "\n")
                .append("return uid2  = " + liverInfo.getRoom().getAgora_uid2() + "\n\n")
                .append("user1 = " + liverInfo.getRoom().getTalker_username1()+"\n")
                .append("user2 = " + liverInfo.getRoom().getTalker_username2()+"\n");
        Mlog.logError(GsonUtil.toJson(liverInfo));

        // The small area's uid decides the layout. If it already holds firstUserGroup,
        // secondUserGroup goes big, and otherwise firstUserGroup goes big.
        long tag = (long) surfaceContainerSmall.getTag();
        Mlog.logError("tag=" + tag + "-----------" + buffer.toString());
        if (tag == firstUserGroup.uid) { // user1 is small
            Mlog.logError("加载主播信息 user1 is small");
            bindBigGroup(secondUserGroup);
            bindSmallGroup(firstUserGroup);
			if (firstUserGroup.hasUserInfo() || secondUserGroup.hasUserInfo()) {
				EventBus.getDefault().post(new EventLiveHosts(secondUserGroup.userInfo, firstUserGroup.userInfo));
            }
        } else {
            Mlog.logError("加载主播信息 user1 is big");
            bindBigGroup(firstUserGroup);
            bindSmallGroup(secondUserGroup);
			if (firstUserGroup.hasUserInfo() || secondUserGroup.hasUserInfo()) {
                EventBus.getDefault().post(new EventLiveHosts(firstUserGroup.userInfo, secondUserGroup.userInfo));

            }
        }
        // The kick button only appears when both slots have info and the type is 1004 or 1006.
        if (firstUserGroup.hasUserInfo() && secondUserGroup.hasUserInfo() && (liveType == 1004 || liveType == 1006)) {
            ivKick.setVisibility(View.VISIBLE); //主播双方都有信息，就显示踢人键
        }

        tvWatching.setVisibility(View.VISIBLE);
        presenter.loadWatchers(1, true);
    }

    /**
     * Fills the big header from userInfo when present. The follow button shows only for another
     * user with followStatus 0. The surface then moves into the big area. renderPending is cleared
     * even when nothing was bound.
     */
    public void bindBigGroup(UserGroup userGroup) {
        if (userGroup.hasUserInfo()) {
            SimpleUserBean userInfo = userGroup.userInfo;
            civHeadBig.setTag(userGroup.uid);
            GlideLoder.loadImage(userInfo.icon, liveRoomActivity, civHeadBig, -1);
            tvNickNameBig.setText(userInfo.nickname);
            tvDiamondsBig.setText("" + userInfo.diamonds);
            tvDiamondsBig.setTag(userInfo.username);
            tvFollow.setTag(userInfo.username);
            if (!username.equals(userInfo.username)) {
                if (userInfo.followStatus == 0) {
                    tvFollow.setVisibility(View.VISIBLE);
                } else if (userInfo.followStatus == 1) {
                    tvFollow.setVisibility(View.GONE);
                }
            } else {
                tvFollow.setVisibility(View.GONE);
            }
            bigInfo.setVisibility(View.VISIBLE);
        }
        if (userGroup.hasRenderView()) {
            surfaceContainerBig.removeAllViews();
            // The big surface drops out of the top z-order so the small surface, set on top by
            // bindSmallGroup, draws over it. It gets no swap listener, so only the small view
            // swaps.
            userGroup.unsetOnTop();
            userGroup.getRenderView().setOnClickListener(null);
            addBigView(userGroup.getRenderView(), userGroup.uid);
        }
        userGroup.clearRenderPending();
        Mlog.logError("big data 刷新完成");
    }

    public void bindSmallGroup(UserGroup userGroup) {
        // Null only clears the small labels and resets the tag to "0". Callers empty the
        // containers themselves.
        if (userGroup == null) {
            tvNickNameSmall.setText("");
            tvDiamondsSmall.setText("");
            tvDiamondsSmall.setTag("0");
        } else {
            if (userGroup.userInfo != null) {
                SimpleUserBean userInfo = userGroup.userInfo;
                tvNickNameSmall.setText(userInfo.nickname);
                tvDiamondsSmall.setText("" + userInfo.diamonds);
                tvDiamondsSmall.setTag(userInfo.username);
            }
            if (userGroup.hasRenderView()) {
                surfaceContainerSmall.removeAllViews();
                userGroup.setOnTop();
                userGroup.getRenderView().setOnClickListener(swapClickListener);
                addSmallView(userGroup.getRenderView(), userGroup.uid);
                smallContainer.setVisibility(View.VISIBLE);
                tvWaiting.setVisibility(View.GONE);
            }
            userGroup.clearRenderPending();
            Mlog.logError("small data 刷新完成");
        }
    }

    /**
     * Sets an absolute diamond count. The big tag decides which label shows it, and the value is
     * stored on the matching slot's userInfo.
     */
    @Override
    public void showCount(String username, int count) {
        if (username.equals(tvDiamondsBig.getTag().toString())) {
            if (firstUserGroup.hasUserInfo() && firstUserGroup.userInfo.username.equals(username)) {
                firstUserGroup.userInfo.diamonds = count;
                tvDiamondsBig.setText("" + firstUserGroup.userInfo.diamonds);
            } else if (secondUserGroup.hasUserInfo() && secondUserGroup.userInfo.username.equals(username)) {
                secondUserGroup.userInfo.diamonds = count;
                tvDiamondsBig.setText("" + secondUserGroup.userInfo.diamonds);
            }
        } else {
            if (firstUserGroup.hasUserInfo() && firstUserGroup.userInfo.username.equals(username)) {
                firstUserGroup.userInfo.diamonds = count;
                tvDiamondsSmall.setText("" + firstUserGroup.userInfo.diamonds);
            } else if (secondUserGroup.hasUserInfo() && secondUserGroup.userInfo.username.equals(username)) {
                secondUserGroup.userInfo.diamonds = count;
                tvDiamondsSmall.setText("" + secondUserGroup.userInfo.diamonds);
            }

        }

    }


    /**
     * Adds a delta instead of setting a total. For example, a big host at 100 receiving 20 shows
     * 120. The same routing by the big tag applies as in showCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addDiamonds(EventType.ChangeDiamonds changeDiamonds) {
        String tag = tvDiamondsBig.getTag().toString();

        if (changeDiamonds.username.equals(tag)) {
            if (firstUserGroup.hasUserInfo() && firstUserGroup.userInfo.username.equals(changeDiamonds.username)) {
                firstUserGroup.userInfo.diamonds += changeDiamonds.diamonds;
                tvDiamondsBig.setText("" + firstUserGroup.userInfo.diamonds);
            } else if (secondUserGroup.hasUserInfo() && secondUserGroup.userInfo.username.equals(changeDiamonds.username)) {
                secondUserGroup.userInfo.diamonds += changeDiamonds.diamonds;
                tvDiamondsBig.setText("" + secondUserGroup.userInfo.diamonds);
            }
        } else {
            if (firstUserGroup.hasUserInfo() && firstUserGroup.userInfo.username.equals(changeDiamonds.username)) {
                firstUserGroup.userInfo.diamonds += changeDiamonds.diamonds;
                tvDiamondsSmall.setText("" + firstUserGroup.userInfo.diamonds);
            } else if (secondUserGroup.hasUserInfo() && secondUserGroup.userInfo.username.equals(changeDiamonds.username)) {
                secondUserGroup.userInfo.diamonds += changeDiamonds.diamonds;
                tvDiamondsSmall.setText("" + secondUserGroup.userInfo.diamonds);
            }

        }
    }

    /**
     * The single exit path. It does nothing while LiveChatFragment.isRecording is true. Otherwise
     * it tells the server how the user is leaving, leaves the channel, cancels delayed work and
     * the timeout, closes the chat part, removes socket listeners, destroys the presenter and
     * finishes the activity.
     */
    @Override
    public void refreshWatchers() {
        if (!LiveChatFragment.isRecording) {

            if (liveType == 1005) {
                // A viewer whose uid sits in a host slot is a co-host and leaves as one.
                if (firstUserGroup.uid == toUnsignedUid(localUid) || secondUserGroup.uid == toUnsignedUid(localUid)) {
                    presenter.leaveAsCoHost();
                } else {
                    presenter.leaveAsViewer();
                }
            } else {
                if (liveType == 1004 || liveType == 1006) {
					kickOffPartner();
				}
                presenter.leaveAsLiver();
                // A host without partner info also closes the room.
                if (!secondUserGroup.hasUserInfo()) {
                    presenter.closeRoom();
                }
				getWorkerThread().preview2(false, null, 0);
            }
            getWorkerThread().leaveChannel(getEngineConfig().token);
			handler.removeCallbacks(hostMissingRunnable);
            // Clears every pending callback on this handler, including delayed checkFollow calls,
            // and not only hostMissingRunnable.
            handler.removeCallbacksAndMessages(null);
            if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
                timeoutSubscription.unsubscribe();
            }

            EventBus.getDefault().post(new EventType.CloseChatPart());
            SocketIM.getInstance().removeListener("cmd-invite-room");
            SocketIM.getInstance().removeListener("cmd-check-2p-status");
            presenter.destroy();
            if (liveRoomActivity != null) {
                liveRoomActivity.finish();
            }
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventCloseRoom(EventType.CloseRoom closeRoom) {
        refreshWatchers();
    }

    /**
     * Re-arms the partner search: the flag is cleared and the check runs again in 20 seconds.
     */
    @Override
    public void showEndLive() {
        hostMissingRequested = false;
        handler.postDelayed(hostMissingRunnable, 20000L);
    }

    /**
     * When both slots already have info, nothing happens. Otherwise, only types 1004 and 1006
     * offer to invite userId, and confirming also closes the watcher dialog.
     */
    @Override
    public void showUserMessage(final String userId, String s) {
        if (firstUserGroup.hasUserInfo() && secondUserGroup.hasUserInfo()) {
        } else if (liveType == 1004 || liveType == 1006) {
            AlertDialogUtil.showCustomDialogWithListener(liveRoomActivity, String.format(getResources().getString(R.string.ly1), s),
                    getResources().getString(R.string.doge), getResources().getString(R.string.qr),
                    new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                        @Override
                        public void onClick2(CustomDialog dialog) {
                            presenter.inviteRoom(userId);
                            dialog.dismiss();
                            if (watchersDialog != null && watchersDialog.isShowing()) {
                                watchersDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Asks to go live again only if no partner uid is set and no request is pending. The flag
     * stops repeats until showEndLive clears it.
     */
    Runnable hostMissingRunnable = new Runnable() {
        @Override
        public void run() {
            if (!secondUserGroup.hasUid() && !hostMissingRequested) {
                presenter.applyLive();
                hostMissingRequested = true;
            }
        }
    };

    /**
     * Waits out the 20-second grace period, then handles the queued uids oldest first, dispatching
     * each by live type. Uids removed by onRejoinChannelSuccess during the wait are no longer in
     * the queue. If liveRoomActivity was cleared meanwhile, nothing is processed.
     */
    class CheckOfflineUserRunnable implements Runnable {

        @Override
        public void run() {
            try {
                Thread.sleep(20 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if (liveRoomActivity != null) {

                while (offlineUids.size() > 0) {
                    long offline_uid = offlineUids.get(0);
                    if (liveType == 1005) {
                        handleUserOffline(offline_uid);
                    } else {
                        onHostLeft(offline_uid);
                    }
                    // Removal and the empty check share the list's lock with onUserOffline. A uid
                    // added after the check is therefore either seen by this loop or starts a new
                    // thread.
                    synchronized (offlineUids) {
                        offlineUids.remove(Long.valueOf(offline_uid));
                        if (offlineUids.isEmpty()) {
                            break;
                        }
                    }
                }
            }
        }

    }
    /**
     * Agora uids are unsigned 32-bit values held in a Java int. Masking gives the unsigned long:
     * -1 becomes 4294967295, and 5 stays 5.
     */
    long toUnsignedUid(int uid) {
        // java int to unsigned long
        return uid & 0xFFFFFFFFL;
    }

    @Override
    public void showUserInfo(String username, int action) {
        // Action 0 opens the dialog, 1 refreshes an open one, 2 opens it from the chat list, and
        // other values are ignored.
        switch (action) {
            case 0:
                userDialog.show(username);
                break;
            case 1:
                userDialog.refreshUserInfo(username);
                break;
            case 2:
                userDialog.showFromChatList(username);
                break;
            default:
                break;
        }
    }
    /**
     * Stores the new follow state on the matching slot. The button is only changed when the event
     * is for the user shown big. It is visible only when that user is someone else and not
     * followed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followStatusChanged(EventType.FollowStatus followStatus) {
        int followStatus1 = followStatus.isFollow ? 1 : 0;
        String tag = tvFollow.getTag().toString();
        if (firstUserGroup.hasUserInfo() && firstUserGroup.userInfo.username.equals(followStatus.getUsername())) {
            firstUserGroup.userInfo.followStatus = followStatus1;
        } else if (secondUserGroup.hasUserInfo() && secondUserGroup.userInfo.username.equals(followStatus.getUsername())) {
            secondUserGroup.userInfo.followStatus = followStatus1;
        }

        if (tag.equals(followStatus.getUsername())) {
            if (!username.equals(tag) && !followStatus.isFollow) {
                tvFollow.setVisibility(View.VISIBLE);
            } else {
                tvFollow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One host slot. A uid of 0 means empty. isReady needs uid, userInfo and a render surface all
     * set. reset empties all three but leaves renderPending untouched.
     */
    public class UserGroup {
        long uid = 0;
        SimpleUserBean userInfo;
        SurfaceView renderView;
        boolean renderPending = true;

        public void clearRenderPending() {
            renderPending = false;
        }

        public boolean isReady() {
            return hasUserInfo() && hasRenderView() && hasUid();
        }

        public boolean hasUserInfo() {
            return userInfo != null;
        }

        public boolean hasRenderView() {
            return renderView != null;
        }

        public boolean hasUid() {
            return uid != 0;
        }

        public void reset() {
            userInfo = null;
            renderView = null;
            uid = 0;
		}

		/**
		 * Requires a render view. These two calls put the surface above other surfaces so it can
		 * overlay the big video.
		 */
		public void setOnTop() {
            renderView.setZOrderOnTop(true);
			renderView.setZOrderMediaOverlay(true);
		}

		public void unsetOnTop() {
			renderView.setZOrderOnTop(false);
			renderView.setZOrderMediaOverlay(false);
        }

        public long getUid2() {
            return uid;
        }

        public void setUserInfo(SimpleUserBean userInfo) {
            this.userInfo = userInfo;
        }

        public SimpleUserBean getUserInfo() {
            return  userInfo;
        }

        public void setRenderView(SurfaceView view) {
            this.renderView = view;
        }

        public SurfaceView getRenderView() {
            return  renderView;
        }
    }

	/**
	 * Clears the flags set in lazyLoad and drops references so late callbacks find liveRoomActivity null.
	 */
	@Override
    public void onDestroy() {
        surfaceContainerBig.removeAllViews();
        surfaceContainerSmall.removeAllViews();
        // Unregisters before state is cleared, so no new engine callback reaches the reset groups
        // through this handler.
        getEventHandler().removeEventHandler(this);
        App.appFeatureFlagH=false;
        App.appFeatureFlagN=false;

        firstUserGroup.reset();
        secondUserGroup.reset();
        userDialog = null;
        abuseDialog = null;
        watchersDialog = null;

        if (timeoutSubscription != null && !timeoutSubscription.isUnsubscribed()) {
            timeoutSubscription.unsubscribe();
        }
        SocketIM.getInstance().removeListener("cmd-check-2p-status");
        // Nulling the activity makes the null checks in the socket listeners, the offline checker
        // and the UI-thread helpers skip their work.
        liveRoomActivity = null;
        super.onDestroy();
    }
}
