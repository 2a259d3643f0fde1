/*
 * Runs the text chat panel of a live room. lazyLoad reads the GetRoomBean passed through
 * newInstance, registers this fragment's Handler with LiveKit, joins the socket room and the chat
 * room, and builds the list adapter and the gift and text dialogs. User actions (text, hearts,
 * gifts, follows) build JSON with RongJsonUtil, wrap it in a TextMessage and send it through
 * LiveKit, some also through ChatRoomPresenter. Incoming chat data reaches handleMessage; other
 * updates arrive as EventBus events. The roomClosed flag, set by the close event and onDestroy, is
 * what ends the endless rejoin loop in joinRoom.
 */
package com.zenrafen.live.coco.module.everyone.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.RyChatListAdapter;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.GiftDialog;
import com.zenrafen.live.coco.common.dialog.TextDialog;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.model.bean.ChangeFemaleToken;
import com.zenrafen.live.coco.model.bean.ChangeTokenBean;
import com.zenrafen.live.coco.model.bean.EventLiveFollowBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.IsVideoBean;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.ShareScreenBean;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.module.everyone.view.ChatRoomView;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.presenter.ChatRoomPresenter;
import com.zenrafen.live.coco.ui.rongmsg.RyChatListView;
import com.zenrafen.live.coco.utils.CheckRongConnection;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;

public class ChatRoomFragment extends BaseFragment implements Handler.Callback, ChatRoomView {

    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;

    /**
     * These code points become gemEmoji and heartEmoji in lazyLoad; they are kept as ints because
     * Character.toChars is needed for values above 0xFFFF.
     */
    int gemCodePoint = 0x1F48E;
    int heartCodePoint = 0x2764;
    String gemEmoji;
    String heartEmoji;
    /**
     * Counts hearts sent by this fragment instance and is never reset; only the first heart is
     * sent with the sender's username and subTypeFour.
     */
    private int heartCount;

    @BindView(R.id.rc_listView)
    RyChatListView rcListView;

    private RyChatListAdapter chatAdapter;
    /**
     * Built with this fragment as its Callback, so messages LiveKit posts to it end in
     * handleMessage; it also runs the delayed list restore and the warning fade.
     */
    Handler handler = new Handler(this);
    RoomActivity roomActivity;
    GiftDialog giftDialog;
    TextDialog textDialog;

    String username;
    String roomNo;
    String roomName;
    String nickname;
    /**
     * Compared with "discovery-call" in discoverGetDiamonds, so it must be non-null by the time
     * that event arrives.
     */
    String privateCallType;

    ChatRoomPresenter presenter;

    @BindView(R.id.tv_warning)
    TextView tvWarning;

    GetRoomBean roomInfo;

    /**
     * Last token balance returned by a successful gift; pushed to the gift dialog and broadcast as
     * ChangeTokenBean.
     */
    int tokens;
    /**
     * Only read in onDestroy, where it is cleared if it was set.
     */
    CheckRongConnection connectionChecker;

    /**
     * Volatile because it is read in RongIM error callbacks and in the delayed Rx subscriber, off
     * the thread that sets it; once true, no further rejoin is started.
     */
    volatile boolean roomClosed;

