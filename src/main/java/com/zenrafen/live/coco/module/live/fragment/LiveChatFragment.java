/*
 * Runs the chat layer of a live room. It joins the chat room through LiveKit and SocketIM,
 * receives room messages on uiHandler, and routes each parsed RongJsonBean by its type to heart
 * animations, gift banners in rewardLayout, diamond-count events, silence records or the chat list
 * adapter. Outgoing text, hearts, gifts, follow and share notices are built as JSON by
 * RongJsonUtil and sent with LiveKit.sendMessageByType, using per-kind values from typeBean. The
 * shared fields muteStatus (room-wide mute) and silenced (this user's mute, loaded from the local
 * SilenceGreen table) decide what may be sent and shown. lazyLoad must run before the handlers,
 * since it creates the presenter, dialogs, adapter and DAO they use; a screen-record flow ticks on
 * progressHandler and hands the finished video to the share dialog.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.greendao.gen.GreenDaoManager;
import com.greendao.gen.SilenceGreenDao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.LiveChatAdapter;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.dialog.AfterShareDialog;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.GiftDialog;
import com.zenrafen.live.coco.common.dialog.ScreenShareDialog;
import com.zenrafen.live.coco.common.dialog.TextDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.model.bean.EventLiveFollowBean;
import com.zenrafen.live.coco.model.bean.EventLiveHosts;
import com.zenrafen.live.coco.model.bean.EventSilenceBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.RequestRec;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.ShareScreenBean;
import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.model.bean.TypeBean;
import com.zenrafen.live.coco.model.greendaobean.SilenceGreen;
import com.zenrafen.live.coco.module.everyone.view.ChatRoomView;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.presenter.ChatRoomPresenter;
import com.zenrafen.live.coco.ui.CircleProgress;
import com.zenrafen.live.coco.ui.GiftView.MagicTextView;
import com.zenrafen.live.coco.ui.GiftView.RewardLayout;
import com.zenrafen.live.coco.ui.GiftView.ShowGiftBean;
import com.zenrafen.live.coco.ui.rongmsg.RyChatListView;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class LiveChatFragment extends BaseFragment implements Handler.Callback, ChatRoomView {
    /**
     * Recipient of gifts. showGifts sets it to the first host each time the dialog opens, the user
     * buttons change it, and giftComboComplete reads it, so a gift completion before the dialog
     * has opened finds it unset.
     */
    SimpleUserBean selectedUser;
    /**
     * Raw hosts from the last EventLiveHosts event; unlike hostUsers these may include the current
     * user.
     */
    SimpleUserBean hostUser1, hostUser2;
    /**
     * lastSentText and lastSendTime back the 30-second duplicate check in the text dialog;
     * heartEmoji and gemEmoji are built from the code points below in initRewardLayout.
     */
    String myUsername, videoHash, videoPath, roomId, lastSentText, heartEmoji, gemEmoji;
    ChatRoomPresenter chatRoomPresenter;
    TextDialog textDialog;
    UserDialog userDialog;
    Unregistrar keyboardUnregistrar;
    ShareDialog shareDialog;
    CallbackManager callbackManager;
    ScreenShareDialog screenShareDialog;
    GiftDialog giftDialog;
    SendGiftBean giftBean;
    TextMessage textMessage;
    LiveRoomActivity roomActivity;
    Animation giftAnimation;
    AnimationSet giftAnimationSet;
    NumAnim numAnim;
    /**
     * Reference used inside async callbacks to ask whether the fragment is still added before
     * touching resources.
     */
    LiveChatFragment self;
    AfterShareDialog afterShareDialog;
    /**
     * Holds the pending rejoin retry so EventClosePart can cancel it.
     */
    Subscription chatSubscription;
    /**
     * Default instance until the first mute event replaces it; its getters supply the per-kind
     * value passed with every sendMessageByType call.
     */
    TypeBean typeBean = new TypeBean();
    long lastSendTime;
    /**
     * silenced and muteStatus are compared with 1 throughout: silenced is 1 when a local record or
     * a silence message names this user, muteStatus is 1 while the whole room is muted.
     */
    int watchType, secretWatchType, liveType, defaultHead, counter, silenced, muteStatus, heartCodePoint = 0x2764, gemCodePoint = 0x1F48E;
    private int heartCount;
    /**
     * Static, so the recording flag is shared by every instance of this fragment; share() reads it
     * to choose between start and stop.
     */
    static boolean isRecording = false;
    /**
     * Counts 100 ms ticks of recordingTask, so 100 ticks is about ten seconds of recording.
     */
    int recordProgress;
    private LiveChatAdapter chatAdapter;
    SilenceGreenDao silenceGreenDao;
    /**
     * Registered with LiveKit in lazyLoad, so incoming room messages arrive in handleMessage on
     * the main thread.
     */
    Handler uiHandler = new Handler(this);

    @BindView(R.id.rcListView)
    RyChatListView rcListView;
    @BindView(R.id.rootLinear)
    LinearLayout rootLinear;
    @BindView(R.id.bottomBar)
    LinearLayout bottomBar;
    @BindView(R.id.chatToolsContainer)
    LinearLayout chatToolsContainer;
    @BindView(R.id.rewardLayout)
    RewardLayout rewardLayout;
    @BindView(R.id.ivEmoji)
    ImageView ivEmoji;
    @BindView(R.id.ivshare)
    ImageView ivshare;
    @BindView(R.id.circleProgress)
    CircleProgress circleProgress;
    @BindView(R.id.frameRec)
    FrameLayout frameRec;

    @Override
    protected int getLayoutId() {
        // Runs before the view exists, so the arguments are read here; the bundle from newInstance
        // must be present, and any missing int key reads as 0.
        Bundle bundle = getArguments();
        watchType = bundle.getInt("LiVE_WatCh_TyPE");
        secretWatchType = bundle.getInt("LiVE_SECRET_WatCh_TyPE", 0);
        Mlog.logError("secretWatchType----------" + secretWatchType);
        liveType = bundle.getInt("LiVE_TypE");
        roomId = bundle.getString("LiVE_rOom_nO");
        return R.layout.fragment_liveroom_chat;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    public static LiveChatFragment newInstance(Bundle bundle) {
        LiveChatFragment fragment = new LiveChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Applies a 125 dp end margin at start unless watchType is 2 or liveType is 1004 or 1006;
        // those cases get their margin later from adjustChatMargin when host info arrives.
        if (watchType != 2 && (liveType != 1004 && liveType != 1006)) {
            setChatMargin(false, 125);
        }
        SocketIM.getInstance().joinRoom(roomId);
        roomActivity = (LiveRoomActivity) getActivity();
        // Hides the chat list while the soft keyboard is open and, on close, shows it again only
        // if HideChat has not hidden it.
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(roomActivity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    rcListView.setVisibility(View.GONE);
                } else {
                    if (chatHidden) {
                        rcListView.setVisibility(View.GONE);
                    } else {
                        rcListView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        Mlog.logError("融云初始化=" + App.appFeatureFlagL);
        // LiveKit is initialised here only when App.appFeatureFlagL is false.
        if (!App.appFeatureFlagL)
            LiveKit.init(roomActivity, roomActivity.getResources().getString(R.string.rongcloud_privacy), App.getUserLoginBean().getRongcloud_switch());
        silenceGreenDao = GreenDaoManager.getInstance().getDaoSession().getSilenceGreenDao();
        self = this;
        myUsername = getLoginUser().getUsername();
        // The handler is registered before joinRoom so that messages arriving right after the join
        // are delivered.
        LiveKit.addRoomHandler(uiHandler);
        chatRoomPresenter = new ChatRoomPresenter(this, roomId, myUsername);
        textDialog = new TextDialog(roomActivity,
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        // Checks run in a fixed order: room mute, then personal silence, then
                        // normal sending. The first two only add a local notice to the adapter and
                        // send nothing, and a silenced value other than 0 or 1 sends nothing and
                        // shows nothing.
                        final String messageText = textDialog.getInputText();
                        if (!TextUtils.isEmpty(messageText)) {
                            if (muteStatus == 1) {//全体禁言状态
                                RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(RongJsonUtil.buildRoomMessageJson(getLoginUser().getNickname(),
                                        myUsername, roomId, getResources().getString(R.string.global_mute),
                                        RongJsonUtil.subTypeOne, RongJsonUtil.subTypeNine));
                                chatAdapter.addMessage(rongJsonBean);
                            } else if (silenced == 1) {//被禁言状态
                                Mlog.logError("你被禁言了 " + silenced);
                                RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(RongJsonUtil.buildRoomMessageJson(getLoginUser().getNickname(),
                                        myUsername, roomId, getResources().getString(R.string.you_were_silenced),
                                        RongJsonUtil.subTypeOne, RongJsonUtil.subTypeNine));
                                chatAdapter.addMessage(rongJsonBean);
                            } else if (silenced == 0) {//正常发言状态
                                Mlog.logError("正常发言" + silenced);
                                // Rejects repeating the last sent text within 30000 ms and returns
                                // early, which keeps the dialog open with its text. Example: "hi"
                                // sent at 0 s, "hi" again at 20 s gives the toast, at 31 s it is
                                // sent.
                                if (!TextUtils.isEmpty(lastSentText) && lastSentText.equals(messageText)) {
                                    if (System.currentTimeMillis() - lastSendTime < 30000L) {
                                        ToastUtil.showToast("The same sentence cannot be sent continuously within 30 seconds", 1);
                                        return true;
                                    }
                                }
                                // liveType 1005 tags the message with typeTwo, every other live
                                // type with typeOne; both use subTypeOne.
                                if (liveType == 1005)
                                    LiveKit.sendMessageByType(TextMessage.obtain(RongJsonUtil.buildRoomMessageJson(getLoginUser().getNickname(), myUsername, roomId, messageText,
                                            RongJsonUtil.subTypeOne, RongJsonUtil.typeTwo)), typeBean.getType1());
                                else
                                    LiveKit.sendMessageByType(TextMessage.obtain(RongJsonUtil.buildRoomMessageJson(getLoginUser().getNickname(), myUsername, roomId, messageText,
                                            RongJsonUtil.subTypeOne, RongJsonUtil.typeOne)), typeBean.getType1());
                                // The duplicate-check state changes only on an actual send, not on
                                // blocked attempts.
                                lastSentText = messageText;
                                lastSendTime = System.currentTimeMillis();
                            }
                            // Every branch except the duplicate rejection reaches this, so blocked
                            // messages also clear the input and close the dialog.
                            textDialog.getInputField().setText("");
                            textDialog.dismiss();
                        }
                        return true;
                    }
                },
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        textDialog.saveText();
                    }
                });
        screenShareDialog = new ScreenShareDialog(roomActivity);
        afterShareDialog = new AfterShareDialog(roomActivity);
        initRewardLayout();
        // Joined last so the adapter built in initRewardLayout exists when the join callback adds
        // messages to it.
        joinRoom(roomId);
    }

    private void initRewardLayout() {
        // Depends on myUsername, roomId and silenceGreenDao having been set in lazyLoad; a stored
        // silence record makes silenced 1 for this room from the start.
        silenced = countSilenceRecords(myUsername, roomId);
        initShare();
        gemEmoji = new String(Character.toChars(gemCodePoint));
        heartEmoji = new String(Character.toChars(heartCodePoint));
        userDialog = new UserDialog(roomActivity, myUsername, roomId);
        if (liveType == 1004 || liveType == 1006)
            chatToolsContainer.setVisibility(View.GONE);
        int liveRoomState;
        // liveRoomState is 2 for every live type except 1005, which gets 0. frameRec stays visible
        // only for liveType 1005 with a secretWatchType other than 3.
        if (liveType != 1005)
            liveRoomState = 2;
        else {
            liveRoomState = 0;
            if (secretWatchType == 3) frameRec.setVisibility(View.GONE);
        }
        if (liveType != 1005) frameRec.setVisibility(View.GONE);
        chatAdapter = new LiveChatAdapter(roomActivity, roomActivity.getRoomView(), myUsername, liveRoomState);
        rcListView.setAdapter(chatAdapter);
        initScrollListener();
        giftAnimation = AnimationUtils.loadAnimation(roomActivity, R.anim.anim_gift);
        giftAnimationSet = (AnimationSet) AnimationUtils.loadAnimation(roomActivity, R.anim.anim_gift_plus);
        numAnim = new NumAnim();
        defaultHead = getLoginUser().getDefaultHead();
        // Banner adapter for rewardLayout. A new banner starts at count 1 and shows count times
        // giftCount; each repeat merged into it raises the count. Example: giftCount 10 shows
        // "x10" first, then "x20" on the next merge.
        rewardLayout.setGiftAdapter(new RewardLayout.GiftAdapter<ShowGiftBean>() {
            @Override
            @SuppressLint("SetTextI18n")
            public View initView(View view, ShowGiftBean identify) {
                identify.setCount(1);
                RoundedImageView ivHead = (RoundedImageView) view.findViewById(R.id.ivHead);
                TextView tvUsername = (TextView) view.findViewById(R.id.tvUsername);
                TextView tvSpec = (TextView) view.findViewById(R.id.tvSpec);
                ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
                MagicTextView tvBatchNum = (MagicTextView) view.findViewById(R.id.tvBatchNum);
                ParamUtil.loadImage(identify.getAvatar(), ivHead.getContext(), ivHead, -1);
                tvUsername.setText(identify.getNickname());
                tvSpec.setText("Send " + identify.getGiftName());
                GlideApp.with(ivIcon).load(identify.getGiftImage()).into(ivIcon);
                tvBatchNum.setText("x" + identify.getCount() * identify.getGiftCount());
                return view;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public View updateView(View view, ShowGiftBean identify) {
                MagicTextView tvBatchNum = (MagicTextView) view.findViewById(R.id.tvBatchNum);
                int num = identify.getCount();
                num += 1;
                tvBatchNum.setText("x" + num * identify.getGiftCount());
                numAnim.playScaleAnimation(tvBatchNum);
                identify.setCount(num);
                return view;
            }

            @Override
            public boolean isSameGift(ShowGiftBean identify, ShowGiftBean viewverify) {
                // Banners merge only when both user id and gift id match; showGiftReward always
                // uses gift id "1", so repeat gifts from one sender merge into a single banner.
                return identify.getUserId().equals(viewverify.getUserId()) && identify.getGiftId().equals(viewverify.getGiftId());
            }

            @Override
            public AnimationSet getAnimationSet() {
                return giftAnimationSet;
            }

            @Override
            public void playAddAnimation(final View view) {
                final MagicTextView tvBatchNum = (MagicTextView) view.findViewById(R.id.tvBatchNum);
                // One giftAnimation instance serves every banner; when it ends it is cancelled and
                // cleared from the view so the banner does not keep the animation.
                view.startAnimation(giftAnimation);
                giftAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        numAnim.playScaleAnimation(tvBatchNum);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        giftAnimation.cancel();
                        view.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            @Override
            public ShowGiftBean cloneGift(ShowGiftBean identify) {
                ShowGiftBean clone = null;
                try {
                    clone = (ShowGiftBean) identify.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return clone;
            }
        });

    }

    private void initScrollListener() {
        // Any scroll state change drops to normal transcript mode so new messages do not pull the
        // list down while the user reads; onScroll restores always-scroll once the last row is
        // visible, e.g. first 10 plus 5 visible equals 15 total.
        rcListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_FLING:
                    case SCROLL_STATE_TOUCH_SCROLL:
                    case SCROLL_STATE_IDLE:
                        rcListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount)
                    rcListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
            }
        });
    }

    public void joinRoom(final String roomId) {
        // On success it announces the join to the room with subTypeTwo and, for an audience member
        // whose muteStatus is already 1, adds a local mute notice. On failure LiveKit.reconnect
        // runs as soon as the observable is subscribed, while delay holds onNext for three
        // seconds, so joinRoom retries about three seconds later on RxJava's computation
        // scheduler; each failure schedules another retry until one succeeds or EventClosePart
        // cancels chatSubscription.
        LiveKit.joinChatRoom2(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                // Callbacks can arrive after the fragment is detached, when getResources and the
                // adapter are no longer usable.
                if (!self.isAdded()) return;
                Mlog.logError("进入聊天房间成功");
                LiveKit.sendMessageByType(TextMessage.obtain(RongJsonUtil.buildRoomMessageJson(getLoginUser().getNickname(), myUsername, roomId, getResources().getString(R.string.has_joined_the_room), RongJsonUtil.subTypeTwo, RongJsonUtil.typeTwo)), typeBean.getType2());
                if (!isHost && muteStatus == 1) {
                    Mlog.logError("观众显示全体禁言");
                    RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(RongJsonUtil.buildMuteJson(RongJsonUtil.subTypeFifteen, roomId, muteStatus));
                    chatAdapter.addMessage(rongJsonBean);
                }
            }

            @Override
            public void onError(final RongIMClient.ErrorCode errorCode) {
                if (!self.isAdded()) return;
                Mlog.logError("进入聊天房间失败");
                chatSubscription =
                        Observable.create(
                                new Observable.OnSubscribe() {
                                    @Override
                                    public void call(Object o) {
                                        Subscriber<? super RongIMClient.ErrorCode> subscriber = (Subscriber<? super RongIMClient.ErrorCode>) o;
                                        Mlog.logError("需要重连");
                                        LiveKit.reconnect();
                                        subscriber.onNext(errorCode);
                                        subscriber.onCompleted();
                                    }
                                }).delay(3, TimeUnit.SECONDS).subscribe(new Subscriber() {
                            @Override
                            public void onCompleted() {
                                unsubscribe();
                            }

                            @Override
                            public void onError(Throwable e) {
                                unsubscribe();
                            }

                            @Override
                            public void onNext(Object o) {
                                joinRoom(roomId);
                            }
                        });
            }
        });
    }

    @OnClick
    public void saySomething() {
        textDialog.show();
    }

    @OnClick
    public void share() {
        // Recording needs API 21 or higher. If not recording, the activity is asked to start; the
        // actual start is signalled by the RequestRec event to startREC. If recording, message 2
        // asks to stop early.
        if (Build.VERSION.SDK_INT < 21) {
            showAlert(getString(R.string.z_not_support));
        } else {
            if (!isRecording) roomActivity.toggleScreenRecord();
            else progressHandler.sendEmptyMessage(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startREC(RequestRec requestRec) {
        // Starts ticking at once; recordingTask keeps reposting itself until tryLoad removes it.
        isRecording = true;
        circleProgress.setVisibility(View.VISIBLE);
        roomActivity.showTvLogo();
        progressHandler.postDelayed(recordingTask, 0);
    }

    Runnable recordingTask = new Runnable() {
        @Override
        public void run() {
            // Each run adds one tick, asks the handler to refresh the progress ring, and schedules
            // itself again 100 ms later.
            recordProgress++;
            progressHandler.sendEmptyMessage(1);
            progressHandler.postDelayed(this, 100);
        }
    };

    Handler progressHandler = new Handler(new Handler.Callback() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean handleMessage(Message msg) {
            // what 1 refreshes the ring and stops automatically at 100 ticks (about ten seconds).
            // what 2 is a manual stop, honoured only after 30 ticks, so a tap at 25 ticks (2.5 s)
            // is ignored and recording continues.
            switch (msg.what) {
                case 1:
                    if (recordProgress >= 100) {
                        recordProgress = 0;
                        tryLoad();
                    }
                    circleProgress.setProgress(recordProgress);
                    break;
                case 2:
                    if (recordProgress >= 30) tryLoad();
                    break;
            }
            return false;
        }
    });

    public void tryLoad() {
        // State is reset and ticking removed before the recorder is stopped, and the path is read
        // only after stopping. The hash is the file name without its last extension, e.g.
        // "abc123.mp4" gives "abc123"; the name must contain a dot for the substring.
        isRecording = false;
        recordProgress = 0;
        circleProgress.setVisibility(View.GONE);
        roomActivity.hideTvLogo();
        progressHandler.removeCallbacks(recordingTask);
        roomActivity.stopScreenRecord();
        videoPath = roomActivity.getRecordPath();
        File videoFile = new File(videoPath);
        videoHash = videoFile.getName().substring(0, videoFile.getName().lastIndexOf("."));
        Mlog.logError("videohash----------" + videoHash);
        shareScreenshot(videoFile);
    }


    /**
     * Set by HideChat and read by the keyboard listener so that closing the keyboard does not
     * reveal a chat the user has hidden.
     */
    boolean chatHidden = false;

    public void setChatMargin(boolean isSingle, float marginDp) {
        // isSingle forces the end margin to 0; otherwise marginDp is converted to pixels and
        // applied to rootLinear.
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) rootLinear.getLayoutParams();
        if (isSingle)
            relParams.setMarginEnd(CommonUtil.dp2px(0f));
        else
            relParams.setMarginEnd(CommonUtil.dp2px(marginDp));
        rootLinear.setLayoutParams(relParams);
    }

    public void adjustChatMargin(boolean isSingle) {
        // Gives 155 dp for liveType 1004 or 1006 and 125 dp for watchType 2; any other room keeps
        // the margin set in lazyLoad.
        if (liveType == 1004 || liveType == 1006)
            setChatMargin(isSingle, 155);
        else if (watchType == 2) setChatMargin(isSingle, 125);
    }

    @OnClick
    public void sendHeart() {
        try {
            // The heart animation plays on every tap, but only the first tap in this fragment's
            // life sends a message; later taps play the animation a second time instead. Under
            // room mute the message is only shown locally. Any exception is shown in an alert and
            // reported through the app.
            roomActivity.playRedHeartAnimation();
            heartCount++;
            String heartJson = RongJsonUtil.buildRoomChatJson(getLoginUser().getNickname(), myUsername, roomId,
                    String.format(getResources().getString(R.string.sent_gem), heartEmoji), RongJsonUtil.subTypeFour);
            if (heartCount == 1) {
                TextMessage heartMessage = TextMessage.obtain(heartJson);
                if (muteStatus != 1) {
                    LiveKit.sendMessageByType(heartMessage, typeBean.getType4());
                    chatRoomPresenter.sendTextMessage(roomActivity.getRoomId(), heartMessage);
                } else
                    chatAdapter.addMessage(RongJsonUtil.parseRongJson(heartJson));
            } else roomActivity.playRedHeartAnimation();
        } catch (Exception e) {
            AlertDialogUtil.showAlert(roomActivity, e.getMessage());
            getApp().ensureExceptionApi(e.getMessage());
        }
    }

    List<View> pendingViews = new ArrayList<>();
    /**
     * Hosts other than the current user with duplicates removed, rebuilt by getHostInfo; gifts and
     * share messages are addressed from it.
     */
    List<SimpleUserBean> hostUsers = new ArrayList<>();

    @OnClick
    public void showGifts() {
        // Does nothing until at least one host is known. The dialog is built once with fixed batch
        // sizes, and each opening resets the recipient to the first host and shows the current
        // token balance.
        if (hostUsers.size() == 0) return;
        if (giftDialog == null)
            giftDialog = new GiftDialog(roomActivity, new String[]{"1", "5", "10", "50", "100", "500"}, hostUsers, giftClickListener, 1);
        giftDialog.showUsers(hostUsers);
        if (hostUsers.size() != 0) selectedUser = hostUsers.get(0);
        giftDialog.show(getLoginUser().getTokens());
    }

    private View.OnClickListener giftClickListener = new View.OnClickListener() {
        // Switching the recipient is ignored while the dialog is sending, so an in-flight gift
        // keeps its target.
        @Override
        public void onClick(View view) {
            int id = view.getId();
            switch (id) {
                case R.id.user1_button:
                    if (!giftDialog.isSending())
                        selectedUser = giftDialog.selectFirstUser();
                    break;
                case R.id.user2_button:
                    if (!giftDialog.isSending())
                        selectedUser = giftDialog.selectSecondUser();
                    break;
            }
        }
    };

    private void initShare() {
        // callbackManager only receives share results through onActivityResult. A successful share
        // with a post id reports platform "1" with the current videoHash to the presenter.
        shareDialog = new ShareDialog(roomActivity);
        callbackManager = CallbackManager.Factory.create();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                Mlog.logError("facebook分享成功 : " + result.getPostId());
                screenShareDialog.dismiss();
                if (result.getPostId() != null)
                    chatRoomPresenter.shareScreen("1", videoHash);//facebook
            }

            @Override
            public void onCancel() {
                Mlog.logError("facebook分享取消");
            }

            @Override
            public void onError(FacebookException error) {
                Mlog.logError("facebook分享错误");
            }
        });
    }

    @Override
    public void showShareScreen(ShareScreenBean shareScreenBean) {
        // With success 1 and a non-null alert message it shows the reward, then broadcasts either
        // the generic shared notice (type 8) or the server message as a share-credit message (type
        // 12). With success 1 and a null alert message nothing happens. On any other success value
        // the generic notice is sent only when the server message is empty.
        int tokens = shareScreenBean.getToken();
        int diamond = shareScreenBean.getDiamond();
        String notes = shareScreenBean.getAlertmsg();
        if (shareScreenBean.getSuccess() == 1) {//奖励成功
            if (notes != null) {
                afterShareDialog.showReward(notes, tokens, diamond);//奖励对话框
                if (shareScreenBean.getMessage() == null) {
                    String message = getResources().getString(R.string.a_shared_this_broadcast);
                    LiveKit.sendMessageByType(TextMessage.obtain(RongJsonUtil.buildNameTypedJson(
                            getLoginUser().getNickname(), myUsername, RongJsonUtil.subTypeEight, message, roomId)), typeBean.getType8());
                } else {
                    LiveKit.sendMessageByType(buildShareMessage(shareScreenBean.getMessage(), diamond, tokens), typeBean.getType12());
                }
            }
        } else {//奖励失败
            if (TextUtils.isEmpty(shareScreenBean.getMessage())) {
                Mlog.logError("服务器没有返回message时发送shared this broadcast");
                String message = getResources().getString(R.string.a_shared_this_broadcast);
                LiveKit.sendMessageByType(TextMessage.obtain(RongJsonUtil.buildNameTypedJson(
                        getLoginUser().getNickname(), myUsername, RongJsonUtil.subTypeEight, message, roomId)), typeBean.getType8());
            }
        }
    }

    public TextMessage buildShareMessage(String message, int diamond, int tokens) {
        Mlog.logError("shareMsgAndUpdate---");
        TextMessage textMessage = null;
        // In a public room h1 is the first host and h2 is the sharer, with statusOne, and the
        // sharer's own count is credited; receivers credit only h2 for statusOne in
        // handleChatMessage, which matches. This branch needs hostUsers to be non-empty. Otherwise
        // statusZero credits each host and the tokens are added to the local balance. The result
        // is null when the room is not public and no host is known.
        if (isPublicRoom()) {
            textMessage = TextMessage.obtain(RongJsonUtil.buildSeatStatusJson(getLoginUser().getNickname(), myUsername, hostUsers.get(0).username, myUsername, RongJsonUtil.statusOne, diamond + "", roomId, message, RongJsonUtil.subTypeTwelve));
            EventBus.getDefault().post(new EventType.ChangeDiamonds(myUsername, diamond));
        } else {
            if (hostUsers.size() == 2) {
                textMessage = TextMessage.obtain(RongJsonUtil.buildSeatStatusJson(getLoginUser().getNickname(), myUsername, hostUsers.get(0).username, hostUsers.get(1).username, RongJsonUtil.statusZero, diamond + "", roomId, message, RongJsonUtil.subTypeTwelve));
                EventBus.getDefault().post(new EventType.ChangeDiamonds(hostUsers.get(0).username, diamond));
                EventBus.getDefault().post(new EventType.ChangeDiamonds(hostUsers.get(1).username, diamond));
                getLoginUser().setTokens(getLoginUser().getTokens() + tokens);
            } else if (hostUsers.size() == 1) {
                textMessage = TextMessage.obtain(RongJsonUtil.buildSeatStatusJson(getLoginUser().getNickname(), myUsername, hostUsers.get(0).username, "", RongJsonUtil.statusZero, diamond + "", roomId, message, RongJsonUtil.subTypeTwelve));
                EventBus.getDefault().post(new EventType.ChangeDiamonds(hostUsers.get(0).username, diamond));
                getLoginUser().setTokens(getLoginUser().getTokens() + tokens);
            }
        }
        return textMessage;
    }

    public boolean isPublicRoom() {
        // True unless liveType is 1005 or watchType is 2.
        return ((liveType != 1005 && watchType != 2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void facebookShare(ShareLinkContent shareLinkContent) {
        // ShareLinkContent posted on EventBus opens the share dialog; its result comes back
        // through the callback registered in initShare.
        shareDialog.show(shareLinkContent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void giftComboComplete(EventType.SendGiftComplete giftCompleteMsg) {
        // amount must parse as an int. The sender sees its own banner at once, the selected host's
        // count is raised locally, and the combo message is both broadcast and passed to the
        // presenter, whose reply lands in showGiftWithMessage.
        int diamond = Integer.parseInt(giftCompleteMsg.amount);
        showGiftReward(myUsername, getLoginUser().getNickname(), giftCompleteMsg.amount, getLoginUser().getImageUrl());
        EventBus.getDefault().post(new EventType.ChangeDiamonds(selectedUser.username, diamond));
        String giftMessage = String.format(getResources().getString(R.string.smallest), giftCompleteMsg.amount, gemEmoji, selectedUser.nickname);
        textMessage = TextMessage.obtain(RongJsonUtil.buildRoomEventJson(getLoginUser().getNickname(), myUsername, selectedUser.username, roomId, RongJsonUtil.typeThirteen + "", giftMessage, RongJsonUtil.subTypeThree, giftCompleteMsg.amount, getLoginUser().getImageUrl(), giftCompleteMsg.combo + ""));
        LiveKit.sendMessageByType(textMessage, typeBean.getType3());
        Mlog.logError(giftCompleteMsg.combo + "");
        chatRoomPresenter.sendGiftWithNote(selectedUser.username, giftCompleteMsg.amount, "2", giftCompleteMsg.combo + "", textMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMuteStatus(EventType.MuteStatus msg) {
        // The sticky copy is removed so it is not delivered again to a later subscriber.
        EventType.MuteStatus muteEvent = EventBus.getDefault().getStickyEvent(EventType.MuteStatus.class);
        if (muteEvent != null) {
            EventBus.getDefault().removeStickyEvent(muteEvent);
        }
        // Only the first event carries the typeBean used for all later sends.
        if (msg.isFirst && msg.typeBean != null) typeBean = msg.typeBean;
        muteStatus = msg.mute;
        isHost = msg.isHost;
        Mlog.logError("liveChatFragment:getMuteStatus=" + muteStatus + "----isHostMute=" + isHost + "---------isFirst=" + msg.isFirst);
        if (msg.isHost) {
            Mlog.logError("是主播操作群发禁言消息");
            // A host broadcasts the mute state on every later change, but on the first event only
            // when the room starts muted. Example: first event with mute 0 sends nothing, and a
            // later change to 0 sends an unmute.
            if (!msg.isFirst || muteStatus == 1) {
                LiveKit.sendMessageByType(TextMessage.obtain(RongJsonUtil.buildMuteJson(RongJsonUtil.subTypeFifteen, roomId, muteStatus)), typeBean.getType15());
            }
        }
    }

    /**
     * Synchronized because it is reached both from local gift completion and from incoming
     * messages. It skips empty names or amounts; the amount must parse as an int and picks 3000
     * below 50 and 6000 otherwise for the banner.
     */
    private synchronized void showGiftReward(String giftUsername, String giftNickname, String giftAmount, String avatarUrl) {
        if (!TextUtils.isEmpty(giftUsername)
                && !TextUtils.isEmpty(giftNickname)
                && !TextUtils.isEmpty(giftAmount)
                && rewardLayout != null) {
            int giftCountTemp = Integer.parseInt(giftAmount);
            int randomInt;
            if (giftCountTemp < 50)
                randomInt = 3000;
            else
                randomInt = 6000;
            rewardLayout.addGift(new ShowGiftBean(giftUsername, "1", giftNickname, "diamonds", avatarUrl, R.drawable.diamond_icon, randomInt, giftCountTemp));
        }
    }

    @Override
    public void showGift(SendGiftBean sendGiftBean) {

    }

    @Override
    public void showGiftWithMessage(SendGiftBean sendGiftBean, TextMessage textMessage, String message) {
        // success 1 takes the token balance from the server. success 0 with 0 tokens offers the
        // buy-tokens screen on confirm, other success 0 results just show the message, and any
        // other success value is ignored.
        if (sendGiftBean.getSuccess() == 1) {
            getLoginUser().setTokens(sendGiftBean.getTokens());
        } else {
            if (sendGiftBean.getSuccess() == 0) {
                if (sendGiftBean.getTokens() == 0) {
                    AlertDialogUtil.showAlertWithCallback(roomActivity, sendGiftBean.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            startActivity(new Intent(roomActivity, BuyTokenActivity.class));
                        }
                    });
                } else {
                    AlertDialogUtil.showAlert(roomActivity, sendGiftBean.getMessage());
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void HideChat(EventType.ifHideChat iFHideChat) {
        // Stored so the keyboard listener keeps the list hidden after the keyboard closes.
        chatHidden = iFHideChat.hide;
        if (iFHideChat.hide) {
            rcListView.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        } else {
            rcListView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    public void shareScreenshot(File videoFile) {
        if (screenShareDialog != null) {
            // Re-enables the share button. liveType 1005 uses the first share text, all others the
            // second; the host name falls back to hostUser1 and then to an empty string.
            ivshare.setEnabled(true);
            String shareInfo = (liveType == 1005 ? getLoginUser().getScreenshot_shareInfo() : getLoginUser().getScreenshot_shareInfo_2());
            String hostName = !hostUsers.isEmpty() ? hostUsers.get(0).username : (hostUser1 != null ? hostUser1.username : "");
            screenShareDialog.showVideo(shareInfo, videoFile, isPublicRoom(), getLoginUser(),
                    hostName, roomId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is handled before initShare has created callbackManager. After forwarding,
        // request codes 1 and 2 with non-null data report platforms "2" and "3" with the current
        // videoHash.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1 && data != null) {
                Mlog.logError("T分享成功:" + data + "----resultCode : " + resultCode);
                screenShareDialog.dismiss();
                chatRoomPresenter.shareScreen("2", videoHash);
            } else if (requestCode == 2 && data != null) {
                Mlog.logError("I分享成功:" + data + "----resultCode : " + resultCode);
                screenShareDialog.dismiss();
                chatRoomPresenter.shareScreen("3", videoHash);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        RongJsonBean rongJsonBean;
        // what 0 goes through handleChatMessage, -1 queues an unsent MessageContent for resending
        // after reconnection, 1 goes straight to the adapter, and other values are ignored.
        switch (msg.what) {
            case 0:
                rongJsonBean = (RongJsonBean) msg.obj;
                handleChatMessage(rongJsonBean);
                break;
            case -1:
                MessageContent rcMsg = (MessageContent) msg.obj;
                pendingMessages.add(rcMsg);
                break;
            case 1:
                rongJsonBean = (RongJsonBean) msg.obj;
                chatAdapter.addMessage(rongJsonBean);
                break;
        }
        return false;
    }

    List<MessageContent> pendingMessages = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ResendMsg(EventType.RongConnected closeChatPart) {
        // While silenced or muted it returns before clearing, so queued messages stay queued for
        // the next reconnection.
        for (int i = 0; i < pendingMessages.size(); i++) {
            if (silenced == 1 || muteStatus == 1) {
                return;
            }
            Mlog.logError(pendingMessages.size() + "条消息重新发送：" + pendingMessages.get(i).toString());
            LiveKit.sendChatRoomMessageIfAllowed(pendingMessages.get(i));
        }
        pendingMessages.clear();
    }

    public synchronized void handleChatMessage(RongJsonBean jsonBean) {
        // The checks below are independent ifs, so one message can trigger several. Heart types
        // four and five play the animation but are dropped entirely under room mute. Gift type
        // three shows a banner and credits the host field; its amount must parse as an int.
        if (jsonBean.getType().equals(RongJsonUtil.subTypeFour)) {
            if (muteStatus == 1) {
                return;
            }
            if (roomActivity != null) roomActivity.playRedHeartAnimation();
        }
        if (jsonBean.getType().equals(RongJsonUtil.subTypeFive)) {
            if (muteStatus == 1) {
                return;
            }
            if (roomActivity != null) roomActivity.playRedHeartAnimation();
        }
        if (jsonBean.getType().equals(RongJsonUtil.subTypeThree)) {
            showGiftReward(jsonBean.getUsername(), jsonBean.getName(), jsonBean.getAmount(), jsonBean.getAvatar());
            int giftCountTemp = Integer.parseInt(jsonBean.getAmount());
            EventBus.getDefault().post(new EventType.ChangeDiamonds(jsonBean.getHost(), giftCountTemp));
        }
        if (jsonBean.getType().equals(RongJsonUtil.subTypeNine) || jsonBean.getType().equals(RongJsonUtil.subTypeSixteen)) {
            Mlog.logError("MessageArrived:" + jsonBean.toString());
            // Silence notices for this user are matched case-insensitively after trimming, then
            // stored so the silence survives re-entering the room.
            if (jsonBean.getUsername().toLowerCase().trim().equals(myUsername.toLowerCase().trim())) {
                Mlog.logError(jsonBean.getUsername().toLowerCase().trim() + "=" + myUsername.toLowerCase().trim() + "--------------------------:" + jsonBean.getUsername().toLowerCase().trim().equals(myUsername.toLowerCase().trim()));
                silenceGreenDao.insertOrReplace(new SilenceGreen(null, jsonBean.getUsername(), roomId));
                silenced = 1;
            }
        }
        // Kick (seven) and close (six) notices refresh the watcher list only when they name this
        // room.
        if (jsonBean.getType().equals(RongJsonUtil.subTypeSeven) && !TextUtils.isEmpty(jsonBean.getRoom()) && !TextUtils.isEmpty(roomId) && roomActivity != null && jsonBean.getRoom().equals(roomId)) {
            Mlog.logError("踢人啦---------------------");
            roomActivity.getRoomFragment().refreshWatchers();
        }
        if (jsonBean.getType().equals(RongJsonUtil.subTypeSix) && !TextUtils.isEmpty(jsonBean.getRoom()) && !TextUtils.isEmpty(roomId) && roomActivity != null && jsonBean.getRoom().equals(roomId)) {
            Mlog.logError("关房间啦---------------");
            roomActivity.getRoomFragment().refreshWatchers();
        }
        // Join notices only raise the watcher count and never reach the chat list.
        if (jsonBean.getType().equals(RongJsonUtil.subTypeTwo)) {
            EventBus.getDefault().post(new EventType.addWatchers());
        } else {
            if (jsonBean.getType().equals(RongJsonUtil.subTypeTwelve)) {
                String host1 = jsonBean.getH1();
                String host2 = jsonBean.getH2();
                int diamond = Integer.parseInt(jsonBean.getAmount());
                Mlog.logError("MessageArrived---share2type");
                // statusOne credits only h2, the sharer in a public room per buildShareMessage;
                // otherwise each non-empty host is credited.
                if (jsonBean.getIsh().equals(RongJsonUtil.statusOne)) {
                    EventBus.getDefault().post(new EventType.ChangeDiamonds(host2, diamond));
                } else {
                    if (!TextUtils.isEmpty(host1))
                        EventBus.getDefault().post(new EventType.ChangeDiamonds(host1, diamond));
                    if (!TextUtils.isEmpty(host2))
                        EventBus.getDefault().post(new EventType.ChangeDiamonds(host2, diamond));
                }
            }
            //全体禁言时不显示普通消息和关注消息，空消息也不显示
            if (jsonBean.getType().equals(RongJsonUtil.subTypeThirteen)) {
                // The condition shows text type one only when non-blank and the room is not muted,
                // shows type eight only when not muted, and shows every other type. Example: a
                // type-one message of "   " trims to empty and is dropped. A mute message also
                // updates muteStatus and the mute button before it is shown.
                EventBus.getDefault().post(new EventType.EventTop3(jsonBean));
            } else if ((!jsonBean.getType().equals(RongJsonUtil.subTypeOne) || (!TextUtils.isEmpty(jsonBean.getMess().trim()) && muteStatus != 1))
                    && (!jsonBean.getType().equals(RongJsonUtil.subTypeEight) || muteStatus != 1)) {
                if (jsonBean.getType().equals(RongJsonUtil.subTypeFifteen)) {
                    muteStatus = jsonBean.getMute();
                    EventBus.getDefault().post(new EventType.ChangeMuteButtonStatus(muteStatus, true));
                }
                chatAdapter.addMessage(jsonBean);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventClosePart(EventType.CloseChatPart closeChatPart) {
        // Leaves the socket room and cancels any pending rejoin before leaving the chat room; the
        // handler is removed whether the quit succeeds or fails.
        SocketIM.getInstance().quitRoom();
        if (chatSubscription != null && !chatSubscription.isUnsubscribed())
            chatSubscription.unsubscribe();
        LiveKit.quitChatRoom2(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LiveKit.removeRoomHandler(uiHandler);
                Mlog.logError("退出房间成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LiveKit.removeRoomHandler(uiHandler);
                Mlog.logError("退出房间失败：错误码：" + errorCode.getValue() + "错误信息：" + errorCode.getMessage());
            }
        });
    }

    boolean pendingFlag;
    /**
     * Defaults to true until the first mute event, so joinRoom shows no audience mute notice
     * before that event arrives.
     */
    boolean isHost = true;

    @Override
    public void onDestroy() {
        Mlog.logError("onDestory----------------------");
        // keyboardUnregistrar and chatRoomPresenter are created in lazyLoad, which must have run
        // first. Clearing progressHandler also stops a running recordingTask.
        if (textDialog != null && textDialog.isShowing()) textDialog.dismiss();
        progressHandler.removeCallbacksAndMessages(null);
        keyboardUnregistrar.unregister();
        chatRoomPresenter.detach();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendSilence(EventSilenceBean silenceBean) {
        // Broadcasts a silence notice naming the target; receivers whose username matches store
        // the record in handleChatMessage. It uses sendChatRoomMessage, without a per-kind type.
        LiveKit.sendChatRoomMessage(TextMessage.obtain(RongJsonUtil.buildNicknameTypeJson(silenceBean.getUsername(), silenceBean.getNickname(), RongJsonUtil.subTypeNine, roomId)));
    }

    //该用户在该房间有禁言记录时返回1
    public int countSilenceRecords(String username, String channelId) {
        // Matches username and room exactly; records are only added, by handleChatMessage, and
        // never removed here.
        QueryBuilder<SilenceGreen> listQueryBuilder = silenceGreenDao.queryBuilder();
        listQueryBuilder.where(SilenceGreenDao.Properties.username.eq(username), SilenceGreenDao.Properties.roomId.eq(channelId));
        List<SilenceGreen> list = listQueryBuilder.list();
        return list != null && list.size() > 0 ? 1 : 0;
    }

    /**
     * Each nickname is announced once per fragment; under room mute the notice is only shown
     * locally and not recorded, so it can still be sent after unmute.
     */
    List<String> followedNicknames = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followHost(EventLiveFollowBean eventLiveFollowBean) {
        String nickname = eventLiveFollowBean.getFollowNickname();
        String followToWatcher = RongJsonUtil.buildNameTypedJson(getLoginUser().getNickname(), myUsername, RongJsonUtil.subTypeEight, String.format(getResources().getString(R.string.follow_your_streaming), eventLiveFollowBean.getFollowNickname()), roomId);
        if (!followedNicknames.contains(nickname)) {
            TextMessage textMessage = TextMessage.obtain(followToWatcher);
            if (muteStatus != 1) {
                LiveKit.sendMessageByType(textMessage, typeBean.getType8());
                followedNicknames.add(nickname);
            } else {
                chatAdapter.addMessage(RongJsonUtil.parseRongJson(followToWatcher));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHostInfo(EventLiveHosts eventLiveHosts) {
        // hostUsers is rebuilt with the current user left out and hostUser2 removed when both
        // entries have the same username. The adapter gets the raw names, empty for a missing
        // host, and is left unchanged when neither host is present.
        hostUsers.clear();
        hostUser1 = eventLiveHosts.getUser1();
        hostUser2 = eventLiveHosts.getUser2();
        Mlog.logError("是一个人吗：" + (!eventLiveHosts.CheckHasTwoUsers()));
        adjustChatMargin(!eventLiveHosts.CheckHasTwoUsers());
        if (!(hostUser1 == null) && !hostUser1.username.equals(myUsername))
            hostUsers.add(hostUser1);
        if (!(hostUser2 == null) && !hostUser2.username.equals(myUsername))
            hostUsers.add(hostUser2);
        if (hostUsers.size() == 2 && (hostUsers.get(0)).username.equals((hostUsers.get(1)).username)) {
            hostUsers.remove(hostUser2);
        }
        if (hostUser1 != null && hostUser2 != null)
            chatAdapter.setUsernames(hostUser1.username, hostUser2.username);
        else {
            if (hostUser1 != null) chatAdapter.setUsernames(hostUser1.username, "");
            else if (hostUser2 != null) chatAdapter.setUsernames("", hostUser2.username);
        }
    }

    /**
     * A single instance is shared by every banner, so starting a new scale animation ends the
     * previous one after removing its listeners. Each run scales from 1.3 to 1.0 on both axes over
     * 200 ms with an overshoot.
     */
    public class NumAnim {
        private Animator scaleAnimator = null;

        public void playScaleAnimation(View view) {
            if (scaleAnimator != null) {
                scaleAnimator.removeAllListeners();
                scaleAnimator.end();
                scaleAnimator.cancel();
            }
            float scale = 1.300f;
            ObjectAnimator scaleXAnimator =
                    ObjectAnimator.ofFloat(view, "scaleX", new float[]{scale, 1.0f});
            ObjectAnimator scaleYAnimator =
                    ObjectAnimator.ofFloat(view, "scaleY", new float[]{scale, 1.0f});
            AnimatorSet set = new AnimatorSet();
            scaleAnimator = set;
            set.setDuration(200);
            set.setInterpolator(new OvershootInterpolator());
            set.playTogether(new Animator[]{scaleXAnimator, scaleYAnimator});
            set.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The gift banners are resumed and paused with the fragment's lifecycle.
        rewardLayout.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        rewardLayout.pause();
    }

    @Override
    public void onDestroyView() {
        // The banners are released before the view is torn down by super.
        rewardLayout.release();
        super.onDestroyView();
    }
}
