/*
 * Runs a group chat screen that doubles as a video broadcast room. The group owner can broadcast
 * through the Agora RTC engine, while other members chat, send gifts and watch. lazyLoad wires up
 * adapters, presenters and listeners, and the group info and user list then arrive through
 * onSuccess. refreshTitle starts watching a live broadcast only once both of those have loaded.
 * Incoming messages come through EventBus subscribers, outgoing ones leave through LiveKit, and
 * most of them are also written to the local GreenDao table before being added to the chat list,
 * the live overlay list or both. A single SurfaceView moves between a draggable floating window
 * (displayMode 3) and a full-screen live room (displayMode 2), and teardown runs either through
 * exitChat or through onDestroyView.
 */
package com.zenrafen.live.coco.module.message.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.greendao.gen.GroupGreenDao;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.ChatGroupAdapter;
import com.zenrafen.live.coco.adapter.ChatGroupLiveAdapter;
import com.zenrafen.live.coco.adapter.GroupTop3Adapter;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.agora.AGEventHandler;
import com.zenrafen.live.coco.common.dialog.ActionSheet;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.ImageChargeDialog;
import com.zenrafen.live.coco.common.dialog.NewGiftDialog;
import com.zenrafen.live.coco.common.dialog.TextDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.common.dialog.WatchersGroupDialog;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GiftStruct;
import com.zenrafen.live.coco.model.bean.GiftUser;
import com.zenrafen.live.coco.model.bean.GroupUser;
import com.zenrafen.live.coco.model.bean.GroupUserInfo;
import com.zenrafen.live.coco.model.bean.LiveWatchingBean;
import com.zenrafen.live.coco.model.bean.MessSendGiftBean;
import com.zenrafen.live.coco.model.biz.impl.ChatGroupView;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.module.message.activity.GroupAllMessageActivity;
import com.zenrafen.live.coco.module.message.activity.StoryListActivity;
import com.zenrafen.live.coco.module.message.bean.GroupOneInfor;
import com.zenrafen.live.coco.module.message.bean.SelfGroupSocket;
import com.zenrafen.live.coco.presenter.ChatGroupPresenter;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.ui.FloatingWindow;
import com.zenrafen.live.coco.ui.Gallery.DoubleUtils;
import com.zenrafen.live.coco.ui.Gallery.LocalMedia;
import com.zenrafen.live.coco.ui.Gallery.PictureMimeType;
import com.zenrafen.live.coco.ui.Gallery.PictureSelector;
import com.zenrafen.live.coco.ui.GiftView.GiftIdentify;
import com.zenrafen.live.coco.ui.GiftView.MagicTextView;
import com.zenrafen.live.coco.ui.GiftView.NumAnim;
import com.zenrafen.live.coco.ui.GiftView.RewardLayout;
import com.zenrafen.live.coco.ui.GiftView.ShowGiftBean;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.ImageUtils;
import com.zenrafen.live.coco.utils.MessageAmazonS3;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.PictureHelper;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.ToastUtil;
import com.zenrafen.live.coco.utils.UrlUtil;
import com.zenrafen.live.coco.view.DialogView;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * The presenters built in lazyLoad are handed this fragment and report back through showChatGroup,
 * onSuccess and onError, while the RTC engine reports through the AGEventHandler callbacks below.
 */
public class ChatGroupFragment extends BaseFragment implements AGEventHandler, ChatGroupView, DialogView {