    /**
     * Nicknames already announced by showFollow, so each followed nickname produces at most one
     * chat notice per fragment instance.
     */
    List<String> followedNicknames = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chatroom;
    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }


    @Override
    protected void lazyLoad() {

        // The host must be a RoomActivity; any other host throws ClassCastException here.
        roomActivity = (RoomActivity) getActivity();

        Mlog.logError("融云初始化=" + App.appFeatureFlagL);
        // LiveKit is initialized here only when the app flag is false, using the app key and the
        // login user's rongcloud switch.
        if (!App.appFeatureFlagL) {
            LiveKit.init(roomActivity, roomActivity.getResources().getString(R.string.app_key), App.getUserLoginBean().getRongcloud_switch());
        }

        username = getLoginUser().getUsername();
        // Requires arguments from newInstance; without them getArguments returns null and this
        // line throws.
        roomInfo = (GetRoomBean) getArguments().getSerializable("roomInfo");
        roomNo = roomInfo.getRoom_no();
        roomName = roomInfo.getName();
        nickname = roomInfo.getNickname();
        privateCallType = roomInfo.getPrivateCallType();

        // Created after roomNo and username are read because the presenter is bound to both.
        presenter = new ChatRoomPresenter(this, roomNo, username);

        // Registered so room messages are routed to handleMessage; it is removed again only in the
        // quit callbacks of EventCloseRoom.
        LiveKit.addRoomHandler(handler);

        SocketIM.getInstance().joinRoom(roomNo);

        // 0x1F48E is above 0xFFFF, so toChars returns a surrogate pair and gemEmoji has length 2,
        // while 0x2764 gives a single char.
        gemEmoji = new String(Character.toChars(gemCodePoint));
        heartEmoji = new String(Character.toChars(heartCodePoint));

        // 聊天室初始化
        chatAdapter = new RyChatListAdapter(getActivity());
        // setupScrollListener is called after the adapter is set, so transcript-mode changes apply
        // to a list that already has its data source.
        rcListView.setAdapter(chatAdapter);
        setupScrollListener();
        giftDialog = new GiftDialog(roomActivity, new String[]{"5", "20", "50", "100", "500", "1000"}, 2);
        textDialog = new TextDialog(roomActivity, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty input sends nothing and leaves the dialog open; non-empty text goes out as
                // a room notice of subTypeOne and typeTwo, after which the field is cleared and
                // the dialog closed. True is returned either way, so the editor action is always
                // consumed.
                String selectedText = textDialog.getInputText();
                if (!TextUtils.isEmpty(selectedText)) {
                    LiveKit.sendChatRoomMessage(TextMessage.obtain(RongJsonUtil.buildRoomNoticeJson
                            (getLoginUser().getNickname(), username, roomNo, selectedText,
                                    RongJsonUtil.subTypeOne, RongJsonUtil.typeTwo)));
                    textDialog.getInputField().setText("");
                    textDialog.dismiss();
                }
                return true;
            }
        }, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The draft is saved on every dismiss; the list hidden by saySomething comes back
                // 300 ms later, with a null check because unbind may have cleared rcListView by
                // then.
                textDialog.saveText();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (rcListView != null) {
                            rcListView.setVisibility(View.VISIBLE);
                        }
                    }
                }, 300);
            }
        });
        // tryLoad schedules the warning fade 8 s after load; joinRoom then starts the chat-room
        // join and its retry loop.
        tryLoad();
        joinRoom(roomNo);
    }

    private void setupScrollListener() {
        // Any scroll-state change drops to normal transcript mode, so the list stops jumping to
        // new messages while the user scrolls. Reaching the end turns always-scroll back on: with
        // firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15, 10 + 5 == 15 holds, and
        // later messages keep the list pinned to the bottom.
        rcListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        rcListView.setTranscriptMode(RyChatListView.TRANSCRIPT_MODE_NORMAL);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        rcListView.setTranscriptMode(RyChatListView.TRANSCRIPT_MODE_NORMAL);
                        break;
                    case SCROLL_STATE_FLING:
                        rcListView.setTranscriptMode(RyChatListView.TRANSCRIPT_MODE_NORMAL);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    rcListView.setTranscriptMode(RyChatListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                }
            }
        });
    }

    /**
     * Stores the bean under the "roomInfo" key that lazyLoad reads back, so the fragment should be
     * created through this method.
     */
    public static ChatRoomFragment newInstance(GetRoomBean roomBean) {
        ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putSerializable("roomInfo", roomBean);
        chatRoomFragment.setArguments(args);
        return chatRoomFragment;
    }

    @OnClick
    public void saySomething() {
        // The list is hidden while the input dialog is up; the dialog's dismiss listener shows it
        // again.
        textDialog.show();
        rcListView.setVisibility(View.GONE);
    }

    @OnClick
    public void sendHeart() {
        try {
            roomActivity.playRedHeartAnimation();
            heartCount++;
            TextMessage message;
            if (heartCount == 1) {
                message = TextMessage.obtain(RongJsonUtil.buildRoomChatJson
                        (getLoginUser().getNickname(), getLoginUser().getUsername(), roomNo,
                                String.format(getResources().getString(R.string.send_heart_content), heartEmoji),
                                RongJsonUtil.subTypeFour));
            } else {
                message = TextMessage.obtain(RongJsonUtil.buildNameMessageJson
                        (getLoginUser().getNickname(), roomNo,
                                String.format(getResources().getString(R.string.send_heart_content), heartEmoji),
                                RongJsonUtil.subTypeFive));
            }
            LiveKit.sendChatRoomMessage(message);
            presenter.sendTextMessage(roomName, message);
        } catch (Exception e) {
            getApp().ensureExceptionApi(e.getMessage());
        }

    }

    @OnClick
    public void showGifts() {
        // The dialog opens with the login user's current token balance.
        giftDialog.show(getLoginUser().getTokens());
    }


    /**
     * joinChatRoom2 is called with -1. On failure, unless the room is closed, an Observable calls
     * LiveKit.reconnect as soon as it is subscribed, emits the error code, and that emission is
     * delayed 3 s; the subscriber then calls joinRoom again, so each failed attempt starts the
     * next one about 3 s later.
     */
    public void joinRoom(final String roomId) {
        LiveKit.joinChatRoom2(roomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Mlog.logError("进入聊天房间成功");
            }

            @Override
            public void onError(final RongIMClient.ErrorCode errorCode) {
                // After a failed join the client reconnects and the join is attempted again. There
                // is no retry limit: each failure schedules another attempt until the room is closed.
                Mlog.logError("进入聊天房间失败,再次加入" + errorCode);
                if (roomClosed) {
                    return;
                }
                // Raw Observable and Subscriber types are used, so the emitted value reaches
                // onNext as Object and is cast back to ErrorCode.
                Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object subscriber) {
                        retryJoin((Subscriber) subscriber);
                    }

                    public void retryJoin(Subscriber<? super RongIMClient.ErrorCode> subscriber) {
                        Mlog.logError("需要重连");
                        LiveKit.reconnect();
                        subscriber.onNext(errorCode);
                        subscriber.onCompleted();
                    }
                }).delay(3L, TimeUnit.SECONDS).subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object object) {
                        rejoinRoom((RongIMClient.ErrorCode) object);
                    }

                    @Override
                    public void onCompleted() {
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        unsubscribe();
                    }

                    public void rejoinRoom(RongIMClient.ErrorCode connectionStatus) {
                        // Checked again because the room may be closed during the 3 s delay.
                        if (!roomClosed) {
                            joinRoom(roomNo);
                        }
                    }
                });
            }
        });

        LiveKit.setOnSendMessageListener(new LiveKit.OnSendMessageListener() {


        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void discoverGetDiamonds(EventType.DsicoverGetDiamonds quit) {
        if (privateCallType.equals("discovery-call")) {
            String diamonds = quit.amount;
            roomActivity.showDiamondGain(diamonds);
            RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(RongJsonUtil.buildNameTypedJson
                    (username, getLoginUser().getNickname(), RongJsonUtil.subTypeNine,
                            "You earned " + diamonds + " diamonds", roomNo));
            chatAdapter.addMessage(rongJsonBean);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changewindowtoken(ChangeFemaleToken token) {
        if (giftDialog != null) {
            giftDialog.setTokens(token.getToken());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changetvwarning(IsVideoBean videoBean) {
        if (videoBean.getIsvideo()) {
            tvWarning.setText(getResources().getString(R.string.warning_tip));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGiftInfo(EventType.SendGift gift) {
        try {
            TextMessage textMessage = TextMessage.obtain(RongJsonUtil.buildRoomEventJson
                    (getLoginUser().getNickname(),                      // 当前名称
                            getLoginUser().getUsername(),               // 当前用户
                            roomName,
                            roomNo,                                     // 房间
                            RongJsonUtil.typeMinusOne,
                            String.format(getResources().getString(R.string.gift_message), gift.amount, gemEmoji, nickname), // 送礼物
                            RongJsonUtil.subTypeThree,                  // type
                            gift.amount,                                // 发送礼物数量
                            getLoginUser().getImageUrl(),               // 用户头像
                            null));

            presenter.sendGift(roomName, gift.amount, "1", textMessage);
        } catch (Exception e) {
            getApp().ensureExceptionApi(e.getMessage());
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFollow(EventLiveFollowBean bean) {
        if (!followedNicknames.contains(bean.getFollowNickname())) {
            followedNicknames.add(bean.getFollowNickname());
            try {
                LiveKit.sendChatRoomMessage(TextMessage.obtain(RongJsonUtil.buildNameTypedJson
                        (getLoginUser().getNickname(), getLoginUser().getUsername(),
                                RongJsonUtil.subTypeEight, String.format(getResources().getString(R.string.follow_user), nickname), roomNo)));
            } catch (Exception e) {
                LiveKit.sendChatRoomMessage(TextMessage.obtain(RongJsonUtil.buildNameTypedJson
                        (getLoginUser().getNickname(), getLoginUser().getUsername(),
                                RongJsonUtil.subTypeEight, String.format(getResources().getString(R.string.follow_user), nickname), roomNo)));
            }
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        RongJsonBean rongJson;
        switch (msg.what) {
            case -1:
                MessageContent messageContent = (MessageContent) msg.obj;
                pendingMessages.add(messageContent);
                break;
            case 0:
                rongJson = (RongJsonBean) msg.obj;
                if (rongJson.getType().equals(RongJsonUtil.subTypeOne)) {
                    rongJson = RongJsonUtil.parseRongJson(RongJsonUtil.buildRoomNoticeJson
                            (rongJson.getName(),
                                    rongJson.getUsername(),
                                    rongJson.getRoom(),
                                    rongJson.getMess(),
                                    rongJson.getType(),
                                    RongJsonUtil.typeTwo));
                }
                if (rongJson.getType().equals(RongJsonUtil.subTypeFour)) {
                    roomActivity.playRedHeartAnimation();
                }

                if (rongJson.getType().equals(RongJsonUtil.subTypeFive)) {
                    roomActivity.playRedHeartAnimation();
                }

                if (rongJson.getType().equals(RongJsonUtil.subTypeThree)) {
                    roomActivity.showDiamondGift(rongJson.getAmount(), rongJson.getName());
                    EventBus.getDefault().post(rongJson);
                }

                chatAdapter.addMessage(rongJson);
                break;
            case 1:
                rongJson = (RongJsonBean) msg.obj;
                if (rongJson.getType().equals(RongJsonUtil.subTypeOne)) {
                    rongJson = RongJsonUtil.parseRongJson(RongJsonUtil.buildRoomNoticeJson
                            (rongJson.getName(),
                                    rongJson.getUsername(),
                                    rongJson.getRoom(),
                                    rongJson.getMess(),
                                    rongJson.getType(),
                                    RongJsonUtil.selfTarget));
                }
                chatAdapter.addMessage(rongJson);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Does nothing if the activity is finishing or the fragment is being removed. Otherwise
     * tvWarning fades over 1000 ms, keeps its end state through fillAfter, and is then removed
     * from its parent when the animation ends.
     */
    Runnable warningRunnable = new Runnable() {
        @Override
        public void run() {
            if (roomActivity == null || roomActivity.isFinishing() || isRemoving()) {
                return;
            }
            Animation anim = AnimationUtils.loadAnimation(roomActivity, R.anim.alpha_out);
            anim.setFillAfter(true);
            anim.setDuration(1000);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((ViewGroup) tvWarning.getParent()).removeView(tvWarning);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            tvWarning.startAnimation(anim);
        }
    };


    boolean warningShown;

    public void tryLoad() {
        // The only place warningRunnable is scheduled, 8000 ms after it is called.
        handler.postDelayed(warningRunnable, 8000);
    }

    /**
     * Filled by handleMessage for what == -1 and emptied by ResendMsg.
     */
    List<MessageContent> pendingMessages = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ResendMsg(EventType.RongConnected connected) {
        // Each queued message is passed once to sendChatRoomMessageIfAllowed, and the whole queue
        // is then cleared whatever the outcome of each send.
        for (int i = 0; i < pendingMessages.size(); i++) {
            LiveKit.sendChatRoomMessageIfAllowed(pendingMessages.get(i));
        }
        pendingMessages.clear();

    }


    @Override
    public void showGiftWithMessage(SendGiftBean bean, TextMessage textMessage, String message) {
        roomActivity.showDiamondGift(message, getLoginUser().getNickname());
        LiveKit.sendChatRoomMessage(textMessage);

        tokens = bean.getTokens();
        giftDialog.setTokens(tokens);

        EventBus.getDefault().post(new ChangeTokenBean(tokens));
        EventBus.getDefault().post(bean);
    }


    @Override
    public void showGift(SendGiftBean bean) {
        if (bean.getTokens() == 0) {
            AlertDialogUtil.showAlertWithCallback(roomActivity, bean.getMessage(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(roomActivity, BuyTokenActivity.class));
                }
            });
        } else {
            AlertDialogUtil.showAlert(roomActivity, bean.getMessage());
        }
    }

    @Override
    public void showShareScreen(ShareScreenBean shareScreenBean) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventCloseRoom(EventType.CloseChatPart quit) {
        Mlog.logError("ChatFragment---------------------close");
        roomClosed = true;
        LiveKit.quitChatRoom2(new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                LiveKit.removeRoomHandler(handler);
                Mlog.logError("退出房间成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LiveKit.removeRoomHandler(handler);
                Mlog.logError("退出房间失败");
            }
        });
        SocketIM.getInstance().quitRoom();
    }

    @Override
    public void onDestroy() {

        roomClosed = true;
        if (connectionChecker != null) {
            connectionChecker.clearActivity();
        }
        if (giftDialog.isShowing()) {
            giftDialog.cancel();
        }
        if (textDialog.isShowing()) {
            textDialog.dismiss();
        }
        Mlog.logError("onDestory----------------------");
        presenter.detach();
        super.onDestroy();
    }

}