    @BindView(R.id.ll_bottom_bar)
    LinearLayout bottomLinear;
    @BindView(R.id.et_activity_chat_msg)
    EditText etMsg;
    @BindView(R.id.iv_gift)
    ImageView ivGift;
    @BindView(R.id.tv_send_txt)
    TextView tvSendTxt;
    @BindView(R.id.tv_video_chatroom)
    TextView tvLiveID;
    @BindView(R.id.iv_changescreen)
    ImageView ivChanges;
    @BindView(R.id.tv_watching)
    TextView tvWatching;
    @BindView(R.id.rlTop3)
    RecyclerView rlTop3;
    @BindView(R.id.rl_msg)
    RecyclerView msglv;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.tv_earned_diamonds)
    TextView tvEarnedDiamonds;
    @BindView(R.id.iv_diamonds)
    ImageView ivdiamonds;
    @BindView(R.id.iv_gift_box)
    ImageView iv_gift_box;
    @BindView(R.id.rewardLayouts)
    RewardLayout rewardLayout;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_add)
    ImageView ivadd;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.floating_window)
    FloatingWindow floatingWindow;
    @BindView(R.id.LargeConstrainLayout)
    ConstraintLayout LargeConstrainLayout;
    @BindView(R.id.LargeRv)
    RecyclerView LargeRv;
    @BindView(R.id.LargeBottomBar)
    LinearLayout LargeBottomBar;
    @BindView(R.id.LargeContainer)
    FrameLayout LargeContainer;
    @BindView(R.id.LargeRivHead)
    RoundedImageView LargeRivHead;
    @BindView(R.id.LargeName)
    TextView LargeName;
    @BindView(R.id.LargeDiamondAmount)
    TextView LargeDiamondAmount;
    @BindView(R.id.SmallConstraintLayout)
    ConstraintLayout SmallConstraintLayout;
    @BindView(R.id.SmallContainer)
    FrameLayout SmallContainer;
    @BindView(R.id.SmallClose)
    ImageView SmallClose;

    /**
     * Shared GreenDao table for group messages, taken from GreenDaoUtil in lazyLoad; every message
     * created on this screen is inserted here before it is shown.
     */
    GroupGreenDao groupDao;

    /**
     * A single worker thread, so the first history load and every later reload run one after
     * another and off the UI thread; it is shut down in onDestroyView, after which no more work
     * can be queued.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    GroupPresenter groupPresenter;

    /**
     * groupIcon stays null until the group info arrives in onSuccess, and it is stamped on every
     * locally created message.
     */
    String groupId, groupIcon;
    String username, nickname, imageUrl;
    int gender;

    TextDialog textDialog;
    UserDialog userDialog;
    NewGiftDialog giftDialog;
    WatchersGroupDialog watchersDialog;
    ChatGroupAdapter chatAdapter;
    ChatGroupLiveAdapter liveAdapter;
    GroupTop3Adapter top3Adapter;
    /**
     * Number of 20-message history pages already loaded; loadHistory uses it as the page offset
     * and increments it after each page, and reLoadHistoryMessage uses it to reload the same span.
     */
    int pageIndex = 0;
    ChatGroupPresenter chatPresenter;

    /**
     * Filled on the executor thread and read by the UI-thread runnables that loadHistory and
     * reLoadHistoryMessage post; each load clears it first.
     */
    List<GroupGreen> messages = new ArrayList<>();
    Random random = new Random();

    /**
     * The current user's member type from the group user list, left at 2 until onSuccess finds the
     * user's entry; type 1 is the owner, who alone gets broadcast controls, while types 2 and 3
     * watch.
     */
    int userRole = 2;

    /**
     * The user-list entry whose type is 1; it stays null until the list loads, and the diamond and
     * gift paths read it without a check, so they need the list to have arrived first.
     */
    GroupUser owner;

    /**
     * broadcasting is true for the owner from onJoinChannelSuccess until stopBroadcast;
     * liveStarted is true for a watcher from startLiveWatch until stopLiveWatch.
     */
    boolean broadcasting = false;
    boolean liveStarted = false;

    /**
     * One renderer view shared by both display modes; it is created only in the join or
     * first-frame callback, so until then showVideoView and hideVideoView do nothing.
     */
    private SurfaceView surfaceView;
    /**
     * liveChannel is a random id made for each broadcast in tryLoad and passed to the heartbeat
     * and to endLive.
     */
    String liveChannel;
    /**
     * remoteUid is the uid from the latest join or first-frame callback; onUserOffline reacts only
     * to this uid.
     */
    int remoteUid;
    // 3: floating window, 2: full live room
    int displayMode = 3;
    /**
     * Set by finishChat so that onDestroyView skips its own stop and unregister steps.
     */
    boolean finished = false;

    /**
     * Counts users whose type is not 3; it is shown in the title next to the group name.
     */
    int memberCount;

    Handler handler;

    private String heartEmoji, heartEmoji2;

    /**
     * Both flags must be true before refreshTitle sets the title or starts watching, because the
     * two loads can finish in either order.
     */
    boolean userInfoLoaded = false, groupInfoLoaded = false;
    /**
     * liveOn records whether the group is currently live, taken from group info and live-status
     * events; it chooses which gift path sendGiftListener takes.
     */
    boolean liveOn = false;
    /**
     * Capture target returned by PictureHelper.takePhoto and handed back to PictureHelper in
     * onActivityResult.
     */
    Uri photoUri;
    /**
     * Uploads still running; each task is removed when it completes, and any left are cancelled in
     * onDestroyView.
     */
    List<MessageAmazonS3> uploadTasks = new ArrayList<>();
    /**
     * Image flag for the owner: "0" selects kindTwo for a sent image, and any other value selects
     * kindFortyOne.
     */
    String freeFlag = "";
    //屏幕宽高
    int screenWidth;
    int screenHeight;


    /**
     * The combo animation, exit animation set and number animator are loaded once in initDialogs
     * and shared by every gift banner.
     */
    Animation animation;
    AnimationSet giftAnimSet;
    NumAnim animator;

    /**
     * Stores the group id under "Chat_GroupId", the key lazyLoad reads back, so creating the
     * fragment without this method leaves getArguments null.
     */
    public static ChatGroupFragment newInstance(String groupId) {
        Bundle args = new Bundle();
        ChatGroupFragment f = new ChatGroupFragment();
        args.putString("Chat_GroupId", groupId);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable(true) lets ImmersionBar resize the layout around the soft keyboard; the
        // LargeClose click reapplies this same setup when the full-screen room is left.
        mImmersionBar = ImmersionBar.with(this)
                .keyboardEnable(true)
                .titleBar(titleBar);
        mImmersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_group;
    }

    @Override
    protected void lazyLoad() {
        // Registers for RTC callbacks before anything else; finishChat or onDestroyView removes
        // the registration again.
        getEventHandler().addEventHandler(this);
        // The live-broadcasting profile lets the same engine later join either as broadcaster
        // (tryLoad) or as audience (startLiveWatch).
        getRtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        getRtcEngine().enableDualStreamMode(false);
        groupId = getArguments().getString("Chat_GroupId");
        Mlog.logError("groupId=" + groupId);

        // Copies the login user's details once; they are stamped on every outgoing message and
        // local row.
        username = getLoginUser().getUsername();
        nickname = getLoginUser().getNickname();
        imageUrl = getLoginUser().getImageUrl();
        gender = getLoginUser().getGender();

        groupDao = GreenDaoUtil.groupDao;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        handler = new Handler();

        chatPresenter = new ChatGroupPresenter(activity, this);
        groupPresenter = new GroupPresenter(activity, this);

        // These two loads finish in onSuccess, one with a GroupOneInfor and one with a
        // GroupUserInfo, in either order.
        groupPresenter.loadGroupInfo(groupId, username);
        groupPresenter.loadGroupUsers(groupId);

        initDialogs();

        // Back goes through exitChat. The right button opens the group details with request code
        // 100, whose results 101 (exit) and 108 (rename) are handled in onActivityResult, and
        // groupName may still be null if the info has not arrived.
        titleBar
                .setLeftTextWithListener(getResources().getString(R.string.back), v -> exitChat())
                .setRightTextWithListener("group", v -> {
                    Intent intent = new Intent(activity, GroupAllMessageActivity.class);
                    intent.putExtra("Chat_GroupId", groupId);
                    intent.putExtra("chatGroup_name", groupName);
                    intent.putExtra("group_member", userRole + "");
                    startActivityForResult(intent, 100);
                });
        // The watcher count shows 0 until a ListGroupWatcher event arrives.
        tvWatching.setText(String.format(getResources().getString(R.string.txt_watching), 0));

        msglv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        chatAdapter = new ChatGroupAdapter(activity, this);
        chatAdapter.setPresenter(groupPresenter);
        chatAdapter.bindToRecyclerView(msglv);
        // When the adapter updates a gift message, its amount is added to the live-room diamond
        // label, so getGiftAmount must parse as an int and owner must already be set.
        chatAdapter.setUpdateListener(new ChatGroupAdapter.AdapterUpdateListener() {
            @Override
            public void onMessageUpdated(GroupGreen message) {
                updateDiamonds(Integer.parseInt(message.getGiftAmount()), owner.getUsername(), true);
            }
        });

        LargeRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        liveAdapter = new ChatGroupLiveAdapter(activity, this);
        liveAdapter.bindToRecyclerView(LargeRv);

        rlTop3.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        top3Adapter = new GroupTop3Adapter(activity, this);
        top3Adapter.bindToRecyclerView(rlTop3);

        // Loads the first page, then marks every unread row of this group returned by
        // getActiveGroups as read, writing each one back individually; loadHistory posts its own
        // UI work.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadHistory();

                List<GroupGreen> unreads = GreenDaoUtil.getActiveGroups(username, groupId);
                for (int i = 0; i < unreads.size(); i++) {
                    GroupGreen read = unreads.get(i);
                    read.setRead(1);
                    groupDao.update(read);
                }
            }
        });
        // Pull-to-refresh calls loadHistory on the UI thread and fetches the next older page,
        // while bottom load-more stays off.
        layout.setEnableLoadMore(false);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadHistory();
            }
        });

        bindSendButton();

        // A lower bottom edge than before means the list got shorter; after 100 ms it jumps to the
        // last item, if there is one.
        msglv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    msglv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (chatAdapter.getItemCount() > 0) {
                                msglv.scrollToPosition(chatAdapter.getItemCount() - 1);
                            }
                        }
                    }, 100);
                }
            }
        });

        // Scrolling up (dy < 0) switches the adapter's auto-scroll off; once the list cannot
        // scroll further down, the flag is switched back on.
        msglv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    chatAdapter.setAutoScroll(false);
                } else if (!recyclerView.canScrollVertically(1)) {
                    chatAdapter.setAutoScroll(true);
                }
            }
        });

        // Only the listed view types are checked; the cast assumes every child of msglv is a
        // GroupViewHolder. Playback stops only when the detached holder's player is the one
        // VideoViewManager currently tracks.
        msglv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ChatGroupAdapter.GroupViewHolder holder = (ChatGroupAdapter.GroupViewHolder) msglv.getChildViewHolder(view);
                int type = holder.getItemViewType();
                if (type == 8
                        || type == 7
                        || type == 13
                        || type == 12) {
                    if (holder.getVideoView() != null && holder.getVideoView() == VideoViewManager.instance().getCurrentVideoPlayer()) {
                        VideoViewManager.instance().getCurrentVideoPlayer().stopPlayback();
                    }
                }
            }
        });

        // The live overlay list follows the same auto-scroll rule as the chat list.
        LargeRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    liveAdapter.setAutoScroll(false);
                } else if (!recyclerView.canScrollVertically(1)) {
                    liveAdapter.setAutoScroll(true);
                }
            }
        });

        // Clamps the container scroll so the window stays on screen. For example, with a 1080 px
        // screen width and a 300 px window width, scrollX stays between 0 and 780, so at 780 a
        // drag of dx -10 becomes 0. With a 1920 px height and a 400 px window, scrollY stays
        // between -1520 and 0. The scroll offsets are the negated drag values.
        floatingWindow.setOnMoveListener(new FloatingWindow.onMoveListener() {
            @Override
            public void onMove(int widthPixels, int heightPixels, int oldX, int oldY, float dx, float dy) {

                //防止view移动出屏幕
                float moveX = dx;
                if (SmallConstraintLayout.getScrollX() >= screenWidth - floatingWindow.getWidth() && dx < 0) {
                    moveX = 0;
                }

                if (SmallConstraintLayout.getScrollX() <= 0) {
                    moveX = dx < 0 ? dx : 0;
                }

                float moveY = dy;
                if (SmallConstraintLayout.getScrollY() <= -(screenHeight - floatingWindow.getHeight()) && dy > 0) {
                    moveY = 0;
                }

                if (SmallConstraintLayout.getScrollY() >= 0) {
                    moveY = dy < 0 ? 0 : dy;
                }

                SmallConstraintLayout.scrollBy((int) -moveX, (int) -moveY);
            }
        });

        ((SimpleItemAnimator) LargeRv.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) msglv.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    /**
     * 加载聊天记录
     */
    private void loadHistory() {
        // Runs on the executor the first time and on the UI thread for pull-to-refresh. It reads
        // page pageIndex at offset pageIndex*20 twice: once as the full list for the chat and once
        // as the filtered list for the live overlay.
        messages.clear();
        messages.addAll(GreenDaoUtil.getGroupMessagesPage(username, groupId, 20, pageIndex * 20));
        List<GroupGreen> tems = GreenDaoUtil.getFilteredGroupMessagesPage(username, groupId, 20, pageIndex * 20);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each page is older than what is already shown, so it is inserted at position 0.
                // A page shorter than 20 (say 7 rows) means there are no older rows, so the list
                // scrolls to 7 and refresh is disabled. A full page scrolls to 20, which is where
                // the previous top item now sits.
                addHistoryMessages(0, messages, tems);
                if (messages.size() != 20) {
                    msglv.scrollToPosition(messages.size());
                    layout.setEnableRefresh(false);
                } else {
                    msglv.scrollToPosition(20);
                }

                // pageIndex advances after every load, whether the page was short or full.
                pageIndex++;
                layout.finishRefresh();
            }
        });
    }

    /**
     * 弹窗
     */
    private void initDialogs() {
        // The editor action in the text dialog sends like the send button, but without trimming,
        // and the dialog closes either way. On dismiss, the typed text is saved and LargeRv, which
        // is hidden when the dialog opens from LargeContainer, is shown again after 500 ms.
        textDialog = new TextDialog(activity, (v, actionId, event) -> {
            String inputText = textDialog.getInputText();
            GroupGreen m = createTextMessage(inputText);
            if (m != null) {
                addMessage(m);
                textDialog.getInputField().setText("");
            }
            textDialog.dismiss();
            return true;
        }, dialog -> {
            textDialog.saveText();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LargeRv.setVisibility(View.VISIBLE);
                }
            }, 500);
        });

        // Character.toChars is needed for the first code point because it lies above U+FFFF and
        // needs a surrogate pair.
        heartEmoji = new String(Character.toChars(0x1F48E));
        heartEmoji2 = new String(Character.toChars(0x2764));

        userDialog = new UserDialog(activity, username);
        giftDialog = new NewGiftDialog(activity);
        // Starts on the gift-box list in mode 1; startLiveWatch and stopLiveWatch swap the list
        // and the mode while a broadcast is watched.
        giftDialog.setGifts(GiftStruct.getGroupGiftBoxList(), sendGiftListener, 1);
        watchersDialog = new WatchersGroupDialog(activity, this, username);


        //礼物连击
        animator = new NumAnim();
        animation = AnimationUtils.loadAnimation(activity, R.anim.combo_anim);
        giftAnimSet = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.gift_anim);


        // RewardLayout merges repeated gifts. checkUnique decides whether a new gift belongs to an
        // existing banner, onInit fills a fresh banner, onUpdate bumps a matching one, and
        // generateBean gives the layout its own copy of the data.
        rewardLayout.setGiftAdapter(new RewardLayout.GiftAdapter() {

            @SuppressLint("")
            @Override
            public View onInit(View itemView, GiftIdentify data) {
                ShowGiftBean item = (ShowGiftBean) data;
                //赋值属性
                item.setGiftCount(1);
                //组装and show
                //控件
                RoundedImageView mHead = itemView.findViewById(R.id.head);
                TextView mName = itemView.findViewById(R.id.name);
                TextView mGiftType = itemView.findViewById(R.id.gift);
                ImageView mGiftImage = itemView.findViewById(R.id.iv_gift_box);
                MagicTextView mNum = itemView.findViewById(R.id.num_magic);
                ParamUtil.loadImage(item.getUserAvatar(), mHead.getContext(), mHead, -1);
                mName.setText(item.getNickname());
                mGiftType.setText("Send " + item.getGiftName());
                GlideApp.with(mGiftImage).load(item.getGiftImage()).into(mGiftImage);
                int num = item.getGiftCount() * item.getSendAmount();
                mNum.setText("" + num);
                return itemView;
            }

            @Override
            public GiftIdentify generateBean(GiftIdentify oldData) {
                // Clones the bean so the layout keeps its own copy; see copyBean for the failure
                // case.
                return copyBean((ShowGiftBean) oldData);
            }

            @Override
            public boolean checkUnique(GiftIdentify oldData, GiftIdentify newData) {
                return isSameGift((ShowGiftBean) oldData, (ShowGiftBean) newData);
            }

            @SuppressLint("")
            @Override
            public View onUpdate(View itemView, GiftIdentify data) {
                ShowGiftBean item = (ShowGiftBean) data;
                MagicTextView mNum = itemView.findViewById(R.id.num_magic);
                // Raises the count by one and shows count times amount. For example, with
                // sendAmount 10 at count 2, the count becomes 3 and the banner shows 30. The new
                // count is stored on the bean so the next update continues from it.
                int num = item.getGiftCount() + 1;
                int total = item.getSendAmount() * num;
                mNum.setText("" + total);
                //数字猪动画
                animator.animate(mNum);
                item.setGiftCount(num);

                return itemView;
            }

            @Override
            public void addAnim(View itemView) {
                //--------------礼物连击效果动画
                MagicTextView mNum = itemView.findViewById(R.id.num_magic);
                // The one shared animation object is restarted on this banner, and its listener is
                // set again; on end it is cancelled and cleared so the view can animate on the
                // next combo.
                itemView.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        //数字猪动画
                        animator.animate(mNum);

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        animation.cancel();
                        itemView.clearAnimation();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

            }

            @Override
            public AnimationSet outAnim() {
                // Every banner leaves with the same AnimationSet loaded in initDialogs.
                return giftAnimSet;
            }

            public boolean isSameGift(ShowGiftBean oldItem, ShowGiftBean newItem) {
                // A banner is reused only when both the sender's user id and the gift id match.
                return oldItem.getUserId().equals(newItem.getUserId()) &&
                        oldItem.getGiftId().equals(newItem.getGiftId());
            }

            public ShowGiftBean copyBean(ShowGiftBean o) {
                ShowGiftBean n = null;
                // If clone throws CloneNotSupportedException, the stack trace is printed and null
                // is returned.
                try {
                    n = (ShowGiftBean) o.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return n;
            }


        });


    }


    public void addMessage(GroupGreen message) {
        // The chat list drops kindThree and kindFive messages, and isLiveMessage accepts every
        // message, so each message reaches the live list.
        if (shouldShowMessage(message)) chatAdapter.addMessage(message);
        if (isLiveMessage(message)) liveAdapter.addMessage(message);
    }

    public void addHistoryMessages(int position, List<GroupGreen> messages, List<GroupGreen> liveMessages) {
        // Puts the whole page into the chat list at position, then passes the filtered page
        // through isLiveMessage into the live list one by one.
        chatAdapter.addData(position, messages);
        for (int i = 0; i < liveMessages.size(); i++) {
            GroupGreen st = liveMessages.get(i);
            if (isLiveMessage(st)) {
                liveAdapter.addMessage(st);
            }

        }
    }

    /**
     * 退出聊天界面
     */
    private void exitChat() {
        // An owner who is broadcasting must confirm before the broadcast stops and the chat
        // closes, while an owner who is not broadcasting closes at once. Any other member stops
        // watching first if a watch was started.
        if (userRole == 1) {//广播退出
            if (broadcasting) {
                AlertDialogUtil.showCustomTwoButtonDialog(activity, "Stop the broadcast?", getResources().getString(R.string.broadcast_tip_2), null, getResources().getString(R.string.broadcast_tip_3),

                        new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                            @Override
                            public void onClick2(CustomDialog dialog) {
                                stopBroadcast();
                                finishChat();
                            }

                        });
            } else {
                finishChat();
            }
        } else {    //用户退出
            if (liveStarted) {
                stopLiveWatch();
            }
            finishChat();
        }

    }

    /**
     * Only unregisters and finishes; callers must stop any broadcast or watch beforehand, as
     * exitChat does, because finished makes onDestroyView skip those steps.
     */
    private void finishChat() {
        getEventHandler().removeEventHandler(this);
        activity.finish();
        finished = true;
    }


    /**
     * 发送聊天
     */
    private void bindSendButton() {
        tvSendTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input is trimmed, so whitespace-only text creates nothing and the field keeps
                // its content.
                String msgStr = etMsg.getText().toString().trim();
                GroupGreen m = createTextMessage(msgStr);
                if (m != null) {
                    addMessage(m);
                    etMsg.setText("");
                }
            }
        });
    }

    private GroupGreen createTextMessage(String msgStr) {
        GroupGreen m = null;
        // Returns null for empty text. Otherwise it sends a codeOne group message with a random
        // int as the message id, then stores a kindOne row marked as read.
        if (!TextUtils.isEmpty(msgStr)) {
            LiveKit.sendGroupMessage(TextMessage.obtain(RongJsonUtil.buildGroupMessageJson(String.valueOf(random.nextInt()), msgStr,
                    RongJsonUtil.codeOne, username, nickname, gender + "", imageUrl, "0", System.currentTimeMillis() + "", "0", groupId, groupName, "1")), groupId);

            m = new GroupGreen(null, System.currentTimeMillis(), username, username, nickname, imageUrl, gender, msgStr, null, RongJsonUtil.kindOne, 1, 0, 0, null, groupId, groupName, null, groupIcon);
            groupDao.insert(m);
            Mlog.logError("Green-----------" + m.toString());
        }

        return m;
    }


    @OnClick(R.id.iv_video)
    public void BroadCast() {
        // Only the owner gets a response: if not broadcasting, a confirmation leads to tryLoad,
        // and if broadcasting, a confirmation leads to stopBroadcast. Other roles do nothing.
        if (userRole == 1 && !broadcasting) {//开始直播
            AlertDialogUtil.showCustomTwoButtonDialog(activity, "Start the broadcast?", getResources().getString(R.string.broadcast_tip_2), null, getResources().getString(R.string.broadcast_tip_3),
                    new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                        @Override
                        public void onClick2(CustomDialog dialog) {
                            tryLoad();
                        }

                    });
        } else if (userRole == 1 && broadcasting) {  //停止广播
            AlertDialogUtil.showCustomTwoButtonDialog(activity, "Stop the broadcast?", getResources().getString(R.string.broadcast_tip_2), null, getResources().getString(R.string.broadcast_tip_3),

                    new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                        @Override
                        public void onClick2(CustomDialog dialog) {
                            stopBroadcast();
                        }

                    });
        }
    }

    @OnClick(R.id.iv_changescreen)
    public void switchCamera() {
        // Delegates to switchCamera2, which is inherited.
        switchCamera2();
    }

    public void tryLoad() {//开始广播
        // Starts the join chain. A random channel id is stored for the heartbeat and for endLive,
        // and the engine is set up as broadcaster. The presenter's joinChannel then answers
        // through showChatGroup, which joins the RTC channel and leads to onJoinChannelSuccess.
        // The loading indicator shown here is hidden there.
        ivVideo.setSelected(true);
        liveChannel = ParamUtil.randomUuid();
        chatPresenter.showLoading();
        getWorkerThread().configEngine2(Constants.CLIENT_ROLE_BROADCASTER, 40);
        chatPresenter.joinChannel("0", groupId);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
    }

    public void stopBroadcast() {
        //停止广播
        ivVideo.setSelected(false);
        // Leaves the socket room and tells the server the broadcast for liveChannel ended, then
        // drops back to audience. After that it stops the local preview, leaves the RTC channel
        // and removes the view from whichever display mode holds it.
        SocketIM.getInstance().quitRoom();
        groupPresenter.endLive(groupId, liveChannel);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getRtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        getWorkerThread().preview2(false, surfaceView, remoteUid);
        getWorkerThread().leaveChannel(groupId);
        hideVideoView();
        broadcasting = false;

        // App.isBroadcasting mirrors broadcasting and is set back here just as
        // onJoinChannelSuccess set it.
        App.isBroadcasting = false;
    }


    /**
     * 设置mode加载视频到界面
     */
    public void showVideoView() {
        if (surfaceView != null) {
            // A View can have only one parent, so the surface is detached from its current
            // container before it is added to the floating window (mode 3) or the full-screen room
            // (mode 2).
            if (displayMode == 3) {

                floatingWindow.setVisibility(View.VISIBLE);
                if (surfaceView.getParent() != null) {
                    ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                }
                SmallContainer.addView(surfaceView);
            } else if (displayMode == 2) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                LargeConstrainLayout.setVisibility(View.VISIBLE);
                if (surfaceView.getParent() != null) {
                    ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
                }
                // Scrolls to the last live message, or to 0 when there are 0 or 1 messages; for
                // example, 5 messages scroll to 4.
                LargeRv.smoothScrollToPosition(liveAdapter.getData().size() - 1 > 0 ? liveAdapter.getData().size() - 1 : 0);
                LargeContainer.addView(surfaceView);
            }
        }
    }

    /**
     * 设置mode隐藏界面上的视频
     */
    public void hideVideoView() {
        if (surfaceView != null) {
            // Acts on the current displayMode, so callers hide before changing the mode and show
            // afterwards, as onViewClicked does.
            if (displayMode == 3) {

                floatingWindow.setVisibility(View.GONE);
                SmallContainer.removeView(surfaceView);
            } else if (displayMode == 2) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                LargeConstrainLayout.setVisibility(View.GONE);
                LargeContainer.removeView(surfaceView);
            }
        }
    }

    /**
     * 判断消息是否要显示在聊天列表
     */
    public boolean shouldShowMessage(GroupGreen s) {
        // kindThree and kindFive messages (live gift notices) go only to the live list; every
        // other kind shows in the chat.
        if (s.getType() == RongJsonUtil.kindThree || s.getType() == RongJsonUtil.kindFive) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断消息是否要显示在直播互动界面
     */
    public boolean isLiveMessage(GroupGreen s) {


        // Accepts every message, so addMessage, addHistoryMessages and reLoadHistoryMessage put
        // all messages they receive into the live list.
        return true;
    }

    /**
     * 主播移除某个观众
     */
    String removedUsername;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeLiveAdapter(EventType.LiveAdapterRemove temleft) {
        removedUsername = temleft.username;
        // If App's current activity is this fragment's activity, the removal goes to the server
        // and finishes in onSuccess. Otherwise the removed user's rows are deleted locally and a
        // reload is posted right away.
        if (App.getCurrentActivity().equals(activity)) {
            groupPresenter.quitGroup(temleft.username, username, temleft.groupId);
        } else {
            GreenDaoUtil.removeGroupsByUser(groupId, removedUsername);
            EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
        }
    }

    /**
     * 刷新本地聊天记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadHistoryMessage(EventType.ReloadGroupMsg temleft) {
        // Ignores reloads for other groups. On the executor it rereads messages, passing
        // pageIndex*20 and 0 in the positions where loadHistory passes 20 and the page offset, so
        // the span already paged in is rebuilt.
        if (temleft.groupId.equals(groupId)) {
            Mlog.logError("reLoadHistoryMessage-------------");
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    messages.clear();
                    messages.addAll(GreenDaoUtil.getGroupMessagesPage(username, groupId, pageIndex * 20, 0));
                    List<GroupGreen> tems = GreenDaoUtil.getFilteredGroupMessagesPage(username, groupId, pageIndex * 20, 0);
                    List<GroupGreen> temsdouble = new ArrayList<>();
                    for (int i = 0; i < tems.size(); i++) {
                        GroupGreen temsZ = tems.get(i);
                        if (isLiveMessage(temsZ)) {
                            temsdouble.add(temsZ);
                        }
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Replaces both lists in full on the UI thread, instead of merging
                            // into them.
                            chatAdapter.replaceData(messages);
                            liveAdapter.replaceData(temsdouble);
                        }
                    });
                }
            });

        }

    }


    /**
     * I user had be deleted from the group
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeleteSelfMessage(EventType.deleteSelfGroupMessage temleft) {
        // Applies only to non-owners while this activity is current. Local rows for the event's
        // group are removed even when that is another group, but the notice and exit happen only
        // for this group.
        if (userRole != 1 && App.getCurrentActivity().equals(activity)) {
            GreenDaoUtil.removeGroups(temleft.groupId, LocalUserInfo.getUserInfo().getUsername());
            if (!temleft.groupId.equals(groupId)) return;
            EventBus.getDefault().post(new EventType.toDeleteGroupInfo(groupId));
            AlertDialogUtil.showCustomDialogOneButton(activity, temleft.message, getResources().getString(R.string.error), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                @Override
                public void onClick2(CustomDialog dialog) {
                    exitChat();
                }
            });
        }

    }

    /**
     * receive message from group
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(final GroupGreen message) {
        // Messages for other groups are ignored, and every matching one is marked read. A
        // kindThirtyNine message only adds its amount to the diamond label and is neither stored
        // nor listed. Other kinds are written back and listed, and live gift kinds also show a
        // banner and add diamonds.
        if (message.getGroupId().equals(groupId)) {

            message.setRead(1);
            if (message.getType() == RongJsonUtil.kindThirtyNine) {
                updateDiamonds(Integer.parseInt(message.getGiftAmount()), owner.getUsername(), true);
            } else {
                groupDao.update(message);
                addMessage(message);

                if (message.getType() == RongJsonUtil.kindThree || message.getType() == RongJsonUtil.kindFive) {
                    int amount = Integer.parseInt(message.getGiftAmount());
                    // Larger gifts stay on screen longer: an amount of 80 stays 6000 ms, and an
                    // amount of 49 stays 3000 ms.
                    int stayTime = amount >= 50 ? 6000 : 3000;
                    rewardLayout.put(new ShowGiftBean(message.getUsername(), "1", message.getNickname(), "diamonds", message.getAvatar(), 2131492979, stayTime, amount));
                    updateDiamonds(amount, owner.getUsername(), true);
                }
            }
        }
    }

    /**
     * compere close or open live
     *
     * @param groupLiveStatus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLiveStatus(EventType.GroupLiveStatus groupLiveStatus) {
        // Records the live state, and starts watching only when it turns live;
        // changeGroupLiveStatus handles the stop case for the same event.
        if (groupLiveStatus.groupId.equals(groupId)) {
            liveOn = groupLiveStatus.isLive;
            if (groupLiveStatus.isLive) {
                startLiveWatch();
            }
        }
    }

    /**
     * receive watchers of group live
     *
     * @param listGroupWatcher
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLiveStatus(EventType.ListGroupWatcher listGroupWatcher) {
        if (listGroupWatcher.groupId.equals(groupId)) {
            // An empty count is shown as 0; any other value must parse as an int.
            String stat = TextUtils.isEmpty(listGroupWatcher.watchersAmount) ? "0" : listGroupWatcher.watchersAmount;
            tvWatching.setText(String.format(getResources().getString(R.string.txt_watching), Integer.parseInt(stat)));
        }
    }

    /**
     * receive Group top3
     *
     * @param top3
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGroupTop3(EventType.GroupTop3 top3) {
        // Replaces the top-three senders and the earned-diamonds total for this group.
        if (groupId.equals(top3.selfGroupSocket.getGroupId())) {
            List<SelfGroupSocket.ListBean> listBeans = top3.selfGroupSocket.getList();
            top3Adapter.replaceData(listBeans);
            tvEarnedDiamonds.setText(String.valueOf(top3.selfGroupSocket.getSum()));
        }
    }

    /*****
     * 以下是声网回调部分
     */

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) { //接收到视频资源
        // The uid is stored for onUserOffline. Only non-owners render here: they keep the screen
        // on, create a renderer bound to this uid with hidden render mode and show it in the
        // current display mode.
        Mlog.logError("远端视频第一帧---" + uid + "---" + elapsed);
        remoteUid = uid;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userRole != 1) {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
                    surfaceView = RtcEngine.CreateRendererView(activity);
                    getRtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    showVideoView();
                }
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {  //加入房间
        Mlog.logError("加入频道成功" + channel + "---" + uid + "---" + elapsed);
        remoteUid = uid;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For the owner: hides loading, starts the heartbeat (whose amount replaces the
                // diamond label), and creates a local preview drawn on top so it shows over the
                // window.
                if (userRole == 1) {
                    chatPresenter.hideLoading();
                    groupPresenter.startHeartbeat(groupId, liveChannel, new GroupPresenter.onBeatListener() {
                        @Override
                        public void onDiamondsReceived(int amount) {
                            updateDiamonds(amount, owner.getUsername(), false);
                        }
                    });

                    surfaceView = RtcEngine.CreateRendererView(activity);
                    surfaceView.setZOrderOnTop(true);
                    surfaceView.setZOrderMediaOverlay(true);
                    getWorkerThread().preview2(true, surfaceView, remoteUid);
                    showVideoView();
                    broadcasting = true;
                    App.isBroadcasting = true;
                    Mlog.logError("surface为空=" + (surfaceView == null));
                } else {
                    // A watcher joins the socket room for the group.
                    SocketIM.getInstance().joinRoom(groupId);
                }
            }
        });
    }

    @Override
    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onRemoteVideoStateChanged(int uid, int reason) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeGroupLiveStatus(EventType.GroupLiveStatus groupLiveStatus) {
        // Receives the same event as receiveLiveStatus; here the not-live case stops watching.
        // isStop holds the isLive value.
        boolean isStop = groupLiveStatus.isLive;
        if (groupId.equals(groupLiveStatus.groupId) && !isStop) {
            stopLiveWatch();
        }
    }

    //远端用户离线
    @Override
    public void onUserOffline(final int uid, final int reason) {
        // Reacts only to the stored remoteUid. A dropped connection stops watching after 20
        // seconds, and becoming audience stops it at once. Quitting stops it only for non-owners.
        // stopLiveWatch itself does nothing for the owner or when no watch is running.
        Mlog.logError("offlineUid=" + uid + "-----reason=" + reason);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (uid == remoteUid) {
                    if (reason == Constants.USER_OFFLINE_DROPPED) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopLiveWatch();
                            }
                        }, 20000);
                    } else if (reason == Constants.USER_OFFLINE_BECOME_AUDIENCE) {
                        stopLiveWatch();
                    } else if (reason == Constants.USER_OFFLINE_QUIT) {
                        if (userRole != 1) {
                            stopLiveWatch();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onUserEnableVideo(int uid, boolean muted) {

    }

    @Override
    public void onError2(int uid) {

    }

    /**
     * 以上是声网回调部分
     */

    /**
     * 拿到channel回调
     *
     * @param channel
     * @param groupId
     */
    @Override
    public void showChatGroup(String channel, String groupId) {
        // The presenter's channel answer leads to the RTC join with uid 0, which is followed by
        // onJoinChannelSuccess.
        Mlog.logError("getChannelSuccess:channel=" + channel + "    groupId=" + groupId);
        getWorkerThread().joinChannel2(channel, groupId, 0);
    }

    /**
     * Stays null until the group info arrives; it is sent with every outgoing message.
     */
    String groupName;

    @Override
    public void onSuccess(Object t) {
        if (t instanceof GroupUserInfo) {
            userInfoLoaded = true;
            List<GroupUser> userLists = ((GroupUserInfo) t).getUserList();
            // The last entry of type 1 becomes owner, and the current user's own entry sets
            // userRole. memberCount adds one per entry not of type 3 and is never reset here.
            for (int i = 0; i < userLists.size(); i++) {
                GroupUser user = userLists.get(i);
                if (user.getType() == 1) {
                    owner = user;
                }
                if (username.equals(user.getUsername())) {
                    userRole = user.getType();
                }
                if (user.getType() != 3) {
                    memberCount++;
                }
            }
            // The owner gets broadcast, camera-switch and close controls, while types 2 and 3 get
            // diamonds and gift buttons instead.
            if (userRole == 1) {
                ivVideo.setVisibility(View.VISIBLE);
                Mlog.logError("");
                ivVideo.setVisibility(View.VISIBLE);
                ivdiamonds.setVisibility(View.GONE);
                ivGift.setVisibility(View.GONE);
                ivChanges.setVisibility(View.VISIBLE);
                SmallClose.setVisibility(View.VISIBLE);
            } else if (userRole == 2) {
                Mlog.logError("");
                ivVideo.setVisibility(View.GONE);
                ivdiamonds.setVisibility(View.VISIBLE);
                ivGift.setVisibility(View.VISIBLE);
                ivChanges.setVisibility(View.GONE);
                SmallClose.setVisibility(View.GONE);
            } else if (userRole == 3) {
                Mlog.logError("");
                ivVideo.setVisibility(View.GONE);
                ivdiamonds.setVisibility(View.VISIBLE);
                ivGift.setVisibility(View.VISIBLE);
                ivChanges.setVisibility(View.GONE);
                SmallClose.setVisibility(View.GONE);
            }
            refreshOwnerInfo();
            chatAdapter.setChatMode(userRole);
            // Gifts from the dialog go to the owner.
            if (owner != null) giftDialog.setSelectedUser(owner.getUsername(), owner.getNickname(), owner.getAvatar());

            refreshTitle();
        } else if (t instanceof GroupOneInfor) {
            groupInfoLoaded = true;
            GroupOneInfor groupOneInfor = (GroupOneInfor) t;
            // liveOn is true only when isLive is 1.
            liveOn = groupOneInfor.getGroupInfo().getIsLive() == 1 ? true : false;
            if (groupOneInfor.getSuccess() == 1) {
                // When either status is 0, the local rows for this group are removed and a notice
                // is shown whose button runs exitChat; the name and icon are still applied
                // afterwards.
                if (groupOneInfor.getGroupInfo().getStatus() == 0) {
                    GreenDaoUtil.removeGroups(groupId, username);
                    EventBus.getDefault().post(new EventType.toDeleteGroupInfo(groupId));
                    AlertDialogUtil.showCustomDialogOneButton(activity, getResources().getString(R.string.quit_group_message), getResources().getString(R.string.error), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                        @Override
                        public void onClick2(CustomDialog dialog) {
                            exitChat();
                        }
                    });
                }
                if (groupOneInfor.getGroupInfo().getStatus2() == 0) {
                    GreenDaoUtil.removeGroups(groupId, username);
                    EventBus.getDefault().post(new EventType.toDeleteGroupInfo(groupId));
                    AlertDialogUtil.showCustomDialogOneButton(activity, getResources().getString(R.string.delete_group_message), getResources().getString(R.string.error), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                        @Override
                        public void onClick2(CustomDialog dialog) {
                            exitChat();
                        }
                    });
                }

                groupName = groupOneInfor.getGroupInfo().getGroupName();
                groupIcon = groupOneInfor.getGroupInfo().getIcon();
                refreshTitle();
            }
        } else if (t instanceof Integer) {  //监听离开群聊通知，更新通讯录页面
            // 1 confirms that the removal requested in removeLiveAdapter succeeded, so the removed
            // user's rows are deleted and the chat is reloaded.
            if ((int) t == 1) {
                GreenDaoUtil.removeGroupsByUser(groupId, removedUsername);
                EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
            }
        }
    }

    /**
     * 刷新标题
     */
    private void refreshTitle() {
        // Whichever of the two loads finishes second sets the title and, if the group is live,
        // starts watching.
        if (groupInfoLoaded && userInfoLoaded) {
            setTitleText(groupName, memberCount + "");
            if (liveOn) {
                startLiveWatch();
            }
        }
    }

    private void setTitleText(String chatGroupName, String peopleNumber) {
        //限制群名最大宽度
        String groupName_temple = TextUtils.ellipsize(chatGroupName, titleBar.getTitleTextView().getPaint(), CommonUtil.dp2px(130), TextUtils.TruncateAt.END).toString();
        titleBar.setTitleText(String.format(getResources().getString(R.string.group_chat_active_number), groupName_temple, peopleNumber));
    }

    /**
     * 开始观看视频以及接收礼物相关
     */
    public void startLiveWatch() {//开始观看视频以及接收礼物相关
        // Only types 2 and 3 watch. The engine switches to audience, the join chain runs, and the
        // gift dialog switches to the broadcast list in mode 0.
        if (userRole == 2 || userRole == 3) {
            getWorkerThread().configEngine2(Constants.CLIENT_ROLE_AUDIENCE, 40);
            chatPresenter.joinChannel("0", groupId);
            giftDialog.loadGifts(GiftStruct.getGroupBroadcastList());
            giftDialog.setGiftMode(0);
            liveStarted = true;
        }
    }

    /**
     * 停止观看视频以及接收礼物相关
     */
    public void stopLiveWatch() {
        // Runs only for a watcher with a watch running: it leaves the socket room and RTC channel,
        // hides the video and restores the gift-box list in mode 1.
        if ((userRole == 2 || userRole == 3) && liveStarted) {
            SocketIM.getInstance().quitRoom();
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWorkerThread().leaveChannel(groupId);
            hideVideoView();
            giftDialog.loadGifts(GiftStruct.getGroupGiftBoxList());
            giftDialog.setGiftMode(1);
            liveStarted = false;
        }
    }

    /**
     * 刷新房主信息
     */
    private void refreshOwnerInfo() {
        if (owner != null) {
            LargeName.setText(owner.getNickname());
            GlideApp.with(LargeRivHead).load(owner.getAvatar()).centerCrop().into(LargeRivHead);
            // Fetches the owner's diamond total on the io scheduler with up to 3 retries and
            // writes it on the main thread; onError does nothing, so the label keeps its previous
            // text.
            groupPresenter.apiService.getDiamondAmount(owner.getUsername()).retry(3L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    onBeanReceived((CommonBean) o);
                }

                public void onBeanReceived(CommonBean beans) {
                    LargeDiamondAmount.setText("" + beans.getAmount_1());
                }
            });

            // Joins the owner's uid, a literal 0 and the user's unique uid with dots; for example,
            // 42 and 7 give "42.0.7".
            tvLiveID.setText(owner.getUid() + "." + "0" + "." + getLoginUser().getUnique_uid());
        } else {
            // Without an owner, the live-room header parts are hidden.
            LargeName.setVisibility(View.GONE);
            LargeRivHead.setVisibility(View.GONE);
            LargeDiamondAmount.setVisibility(View.GONE);

        }
    }

    /**
     * 刷新直播间钻石数量
     */
    private void updateDiamonds(int amount, String username, boolean add) {
        // The label must hold an int, or parseInt throws. With add true the amount is added, so
        // "120" plus 30 shows 150; with add false, as in the heartbeat, the label is replaced by
        // the amount.
        String strTemple = LargeDiamondAmount.getText().toString();
        int temple = Integer.parseInt(strTemple);
        int store = add ? temple + amount : amount;
        LargeDiamondAmount.setText("" + store);
    }

    @Override
    public void onError(ErrorBody errorBody) {
    }

    @OnClick({R.id.LargeClose, R.id.LargeRivHead, R.id.LargeContainer, R.id.SmallClose, R.id.iv_big, R.id.iv_gift_box, R.id.iv_gift,
            R.id.iv_add, R.id.tv_watching})
    public void onViewClicked(View view) {
        // Each switch of display mode hides with the old mode, sets the new one and shows again,
        // since hide and show act on the current mode.
        switch (view.getId()) {
            case R.id.LargeClose:
                // Leaving full screen restores keyboard handling and moves the video back to the
                // floating window.
                mImmersionBar = ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .titleBar(titleBar);
                mImmersionBar.init();
                hideVideoView();
                displayMode = 3;
                showVideoView();
                break;
            case R.id.LargeRivHead:
                // Opens the owner's profile in a new UserDialog, so owner must be loaded.
                new UserDialog(activity, username).showWithMode(owner.getUsername(), groupId, userRole);
                break;
            case R.id.LargeContainer:
                // The live list is hidden while the text dialog is open, and the dismiss listener
                // in initDialogs shows it again; clearing focus stops the chat field from raising
                // its keyboard.
                LargeRv.setVisibility(View.GONE);
                etMsg.clearFocus();//防止弹起键盘
                textDialog.show();
                break;
            case R.id.SmallClose://停止广播
                // For the owner this goes through BroadCast, so a running broadcast asks for
                // confirmation before stopping.
                if (userRole == 1) {
                    BroadCast();
                }
                break;
            case R.id.iv_big:
                // Fast double clicks are ignored. Any inline video is paused, and keyboard
                // handling is turned off while in full screen.
                if (!DoubleUtils.isFastDoubleClick()) {//避免双击
                    if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
                        VideoViewManager.instance().getCurrentVideoPlayer().pause();
                    }
                    mImmersionBar = ImmersionBar.with(this)
                            .keyboardEnable(false)
                            .titleBar(titleBar);
                    mImmersionBar.init();
                    hideVideoView();
                    displayMode = 2;
                    showVideoView();
                }
                break;
            case R.id.iv_gift_box:
            case R.id.iv_gift:
                // The same dialog serves both gift buttons and is not reopened while it is
                // showing.
                if (!giftDialog.isShowing()) {
                    giftDialog.showGiftDialog();
                }
                break;
            case R.id.iv_add:
                // The owner gets three choices: story list, picture library, and camera behind the
                // charge dialog. Other members get picture library and camera directly; the sheet
                // is rebuilt on every click.
                if (userRole == 1) {
                    actionSheetItems = new String[]{getResources().getString(R.string.choose_from_stories), getResources().getString(R.string.take_photo_from_library), getResources().getString(R.string.take_photo)};
                    actionSheetListener = new ActionSheet.ActionSheetClickListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int selection) {
                            switch (selection) {
                                case 0:
                                    openStoryList();
                                    break;
                                case 1:
                                    openPictureSelector();
                                    break;
                                case 2:
                                    showChargeDialog(activity, continueClickListener, 1);
                                    break;
                                default:
                                    break;
                            }
                        }
                    };
                } else {
                    actionSheetItems = new String[]{getResources().getString(R.string.take_photo_from_library), getResources().getString(R.string.take_photo)};
                    actionSheetListener = new ActionSheet.ActionSheetClickListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int selection) {
                            switch (selection) {
                                case 0:
                                    openPictureSelector();
                                    break;
                                case 1:
                                    openCamera();
                                    break;

                                default:
                                    break;
                            }
                        }
                    };
                }

                actionSheet = new ActionSheet.Builder(activity)
                        .setItems(actionSheetItems)
                        .setCancelable(true)
                        .setItemClickListener(actionSheetListener)
                        .create();

                actionSheet.show();

                break;
            case R.id.tv_watching:
                // Loading stays up until the watcher list completes or fails; a failure shows the
                // error text as a toast.
                groupPresenter.showLoading();
                groupPresenter.listGroupWatchers(groupId, new Subscriber() {
                    @Override
                    public void onCompleted() {
                        groupPresenter.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        groupPresenter.hideLoading();
                        ToastUtil.showToast(e.getMessage(), 1);
                    }

                    @Override
                    public void onNext(Object o) {
                        onWatchersLoaded((LiveWatchingBean) o);
                    }

                    public void onWatchersLoaded(LiveWatchingBean watchers) {
                        watchersDialog.showWatchers(watchers.getWatchers());
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Rebuilt on each iv_add click to match the current role.
     */
    ActionSheet actionSheet;
    String[] actionSheetItems;
    ActionSheet.ActionSheetClickListener actionSheetListener;


    ImageChargeDialog chargeDialog;

    /**
     * freeFlag is cleared in both branches before the camera opens, and the dialog is then
     * dismissed.
     */
    ImageChargeDialog.ContinueClickListener continueClickListener = new ImageChargeDialog.ContinueClickListener() {
        @Override
        public void onContinue(boolean isChargeAvaliable, boolean isBtnFree, Dialog dialog) {
            if (isChargeAvaliable) {
                freeFlag = "";
            } else {
                freeFlag = "";
            }
            openCamera();
            dialog.dismiss();
        }
    };


    /**
     * 显示图片价格弹窗
     *
     * @param context
     * @param continueClickListener
     * @param type
     */
    private void showChargeDialog(Context context, ImageChargeDialog.ContinueClickListener continueClickListener, int type) {
        // Created once and reused; each showing refreshes the message with the user's current
        // photo price.
        if (chargeDialog == null) {
            chargeDialog = new ImageChargeDialog(context);
        }
        chargeDialog.setMessage(String.format(getResources().getString(R.string.txt_send_image), LocalUserInfo.getUserInfo().getPhotoPrice_get()));
        chargeDialog.setContinueClickListener(continueClickListener);
        chargeDialog.show();
    }

    public void openCamera() {
        // While the owner is broadcasting the camera is refused with an error dialog; otherwise
        // the returned photoUri is kept for onActivityResult.
        if (userRole == 1 && broadcasting) {
            AlertDialogUtil.showCustomDialog(activity, "Can not use the Camera now!", getResources().getString(R.string.error));
        } else {
            photoUri = PictureHelper.takePhoto(this);
        }
    }

    public void openPictureSelector() {
        // Single images with crop enabled at a 160:160 ratio, shown four per row; the role is
        // passed to startSelectorForGroup.
        PictureSelector.from(this)
                .choose(PictureMimeType.ofImage())
                .enableCrop(true)
                .setSpanCount(4)
                .setAspectRatio(160, 160)        //设置图片宽高，用于裁剪
                .setMinSelectNum(1)
                .startSelectorForGroup(userRole);
    }

    public void openStoryList() {
        Intent intent = new Intent(activity, StoryListActivity.class);
        // Passes video_from = "chatGroup_toVideo" to the story list.
        intent.putExtra("video_from", "chatGroup_toVideo");
        startActivity(intent);
    }

    //接收视频路径
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendVideoMsg(EventType.SendVideoMsg sendVideoMsg) {
        String videoUrl = sendVideoMsg.videoUrl;
        String type = sendVideoMsg.type;
        Bitmap bitmap = sendVideoMsg.bitmap;
        int videoTime = sendVideoMsg.videoTime;
        // The owner also registers the video with the server; every member with a non-empty URL
        // then sends and stores it.
        if (userRole == 1) {//房主
            groupPresenter.sendGroupVideo(groupId, videoUrl, videoTime, type);
        }

        if (!TextUtils.isEmpty(videoUrl)) {
            LiveKit.sendGroupMessage(TextMessage.obtain(RongJsonUtil.buildGroupVoiceJson(String.valueOf(random.nextInt()), videoUrl,
                    type + "", username, nickname, gender + "", imageUrl, "0", System.currentTimeMillis() + "", videoTime, groupId, groupName, "1"))
                    , groupId);

            // type must be a numeric string, since it becomes the row's message kind through
            // parseInt.
            GroupGreen m = new GroupGreen(null, System.currentTimeMillis(), username, username, nickname, imageUrl, gender, videoUrl, null, Integer.parseInt(type), 1, 0, 0, videoTime, groupId, groupName, null, groupIcon);
            groupDao.insert(m);
            addMessage(m);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeChat(EventType.CloseChatRoom room) {
        // Closes through exitChat, so a broadcasting owner is still asked to confirm.
        exitChat();
    }

    public NewGiftDialog.SendGiftListener sendGiftListener = new NewGiftDialog.SendGiftListener() {
        @Override
        public void onSendGift(GiftUser user, GiftStruct gift, NewGiftDialog giftDialog) {
            // While live, the gift goes to the owner as a combo gift: a local banner shows, the
            // diamonds rise, and a codeFive notice is sent and stored as kindThree. Since
            // kindThree is kept out of the chat list, the notice appears only in the live list.
            String giftAmount = gift.getAmount() + "";
            if (liveOn) {
                groupPresenter.sendComboGift(groupId, owner.getUsername(), giftAmount);
                rewardLayout.put(new ShowGiftBean(username, gift.getType(), nickname, gift.getGiftName(), getLoginUser().getImageUrl(), 2131492979, GiftStruct.getStayTime(gift.getAmount()), Integer.parseInt(giftAmount)));
                String content = String.format(getResources().getString(R.string.send_broadcast_gift_to_anchor), nickname, giftAmount, user.getNickname());

                updateDiamonds(Integer.parseInt(giftAmount), user.getUsername(), true);

                LiveKit.sendGroupMessage(TextMessage.obtain(RongJsonUtil.buildGroupMessageJson(String.valueOf(random.nextInt()), content,
                        RongJsonUtil.codeFive, username, nickname, gender + "", imageUrl, "0", System.currentTimeMillis() + "", giftAmount, groupId, groupName, "1")), groupId);

                GroupGreen chatGroupGreen = new GroupGreen(null, System.currentTimeMillis(), username, username, nickname, imageUrl, gender, content, null, RongJsonUtil.kindThree, 1, 0, 0, null, groupId, groupName, null, groupIcon);
                groupDao.insert(chatGroupGreen);
                addMessage(chatGroupGreen);
            } else {
                // When not live, the gift is sent as a chat gift with type "3". The message is
                // built only after the server answers, reusing the returned message field as
                // ref_id, and is stored as kindThirtyEight with the gift amount.
                groupPresenter.sendChatGift(groupId, username, user.getUsername(), giftAmount, "3", new GroupPresenter.SimpleResponlistener<MessSendGiftBean>() {
                    @Override
                    public void onResult(MessSendGiftBean result) {
                        String dataRealContent = String.format(getResources().getString(R.string.send_group_gift_to_user), nickname, user.getNickname());
                        String ref_id = result.getMessage();//消息id
                        LiveKit.sendGroupMessage(TextMessage.obtain(RongJsonUtil.buildGroupGiftJson(String.valueOf(random.nextInt()), dataRealContent,
                                RongJsonUtil.codeEight, username, nickname, gender + "", imageUrl, "0", System.currentTimeMillis() + "", giftAmount, groupId, groupName, "1",
                                ref_id)), groupId);

                        GroupGreen chatGroupGreen = new GroupGreen(null, System.currentTimeMillis(), username, username, nickname, imageUrl, gender, dataRealContent, "0", RongJsonUtil.kindThirtyEight, 1, 0, 0, null, groupId, groupName, giftAmount, groupIcon, ref_id, null);
                        groupDao.insert(chatGroupGreen);
                        addMessage(chatGroupGreen);
                    }
                });
            }
        }
    };


    @Override
    public void showUserDialog(final String userId) {
        // Tapping one's own avatar does nothing.
        if (!username.equals(userId)) {
            userDialog.showWithSource(userId, groupId, userRole);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 is the group details page: 101 exits, and 108 sets the title from the returned
        // name and count. Every other result is offered to both image handlers.
        if (requestCode == 100 && resultCode == 101) {
            exitChat();
        } else if (requestCode == 100 && resultCode == 108) {
            String groupName = data.getStringExtra("GroupName");
            String chatGroupNum = data.getStringExtra("GroupNum");
            setTitleText(groupName, chatGroupNum);
        } else {

            PictureHelper.handleActivityResult(requestCode, resultCode, data, activity, photoUri, new PictureHelper.onGetImagePathListener() {
                @Override
                public void onImagePathReady(String imagePath) {
                    compressAndUpload(imagePath);
                }
            });

            PictureSelector.handleResult(requestCode, resultCode, data, activity, photoUri, new PictureSelector.onGetDataListener() {
                @Override
                public void onGetData(List<LocalMedia> result) {
                    // freeFlag comes from the "isFree" extra, and only results with media type 1
                    // are uploaded, one call each.
                    freeFlag = data.getStringExtra("isFree");
                    for (int i = 0; i < result.size(); i++) {
                        if (result.get(i).getMediaType() == 1) {
                            compressAndUpload(result.get(i).getPath());
                        }
                    }
                }
            });
        }

    }

    private void compressAndUpload(String path) {
        // Loading stays up until the upload finishes or compression fails. Luban skips files under
        // 100 KB and names each output with a fresh UUID.
        chatPresenter.showLoading();
        Luban.with(activity).load(path)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps the extension from the last dot: "/x/a.jpg" becomes "<uuid>.jpg",
                        // and a path with no dot gets the bare UUID.
                        String id = filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : "";
                        String filename = ParamUtil.randomUuid() + id;
                        Mlog.logError("filePath：" + filePath + "----rename：" + filename);
                        return filename;
                    }
                }).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
                Mlog.logError("");
            }

            @Override
            public void onSuccess(final File file) {
                final String filename = file.getName();
                // The public URL is derived from the file name before the upload starts, so it is
                // fixed even if the upload fails.
                final String uploadedImageUrl = UrlUtil.s3BaseUrl + file.getName();

                // Decodes the compressed file at most 720×1080 and stores it as a string in the
                // row's image field, so the message shows at once while the upload runs.
                GlideApp.with(activity).asBitmap().load(file).override(720, 1080).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {

                        String temple = ImageUtils.bitmapToString(resource);
                        // A non-owner always sends kindTwo. An owner sends kindTwo when freeFlag
                        // is "0" and kindFortyOne otherwise.
                        int markType = userRole == 1 ? (freeFlag.equals("0") ? RongJsonUtil.kindTwo : RongJsonUtil.kindFortyOne) : RongJsonUtil.kindTwo;

                        final GroupGreen m = new GroupGreen(null, System.currentTimeMillis(), username, username, nickname, imageUrl, gender, null, temple, markType, 1, 0, 0, null, groupId, groupName, null, groupIcon);
                        groupDao.insert(m);
                        addMessage(m);
                        msglv.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

                        // The task is tracked so onDestroyView can cancel it.
                        final MessageAmazonS3 amazonS3Task = new MessageAmazonS3(activity, file, filename);
                        amazonS3Task.execute();
                        uploadTasks.add(amazonS3Task);
                        amazonS3Task.setOnCompleteListener(new MessageAmazonS3.OnCompleteListener() {
                            @Override
                            public void onComplete() {
                                // The compressed file is deleted whatever the outcome.
                                if (file.exists()) {
                                    file.delete();
                                }
                                // On failure only an alert is shown: the local row keeps its
                                // preview and nothing is sent.
                                if (!amazonS3Task.uploaded) {
                                    chatPresenter.hideLoading();
                                    AlertDialogUtil.showAlert(activity, "error");
                                    uploadTasks.remove(amazonS3Task);
                                    return;
                                }
                                if (userRole == 1) {
                                    groupPresenter.sendGroupImage(groupId, uploadedImageUrl, freeFlag);
                                }

                                chatPresenter.hideLoading();

                                // The same choice as markType, as a string code for the outgoing
                                // message.
                                String kind_Picture_Msg = userRole == 1 ? (freeFlag.equals("0") ? RongJsonUtil.codeTwo : RongJsonUtil.kindFortyOne + "") : RongJsonUtil.codeTwo;
                                LiveKit.sendGroupMessage(TextMessage.obtain(RongJsonUtil.buildGroupImageJson(String.valueOf(random.nextInt()), uploadedImageUrl, kind_Picture_Msg, username, nickname, gender + "", imageUrl, "0", System.currentTimeMillis() + "", groupId, groupName, "1")), groupId);

                                // The preview in the stored row is replaced by the uploaded URL.
                                m.setImage(uploadedImageUrl);
                                groupDao.update(m);
                                uploadTasks.remove(amazonS3Task);
                            }
                        });
                    }
                });

            }

            @Override
            public void onError(Throwable e) {
                // Compression failure hides loading and alerts; no row is created in that case.
                chatPresenter.hideLoading();
                AlertDialogUtil.showAlert(activity, "error");
            }
        }).launch();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes the gift banners and any inline video paused in onPause.
        rewardLayout.resume();
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().resume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        rewardLayout.pause();
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().pause();
        }
    }


    @Override
    public void onDestroyView() {
        // Releases the banners and the video player, then posts the latest group row for the
        // message list before GreenDaoUtil.clearAllData runs.
        rewardLayout.release();
        VideoViewManager.instance().releaseVideoPlayer();
        EventBus.getDefault().post(new EventMessRefresh(GreenDaoUtil.getLatestGroup(username, groupId), groupName, groupIcon));

        EventBus.getDefault().post(new EventMessRefresh.BadageRefresh());
        GreenDaoUtil.clearAllData();
        // Cancels unfinished uploads, ends the presenter and stops the executor.
        for (int i = 0; i < uploadTasks.size(); i++) {
            uploadTasks.get(i).cancel(true);
        }
        chatPresenter.destroy();
        executor.shutdown();

        // When finishChat did not run, a running broadcast or watch is stopped here and the RTC
        // handler removed.
        if (!finished) {
            if (userRole == 1) {
                if (broadcasting) {
                    stopBroadcast();
                }
            } else {
                if (liveStarted) {
                    stopLiveWatch();
                }
            }

            getEventHandler().removeEventHandler(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
