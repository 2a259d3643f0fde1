/*
 * Runs a one-to-one chat screen with one peer. It loads the stored conversation from the local
 * GreenDao message table and shows it through MessageChatAdapter, ten rows per page. It sends
 * text, gifts, images and video links with LiveKit.sendPrivateMessage, and writes a copy of most
 * outgoing items into the same table. Most input arrives through EventBus subscribers that run on
 * the main thread, while older pages are queried on a single-thread executor. Gift and paid-video
 * calls go through Retrofit and store the updated token balance in the login bean. initViews must
 * call initViews2 first, because every later query, title and server call uses the usernames that
 * method reads; onDestroy cancels pending image uploads and unregisters from the bus.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.greendao.gen.MessageGreenDao;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.MessageChatAdapter;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.FollowAndBlockApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.GiftDialog;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.common.dialog.MessageAddDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.common.service.ChatService;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.common.socketio.SocketJsonUtil;
import com.zenrafen.live.coco.model.bean.ChatUserInfo;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.EventMessageAdd;
import com.zenrafen.live.coco.model.bean.EventRead2;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.IntercationNew;
import com.zenrafen.live.coco.model.bean.MessReceiveGiftBean;
import com.zenrafen.live.coco.model.bean.MessSendGiftBean;
import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.UserAuthorityBean;
import com.zenrafen.live.coco.model.bean.UserDiscoverBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.ImageCache;
import com.zenrafen.live.coco.utils.ImageUtils;
import com.zenrafen.live.coco.utils.MD5Help;
import com.zenrafen.live.coco.utils.MessageAmazonS3;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.PictureHelper;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.ToastUtil;
import com.zenrafen.live.coco.utils.UrlUtil;
import com.zenrafen.live.coco.utils.Utils;
import com.zenrafen.live.coco.view.CommonView;

import io.rong.message.TextMessage;
import io.socket.emitter.Emitter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * Serves both as the click listener for the three bottom-bar buttons and as the CommonView handed
 * to the adapter, so row taps reach showUserInfo.
 */
public class ChatSingleActivity extends BaseActivity implements View.OnClickListener, CommonView {
    @BindView(R.id.bottom_linear)
    LinearLayout bottom_linear;
    UserInfoBiz userInfoBiz;
    /**
     * Username of the peer, read from the launch extra; it keys every conversation query, every
     * outgoing message and every per-peer server call.
     */
    String chatUsername;
    String chatNickname;
    String gender;
    String chatAvatar;
    /**
     * The logged-in user's name, read from the login bean in initViews2; together with
     * chatUsername it selects this conversation's rows through the Selfname column.
     */
    String selfUsername;
    String selfNickname;
    String selfAvatar;
    String selfGender;
    /**
     * Peer gender as returned by the user-info call; it starts at 0 and is copied into every
     * locally stored outgoing MessageGreen row.
     */
    int chatGender;
    /**
     * Set to "2" or "5" by the follow check and passed to recordInteractionDetail for text
     * messages; it stays null until that response arrives.
     */
    String interactionType;
    /**
     * Set to "1" when the follow check reports message type 2 and "0" otherwise; it stays null
     * until that response arrives.
     */
    String relationType;
    /**
     * Number of 10-row pages already shown; it starts at 1 because initViews loads the first page,
     * so the first pull-to-refresh queries offset 10.
     */
    int pageIndex = 1;
    /**
     * Copied from the follow check's ifblock value: 1 shows blockedView, 0 hides it, and any other
     * value leaves the view as the layout set it.
     */
    int blockStatus;
    /**
     * Written by the follow check and rewritten by toCall (2 for a friend, 0 otherwise); the
     * follow check uses it to pick interactionType and relationType.
     */
    int messageType;
    int diamonds;
    String country;
    String countryCode;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    /**
     * Camera output Uri stored by toCamera and handed back to PictureHelper in onActivityResult,
     * so a photo taken with the camera can be located when the result returns.
     */
    Uri cameraUri;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private EditText inputEditText;
    private ImageView callButton;
    private ImageView giftButton;
    private ImageView giftIcon;
    private ImageView addButton;
    private TextView giftCountText;
    private TextView tipText;
    /**
     * Starts true and turns false after the first interaction call that reports success, so
     * recordInteraction posts at most one successful record per screen instance.
     */
    boolean interactionAllowed = true;
    /**
     * Single-thread executor created in initViews; older-page queries run on it one after another,
     * off the main thread.
     */
    ExecutorService executor;
    GiftDialog giftDialog;
    MessageChatAdapter chatAdapter;
    MessageGreenDao messageDao;
    /**
     * Holds the rows of the most recently loaded page, not the whole conversation; the adapter
     * keeps the full list.
     */
    List<MessageGreen> messages;
    List<MessageGreen> unreadMessages;
    ChatApiService chatApi;
    FollowAndBlockApiService followApi;
    UserDialog userDialog;
    View blockedView;
    MessageAddDialog messageAddDialog;
    CommonPresenter presenter;
    LoadingDialog loadingDialog;
    /**
     * Source of the random integers passed as the first argument to every RongJsonUtil message
     * builder in this class.
     */
    Random random = new Random();
    private Emitter.Listener videoCheckListener = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Mlog.logError("videocheck---");
        }
    };

    /**
     * Passes the peer as a serializable ChatUserInfo under the key initViews2 reads; opening this
     * screen without that extra makes initViews2 fail on a null userInfo.
     */
    public static void start(Activity activity, ChatUserInfo chatUserInfo) {
        Intent intent = new Intent(activity, ChatSingleActivity.class);
        intent.putExtra("Chat_Single_Info", chatUserInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // keyboardEnable(true) lets the bar library adjust the layout when the soft keyboard
        // opens, so the input row stays visible.
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(R.color.gray_bg_01)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initViews() {
        // Sets the shared flag that ChatService reads while this screen is open; onDestroy sets it
        // back to false.
        ChatService.isRunning = true;
        presenter = new CommonPresenter(this);
        executor = Executors.newSingleThreadExecutor();
        // Register with the event bus
        EventBus.getDefault().register(this);
        // Must come before the title and queries below, since it fills chatUsername, chatNickname
        // and the self fields they use.
        initViews2();
        // Title bar
        titleBar.setLeftTextWithListener(getResources().getString(R.string.back_btn), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitleText(chatNickname);
        // Determine the user's online status
        presenter.loadDiscoverUser(selfUsername, chatUsername, new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                showOnlineStatus((UserDiscoverBean) o);
            }

            void showOnlineStatus(UserDiscoverBean bean) {
                if (bean.isIsOnline()) {
                    titleBar.setImageRes(R.drawable.online);
                } else {
                    titleBar.setImageRes(R.drawable.offline);
                }
            }
        });
        // Get user information
        userInfoBiz = new IUserInfoBiz();
        // Fetches the peer's profile on an IO thread and applies it on the main thread; chatAvatar
        // and chatGender keep their default values until onNext runs, so rows saved earlier carry
        // those defaults.
        userInfoBiz.getUserInfoByName(chatUsername, selfUsername).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                applyUserInfo((UserInfoBean) o);
            }

            void applyUserInfo(UserInfoBean infoBean) {
                diamonds = infoBean.getDiamonds();
                gender = String.valueOf(infoBean.getGender());
                chatGender = infoBean.getGender();
                chatAvatar = infoBean.getImage();
            }
        });
        // Determine whether the user is followed
        followApi = ServiceGenerator.createRxService(FollowAndBlockApiService.class);
        // Reads block, relationship and country data for this pair; the callback fills the fields
        // that later sends pass to recordInteractionDetail.
        followApi.checkIfFollow_new(selfUsername, chatUsername, App.hs2Token).enqueue(new retrofit2.Callback<CheckFollowBean>() {
            @Override
            public void onResponse(Call<CheckFollowBean> call, Response<CheckFollowBean> response) {
                final CheckFollowBean bean = response.body();
                // A null body (error status) leaves every field and view unchanged.
                if (bean != null) {
                    Mlog.logError("checkfollow-------------------" + bean.toString());
                    // Determine whether to blacklist
                    blockStatus = bean.getIfblock();
                    messageType = bean.getMessage();
                    country = bean.getCountry();
                    countryCode = bean.getCountrycode();
                    // When blocked, tapping the overlay shows the server-supplied message2 text
                    // instead of letting the tap through.
                    if (blockStatus == 1) {
                        blockedView.setVisibility(View.VISIBLE);
                        blockedView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialogUtil.showAlert(ChatSingleActivity.this, bean.getMessage2());
                            }
                        });
                    } else if (blockStatus == 0) {
                        blockedView.setVisibility(View.GONE);
                    }
                    // The tip is hidden when either check passes, and in that case interactionType
                    // is "2"; otherwise it becomes "5" and the tip is shown.
                    if (messageType == 2 || bean.getInteraction() == 1) {
                        interactionType = "2";
                        tipText.setVisibility(View.GONE);
                    } else {
                        interactionType = "5";
                        tipText.setVisibility(View.VISIBLE);
                    }
                    // Overrides the decision above: if the conversation already holds any row with
                    // Sender 1, the tip stays hidden whatever the server said.
                    if (hasUnreadMessages()) {
                        tipText.setVisibility(View.GONE);
                    }
                    // User relationship
                    if (messageType == 2) {
                        relationType = "1";
                    } else {
                        relationType = "0";
                    }
                }
            }

            @Override
            public void onFailure(Call<CheckFollowBean> call, Throwable t) {

            }
        });
        // Init adapter
        chatAdapter = new MessageChatAdapter(this, getLoginBean(), listView);
        // Lets the adapter call showUserInfo on this activity when a row is tapped.
        chatAdapter.setCommonView(this);
        listView.setAdapter(chatAdapter);
        // Uses the shared DAO from GreenDaoUtil; onDestroy calls GreenDaoUtil.clearAllData, so the
        // DAO is shared beyond this screen.
        messageDao = GreenDaoUtil.messageDao;
        // Mark the unread message as read
        markMessagesRead();
        // Load historical conversation data
        QueryBuilder<MessageGreen> messageGreenQueryBuilder = messageDao.queryBuilder();
        // Rows of kinds seven and fifteen are excluded here, in the paging query, in the unread
        // marking and in addReceiveMsg, so those kinds never appear in this list.
        messageGreenQueryBuilder.where(MessageGreenDao.Properties.Selfname.eq(selfUsername), MessageGreenDao.Properties.Username.eq(chatUsername),
                MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindSeven),MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindFifteen));
        // Newest-first ordering with a limit of 10 picks the latest ten rows; they are re-sorted
        // oldest-first below before display.
        messageGreenQueryBuilder.orderDesc(MessageGreenDao.Properties.Date);
        messageGreenQueryBuilder.limit(10);
        messages = messageGreenQueryBuilder.list();
        // Fewer than 10 rows means there is no older page, so pull-to-refresh is turned off; with
        // exactly 10 it stays on and the first refresh may return nothing.
        if (messages.size() != 10) {
            refreshLayout.setEnableRefresh(false);
        }
        // sort
        sortMessagesByDate(messages);
        // On an empty conversation size() is 0, so the setSelection calls below receive -1.
        chatAdapter.prependMessages(messages);
        // Make ListView scroll to the bottom
        listView.setSelection(messages.size() - 1);
        // The first setSelection can run before the list has laid out its rows; repeating it after
        // 500 ms keeps the view scrolled to the newest message.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(messages.size() - 1);
            }
        },500);
        // Gift dialog data
        String[] amounts = {"50", "100", "200", "500", "1000", "1500"};
        // The six strings are the fixed gift amounts offered; the dialog gets the current token
        // balance when it is shown from onClick.
        giftDialog = new GiftDialog(this, amounts, 3);
        // Refresh the history conversation
        refreshLayout.setEnableLoadMore(false);
        // Each pull loads the next 10 older rows on the executor and prepends them on the UI
        // thread.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The field is replaced on the next line, so clearing the previous page's
                        // list is safe only because the adapter keeps its own copy of the rows.
                        messages.clear();
                        // Load historical conversation data
                        QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
                        qb.where(MessageGreenDao.Properties.Selfname.eq(selfUsername), MessageGreenDao.Properties.Username.eq(chatUsername),
                                MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindSeven),MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindFifteen));
                        qb.orderDesc(MessageGreenDao.Properties.Date);
                        qb.limit(10);
                        // With 25 stored rows: the initial load shows rows 16–25, refresh 1 uses
                        // offset 10 and gets 10 rows, and refresh 2 uses offset 20 and gets 5,
                        // which disables refresh.
                        qb.offset(10 * pageIndex);
                        messages = qb.list();
                        sortMessagesByDate(messages);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // onDestroy nulls the adapter, so a query that finishes after the
                                // screen closes is dropped here.
                                if (chatAdapter == null) return;
                                // Update data source
                                chatAdapter.prependMessages(messages);
                                // A short page is the last one: selecting index size() keeps the
                                // previously top row in view, and refresh is disabled. A full page
                                // selects index 10, the first row that was on screen before.
                                if (messages.size() != 10) {
                                    listView.setSelection(messages.size());
                                    refreshLayout.setEnableRefresh(false);
                                } else {
                                    listView.setSelection(10);
                                }
                                // Incremented only after the page is shown, so the next pull asks
                                // for the following offset.
                                pageIndex++;
                                refreshLayout.finishRefresh();
                            }
                        });
                    }
                });
            }
        });
        // sending data
        setupInputBox();
        // bindListener
        bindClickListeners();
        // Hide the bottom bar for the reserved account
        hideBottomLinear();
    }

    private void hideBottomLinear() {
        // For the conversation whose peer is App.supportEmail, the input bar is hidden, leaving
        // the screen read-only.
        if (chatUsername.equals(App.supportEmail)) {
            bottom_linear.setVisibility(View.GONE);
        }
    }

    /**
     * Checks whether this conversation holds a message with the Received flag set
     *
     * @return
     */
    private boolean hasUnreadMessages() {
        QueryBuilder<MessageGreen> messageGreenQueryBuilder = messageDao.queryBuilder();
        // The Sender == 1 filter is what distinguishes these rows; limit(1) is enough because only
        // existence matters.
        messageGreenQueryBuilder.where(MessageGreenDao.Properties.Selfname.eq(selfUsername), MessageGreenDao.Properties.Username.eq(chatUsername),
                MessageGreenDao.Properties.Sender.eq(1), MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindSeven),MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindFifteen));
        messageGreenQueryBuilder.limit(1);
        List<MessageGreen> messageGreens = messageGreenQueryBuilder.list();
        return messageGreens.size() > 0 && messageGreens != null;
    }

    /**
     * Mark the unread message as READ
     */
    private void markMessagesRead() {
        QueryBuilder<MessageGreen> greenQueryBuilder = messageDao.queryBuilder();
        // Selects this conversation's rows with Read == 0 that are not of kind seven or fifteen;
        // the list is also kept in unreadMessages.
        greenQueryBuilder.where(MessageGreenDao.Properties.Selfname.eq(selfUsername), MessageGreenDao.Properties.Username.eq(chatUsername),
                MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindSeven), MessageGreenDao.Properties.Read.eq(0),MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindFifteen));
        unreadMessages = greenQueryBuilder.list();
        // Each row is written back with its own update call, so the number of writes grows with
        // the number of unread rows.
        for (int i = 0; i < unreadMessages.size(); i++) {
            unreadMessages.get(i).setRead(1);
            messageDao.update(unreadMessages.get(i));
        }
    }


    private void sortMessagesByDate(List<MessageGreen> messages) {
        // Ascending by date, so after the newest-first query the oldest message comes first; dates
        // 100 and 200 compare as -1, equal dates as 0.
        Collections.sort(messages, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByDate((MessageGreen) o1, (MessageGreen) o2);
            }

            int compareByDate(MessageGreen d1, MessageGreen d2) {
                // The two explicit comparisons avoid subtracting the longs into an int, which
                // could overflow and flip the order.
                return d1.getDate() == d2.getDate() ? 0 : (d1.getDate() > d2.getDate() ? 1 : -1);
            }
        });
    }

    private void setupInputBox() {
        try {
            // A single-line text type makes the keyboard show an action key instead of Enter, and
            // IME_ACTION_SEND labels it as send.
            inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            inputEditText.setImeOptions(EditorInfo.IME_ACTION_SEND);
            // The listener does not check actionId or event, so any editor action from this field
            // sends the current text.
            inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Whitespace-only input trims to empty and sends nothing, but the method still
                    // returns true, so the keyboard action is consumed.
                    String text = inputEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(text)) {
                        // The peer gets the message through LiveKit before the local copy is
                        // stored; the local row is written whether or not that send goes through.
                        LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildChatJson(String.valueOf(random.nextInt()), text,
                                RongJsonUtil.codeOne, selfUsername, selfNickname, selfGender,
                                selfAvatar, "0", System.currentTimeMillis() + "")), chatUsername);

                        recordInteractionDetail(selfUsername, chatUsername, interactionType, relationType, text);
                        recordInteraction(selfUsername, chatUsername);

                        // Stored as kind one with the send time as its date, so it sorts after
                        // older rows when the conversation is reloaded.
                        MessageGreen message = new MessageGreen(null, System.currentTimeMillis(), selfUsername, chatUsername, chatNickname, chatAvatar, chatGender, text, null,
                                RongJsonUtil.kindOne, 1, 0, 0);
                        messageDao.insert(message);
                        Mlog.logError("Green-----------" + message.toString());
                        chatAdapter.addMessage(message);
                        inputEditText.setText("");
                        // Write relational data
                        GreenDaoUtil.addRelation(selfUsername, chatUsername, "2");
                    }
                    // Returning true keeps the default action for the key from running, for
                    // example closing the keyboard.
                    return true;
                }
            });
        } catch (Exception e) {
            // not to do anything
        }
    }

    private void initViews2() {
        // Created here, before any server call that shows it.
        loadingDialog = new LoadingDialog(this);
        // not interacting
        blockedView = findViewById(R.id.blockedView);
        listView = findViewById(R.id.chat_listview);
        refreshLayout = findViewById(R.id.chat_refresh);
        inputEditText = findViewById(R.id.chat_input);
        callButton = findViewById(R.id.chat_call);
        giftButton = findViewById(R.id.chat_gift2);
        giftIcon = findViewById(R.id.iv_chat_gift_icon);
        giftCountText = findViewById(R.id.tv_chat_gift_count);
        tipText = findViewById(R.id.chat_tip);
        addButton = findViewById(R.id.chat_add);
        messageAddDialog = new MessageAddDialog(this);
        // Get extra data
        Intent intent = getIntent();
        // getSerializableExtra returns null if the screen was not opened through start, and the
        // next line then throws.
        ChatUserInfo userInfo = (ChatUserInfo) intent.getSerializableExtra("Chat_Single_Info");
        chatUsername = userInfo.getChatSingleUsername();
        chatNickname = userInfo.getChatSingleNickname();
        // Getting LoginBean Information
        selfUsername = getLoginBean().getUsername();
        // All self fields are read from the stored login bean once; later token changes go through
        // getLoginBean again rather than these copies.
        selfNickname = getLoginBean().getNickname();
        selfAvatar = getLoginBean().getImageUrl();
        selfGender = String.valueOf(getLoginBean().getGender());
        // user detailed information
        userDialog = new UserDialog(this, selfUsername);
        // After this the code sends a code-four user-info message to the peer on entry;
        // addReceiveMsg sends the same kind of message for each message received while the screen
        // is open.
        chatApi = ServiceGenerator.createRxService(ChatApiService.class);
        // Notify the peer that the chat page was entered
        LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildUserInfoJson(
                String.valueOf(random.nextInt()),
                RongJsonUtil.codeFour,
                getLoginBean().getUsername(),
                getLoginBean().getNickname(),
                String.valueOf(getLoginBean().getGender()),
                getLoginBean().getImageUrl(), System.currentTimeMillis() + ""
        )), chatUsername);
    }

    private void bindClickListeners() {
        // Only these three buttons route through onClick; the other views get their listeners
        // where they are used.
        callButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Posted from the add-dialog; opens StoryListActivity with a marker extra so it knows the
     * request came from chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toVideo(EventMessageAdd.EventVideo event) {
        Intent intent = new Intent(ChatSingleActivity.this, StoryListActivity.class);
        intent.putExtra("video_from", "chat_tovideo");
        startActivity(intent);
    }

    /**
     * Keeps the Uri PictureHelper returns so onActivityResult can find the captured file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toCamera(EventMessageAdd.EventCamera event) {
        cameraUri = PictureHelper.takePhoto(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toPhoto(EventMessageAdd.EventPhoto event) {
        PictureHelper.openGallery(this);
    }

    /**
     * The call button posts this event too (see onClick), so every call request comes here on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toCall(EventMessageAdd.EventCall event) {
        // App.isInCall blocks a second call and only shows a toast.
        if (App.isInCall) {
            ToastUtil.showToast(getResources().getString(R.string.unable_to_call), Toast.LENGTH_SHORT);
        } else {
            // Record the interaction
            recordInteraction(selfUsername, chatUsername);
            // start call
            presenter.loadDiscoverUser(selfUsername, chatUsername, new Subscriber<UserDiscoverBean>() {
                @Override
                public void onCompleted() {
                    Mlog.logError("wancheng");
                }

                @Override
                public void onError(Throwable e) {
                    Mlog.logError(e.getMessage());
                }

                @Override
                public void onNext(UserDiscoverBean userDiscoverBean) {
                    Mlog.logError("onnext");
                    startCall(userDiscoverBean);
                }

                void startCall(UserDiscoverBean bean) {
                    // A friend enters a room directly through confirmAndEnterRoom, other users go
                    // through startDiscoverCall; messageType is rewritten to match either way.
                    if (bean.isFriend()) {
                        messageType = 2;
                        presenter.confirmAndEnterRoom(bean, chatNickname);
                    } else {
                        messageType = 0;
                        presenter.startDiscoverCall(bean, chatUsername, chatNickname);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Each case shows a dialog or posts an event; none of them sends anything itself.
        switch (v.getId()) {
            case R.id.chat_add:
                messageAddDialog.show();
                break;
            case R.id.chat_gift2: {
                // Shows the gift dialog with the current token balance from the login bean.
                giftDialog.show(getLoginBean().getTokens());
            }
            break;
            case R.id.chat_call:
                // Posting instead of calling toCall directly gives the button the same path as
                // other senders of EventCall.
                EventBus.getDefault().post(new EventMessageAdd.EventCall());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Cancel all upload-to-S3 task
        for (int i = 0; i < uploadTasks.size(); i++) {
            // Stops uploads still running so their completion listeners do not try to send
            // messages after the screen is gone.
            uploadTasks.get(i).cancel(true);
        }
        // Lets ChatService know this screen no longer shows the conversation.
        ChatService.isRunning = false;
        // Every callback below that checks chatAdapter for null relies on this to skip list
        // updates after the screen closes.
        chatAdapter = null;
        // Sticky so the conversation list still gets this conversation's latest message if it
        // registers on the bus after this point.
        EventBus.getDefault().postSticky(new EventMessRefresh(GreenDaoUtil.getLatestMessage(selfUsername, chatUsername)));
        EventBus.getDefault().post(new EventMessRefresh.BadageRefresh());
        EventBus.getDefault().unregister(this);
        // Runs after the latest message has been read above, since the sticky event needs it
        // before the data is cleared.
        GreenDaoUtil.clearAllData();
        ImageCache.getInstance().clear();
        presenter.destroy();
    }

    /**
     * Receives every stored incoming MessageGreen posted on the bus, so it filters for this peer
     * first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addReceiveMsg(MessageGreen message) {
        if (message.getUsername().equals(chatUsername)) {
            // Kinds seven and fifteen are left unread and out of the list, the same rule the
            // history queries use.
            if (message.getType() != RongJsonUtil.kindSeven && message.getType() != RongJsonUtil.kindFifteen) {
                // Mark as read
                message.setRead(1);
                messageDao.update(message);
                chatAdapter.addMessage(message);
                // Each message shown here sends a code-four user-info message back to the peer.
                LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildUserInfoJson(String.valueOf(random.nextInt()), RongJsonUtil.codeFour, selfUsername, selfNickname, selfGender,
                        selfAvatar, System.currentTimeMillis() + "")), chatUsername);
            }
        }
    }

    /**
     * Redraws the list when a read event arrives; the adapter holds the rows, so no data is
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateRead2(EventRead2 eventRead2) {
        chatAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendMessGiftInfo(EventType.SendMessGift sendMessGift) {
        // Integer.parseInt throws NumberFormatException on a non-numeric amount or type, and it
        // drops leading zeros, so for users a and b, amount "050" and type "1" give "a-b-…-50-1"
        // before hashing.
        String signature = selfUsername + "-" + chatUsername + "-sign_salt_placeholder-" + Integer.parseInt(sendMessGift.amount) + "-" + Integer.parseInt(sendMessGift.type);
        String md5Sign = MD5Help.md5(signature);
        // The MD5 of that string goes with the raw amount and type strings, so the request carries
        // the signature.
        chatApi.sendMessGift(selfUsername, chatUsername, md5Sign, sendMessGift.amount, sendMessGift.type, App.hs2Token).enqueue(new retrofit2.Callback<MessSendGiftBean>() {
            @Override
            public void onResponse(Call<MessSendGiftBean> call, Response<MessSendGiftBean> response) {
                MessSendGiftBean bean = response.body();
                // A missing body is treated like a failed send and ends here, without charging or
                // storing anything locally.
                if (bean == null) {
                    AlertDialogUtil.showAlert(ChatSingleActivity.this, getResources().getString(R.string.failed_send_the_gift));
                    return;
                }
                // The server's new token and diamond counts replace the stored ones before
                // anything is sent to the peer.
                if (bean.getSuccess() == 1) {
                    UserLoginBean loginBean = getLoginBean();
                    loginBean.setTokens(bean.getToken());
                    loginBean.setDiamonds(bean.getDiamond());
                    saveLogin(loginBean);
                    // The gift text is the server message joined to the amount with "_x_", e.g.
                    // "Rose" and "100" give "Rose_x_100"; receiveGiftInfo splits on the same
                    // separator.
                    String message = String.format("%s_x_%s", bean.getMessage(), sendMessGift.amount);
                    LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildChatJson(String.valueOf(random.nextInt()), message,
                            RongJsonUtil.codeThree, selfUsername, selfNickname, selfGender,
                            selfAvatar, "0", System.currentTimeMillis() + "")), chatUsername);
                    recordInteractionDetail(selfUsername, chatUsername, "4", relationType, "");
                    recordInteraction(selfUsername, chatUsername);
                    MessageGreen messageGreen = null;
                    // Only type "1" is written to the table and recorded as a relation; type "2"
                    // produces a list row with null names and a fixed text that is not stored.
                    if (sendMessGift.type.equals("1")) {
                        messageGreen = new MessageGreen(null, System.currentTimeMillis(), selfUsername, chatUsername, chatNickname, chatAvatar, chatGender, message,
                                null, RongJsonUtil.kindThree, 1, 0, 0);
                        messageDao.insert(messageGreen);
                        // Write relational data
                        GreenDaoUtil.addRelation(selfUsername, chatUsername, "2");
                    } else if (sendMessGift.type.equals("2")) {
                        messageGreen = new MessageGreen(null, System.currentTimeMillis(), null, null, null, null, chatGender,
                                getResources().getString(R.string.free_gift_has_been_sent), null, RongJsonUtil.kindThree, 1, 0, 0);
                    }
                    if (chatAdapter != null) {
                        chatAdapter.addMessage(messageGreen);
                    }
                } else if (bean.getSuccess() == 0) {
                    // A zero success value offers the buy-tokens screen; any other value shows
                    // nothing.
                    Mlog.logError("送礼失败------" + bean.getMessage());
                    AlertDialogUtil.showAlertDialogWithListener(ChatSingleActivity.this, bean.getMessage(), getResources().getString(R.string.cancel),
                            getResources().getString(R.string.buy_tokens), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChatSingleActivity.this.startActivity(new Intent(ChatSingleActivity.this, BuyTokenActivity.class));
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<MessSendGiftBean> call, Throwable t) {
                AlertDialogUtil.showAlert(ChatSingleActivity.this, getResources().getString(R.string.failed_send_the_gift));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftInfo(EventType.ReceiveMessGift receiveMessGift) {
        // The message must contain "_x_": par[0] is the gift name and par[1] the amount, so
        // "Rose_x_100" gives "Rose" and "100", and a message without the separator throws at
        // par[1].
        String[] par = receiveMessGift.giftmsg.getMessage().split("_x_");
        Mlog.logError("giftmsg--------" + par[0] + "---------" + par[1]);
        // Claims the gift by its name part; the amount part is used only in the reply and in the
        // stored row.
        chatApi.receiveMessGift(selfUsername, par[0], "1", App.hs2Token).enqueue(new retrofit2.Callback<MessReceiveGiftBean>() {
            @Override
            public void onResponse(Call<MessReceiveGiftBean> call, Response<MessReceiveGiftBean> response) {
                final MessReceiveGiftBean bean = response.body();
                // A null body is passed to onFailure so the button is re-enabled and the busy
                // dialog shown, the same as on a network error.
                if (bean == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Mlog.logError(bean.toString());
                // On success the amount from the server, not the one in the message text, drives
                // the animation.
                if (bean.getSuccess() == 1) {
                    showGiftAnimation(bean.getAmount());
                    UserLoginBean loginBean = getLoginBean();
                    loginBean.setTokens(bean.getToken());
                    loginBean.setDiamonds(bean.getDiamond());
                    saveLogin(loginBean);
                    // The image field of the gift row is set to "1" and saved, so the row records
                    // that this gift has been handled.
                    receiveMessGift.giftmsg.setImage("1");
                    messageDao.update(receiveMessGift.giftmsg);
                    // Tip message
                    LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildAmountMessageJson(String.valueOf(random.nextInt()), getResources().getString(R.string.accepted_gift_tip), RongJsonUtil.codeFive, selfUsername, selfNickname, selfGender,
                            selfAvatar, par[1], System.currentTimeMillis() + "")), chatUsername);
                    // Record the interaction
                    recordInteraction(selfUsername, chatUsername);
                    // The stored kind-five row holds the amount text par[1] from the original gift
                    // message.
                    MessageGreen giftMessageGreen = new MessageGreen(null, System.currentTimeMillis(), selfUsername, chatUsername, chatNickname, chatAvatar, chatGender, par[1], null,
                            RongJsonUtil.kindFive, 1, 0, 0);
                    messageDao.insert(giftMessageGreen);
                    if (chatAdapter != null) {
                        chatAdapter.addMessage(giftMessageGreen);
                    }
                } else {
                    // On a refused claim the row is set to "1" only if it was still "0", then a
                    // dialog shows the server's reason.
                    if (receiveMessGift.giftmsg.getImage().equals("0")) {
                        receiveMessGift.giftmsg.setImage("1");
                        messageDao.update(receiveMessGift.giftmsg);
                        if (chatAdapter != null) {
                            chatAdapter.notifyDataSetChanged();
                        }
                    }
                    AlertDialogUtil.showCustomDialogOneButton(ChatSingleActivity.this, bean.getMessage(), getResources().getString(R.string.OK), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                        @Override
                        public void onClick2(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                }
                // Runs after every response, so the claim button is usable again whatever the
                // outcome.
                receiveMessGift.leftmsg.setEnabled(true);
            }

            @Override
            public void onFailure(Call<MessReceiveGiftBean> call, Throwable t) {
                // Re-enables the button before showing the busy dialog so a retry is possible.
                receiveMessGift.leftmsg.setEnabled(true);
                AlertDialogUtil.showCustomDialogOneButton(ChatSingleActivity.this, getResources().getString(R.string.toast_system_busy), getResources().getString(R.string.OK), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                    @Override
                    public void onClick2(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendVideoMsg(EventType.SendVideoMsg msg) {
        String videoUrl = msg.videoUrl;
        String videoType = msg.type;
        Bitmap videoImage = msg.bitmap;
        int length = msg.videoTime;
        // An empty URL sends and stores nothing.
        if (!TextUtils.isEmpty(videoUrl)) {
            // Send a private message to rongcloud
            LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildVoiceMessageJson(
                    String.valueOf(random.nextInt()),
                    videoUrl,
                    videoType,
                    selfUsername, selfNickname, selfGender,
                    selfAvatar, "0", System.currentTimeMillis() + "", length
            )), chatUsername);
            // Record the interaction
            recordInteraction(selfUsername, chatUsername);
            // Encode the thumbnail
            String image_base = ImageUtils.bitmapToBase64(videoImage);
            // Kind eight by default; code sixteen videos are stored as kind eighteen so the
            // adapter can tell them apart.
            int kind = RongJsonUtil.kindEight;
            if (videoType.equals(RongJsonUtil.codeSixteen)){
                kind = RongJsonUtil.kindEighteen;
            }
            // The thumbnail goes into the image field as Base64 and the duration is stored, so the
            // row can be drawn without loading the video.
            MessageGreen messageGreen = new MessageGreen(null, System.currentTimeMillis(), selfUsername, chatUsername, chatNickname, chatAvatar, chatGender, videoUrl,
                    image_base, kind, 1, 0, 0,length);
            messageDao.insert(messageGreen);
            chatAdapter.addMessage(messageGreen);
            // Report the video activity over the socket
            String ga_type ="113";
            // Only code nine maps to "114"; codes eight, sixteen and any other type send "113".
            if(videoType.equals(RongJsonUtil.codeEight)){
                ga_type="113";
            }else if(videoType.equals(RongJsonUtil.codeNine)){
                ga_type="114";
            }else if(videoType.equals(RongJsonUtil.codeSixteen)){
                ga_type="113";
            }
            // The activity report goes over the socket after the message is stored, with the video
            // id taken from the URL.
            SocketIM.getInstance().emit("uactivity-video",SocketJsonUtil.buildPageRequestJson(selfUsername,chatUsername,ga_type, Utils.getVideoId(videoUrl),videoType));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendVideoTip(EventType.SendVideoTip videoTip) {
        String tip = videoTip.msg;
        String tokens = videoTip.amount;
        String videoHost = videoTip.videoHost;
        // Sent to videoHost, which may differ from the current peer when a shared video is paid
        // for; PayVideo and payAndPlayVideo call this directly.
        LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildAmountTimestampJson(String.valueOf(random.nextInt()), tip,
                RongJsonUtil.codeTen, selfUsername, selfNickname, selfGender,
                selfAvatar, tokens, System.currentTimeMillis() + "")), videoHost);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StoryPlay(EventType.StoryPlay storyPlay){
        String account = getLoginBean().getUsername();
        String videoId = storyPlay.storyId;
        int lockStatus = storyPlay.lockStatue;
        Mlog.logError("lockStatue=" + lockStatus);
        // The response is ignored either way; the call only reports the play to the server.
        chatApi.storyPlay(account,videoId,lockStatus,App.hs2Token).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PayVideo(EventType.PayVideo video) {
        // Dismissed in both callbacks, including the null-body path, which goes through onFailure.
        loadingDialog.show();
        MessageGreen messageGreen = video.messageGreen;
        String videoUrl = video.videoUrl;
        String videoShareHost = video.videoShareHost;
        // With no share host the video is paid to the current peer.
        if (TextUtils.isEmpty(videoShareHost)) {
            videoShareHost = chatUsername;
        }
        String videoId = Utils.getVideoId(videoUrl);
        String fromUserName = messageGreen.getSelfname();
        String toUserName = messageGreen.getUsername();
        String toNickName =messageGreen.getNickname();
        String toImageUrl =messageGreen.getAvatar();
        // The signature joins payer, host and video id with underscores before hashing, in the
        // order the request sends them.
        String signature = fromUserName + "_" + videoShareHost + "_" + videoId + "_sign_salt_placeholder";
        final String md5Sign = MD5Help.md5(signature);
        final String shareHost =videoShareHost;
        // This overload takes no cost argument, unlike the one in payAndPlayVideo.
        chatApi.playVideo(fromUserName, videoShareHost, videoId, md5Sign, ParamUtil.statusOn, App.hs2Token).enqueue(new retrofit2.Callback<PlayVideoBean>() {
            @Override
            public void onResponse(Call<PlayVideoBean> call, Response<PlayVideoBean> response) {
                loadingDialog.dismiss();
                final PlayVideoBean bean = response.body();
                // A null body is handled like a network failure.
                if (bean == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Mlog.logError("playbean:" + bean.toString());
                // Success saves the new balance, tips the host, opens the player, then marks the
                // row paid.
                if (bean.getSuccess() == 1) {
                    Mlog.logError("付费成功，看video吧");
                    GreenDaoUtil.addRelation(selfUsername, messageGreen.getUsername(), "2");
                    UserLoginBean loginBean = getLoginBean();
                    loginBean.setTokens(bean.getTokens());
                    saveLogin(loginBean);
                    // Updates an open gift dialog so it does not show the balance from before the
                    // payment.
                    if (giftDialog != null && giftDialog.isShowing()) {
                        giftDialog.setTokens(getLoginBean().getTokens());
                    }

                    // tip1 is the bare amount and tip2 the formatted notice with the buyer's
                    // nickname; sendVideoTip passes both to the host.
                    String tip1 = bean.getAmount() + "";
                    String tip2 = String.format(getResources().getString(R.string.purchased_tip), selfNickname, bean.getAmount() + "");
                    sendVideoTip(new EventType.SendVideoTip(tip2, tip1, shareHost));
                    Intent watchVideointent = new Intent(ChatSingleActivity.this, ShowVideoActivity.class);
                    watchVideointent.putExtra("Video_Url", videoUrl);
                    watchVideointent.putExtra("isSender", false);
                    watchVideointent.putExtra("chatusername", chatUsername);
                    watchVideointent.putExtra("chatnickname", toNickName);
                    watchVideointent.putExtra("chatavator", toImageUrl);
                    // Only kind-fourteen rows pass the share host on to the player.
                    if (messageGreen.getType() == RongJsonUtil.kindFourteen){
                        watchVideointent.putExtra("videoshare_host",shareHost);
                    }
                    startActivity(watchVideointent);
                    // The message update is a free video
                    if (messageGreen.getType() == RongJsonUtil.kindNine) {
                        // Kind nine and kind fourteen both become kindGiftTwo; other kinds are
                        // saved with their type unchanged.
                        messageGreen.setType(RongJsonUtil.kindGiftTwo);
                    } else if (messageGreen.getType() == RongJsonUtil.kindFourteen) {
                        messageGreen.setType(RongJsonUtil.kindGiftTwo);
                    }
                    // The row is saved after the player starts, so a reopened list sees it already
                    // paid.
                    messageDao.update(messageGreen);
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                } else if (bean.getSuccess() == -2) {
                    // A result of -2 changes the row to kind eleven and redraws it instead of
                    // playing.
                    messageGreen.setType(RongJsonUtil.kindEleven);
                    GreenDaoUtil.messageDao.update(messageGreen);
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A zero token balance in the reply offers the buy-tokens screen; any other
                    // failure just shows the server message.
                    if (bean.getTokens() == 0) {
                        AlertDialogUtil.showAlertWithCallback(ChatSingleActivity.this, bean.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChatSingleActivity.this.startActivity(new Intent(ChatSingleActivity.this, BuyTokenActivity.class));
                            }
                        });
                    } else {
                        AlertDialogUtil.showAlert(ChatSingleActivity.this, bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayVideoBean> call, Throwable t) {
                loadingDialog.dismiss();
                Mlog.logError("payFailure-------" + t.getMessage() + "------" + t.getLocalizedMessage());
                AlertDialogUtil.showAlert(ChatSingleActivity.this, getResources().getString(R.string.toast_system_busy));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payPremiumVideo(EventType.PayPreminuVideo preminuVideo) {
        // Stays visible until a branch below dismisses it; when the video is already bought it
        // stays until the user confirms the dialog.
        loadingDialog.show();
        final MessageGreen messageGreen = preminuVideo.messageGreen;
        // For premium rows the message text is the video URL, and the video id is taken from it.
        final String videoUrl = messageGreen.getMessage();
        final String videoId = Utils.getVideoId(videoUrl);
        // Check if the user has a complete payment
        chatApi.checkIfPurchasedVideo(selfUsername, videoId, App.hs2Token)
                .compose(CommonPresenter.applySchedulers())
                .subscribe(new Subscriber() {
                    // The body is read as raw JSON because only the purchased field matters.
                    @Override
                    public void onNext(Object o) {
                        handlePurchaseCheck((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError(e.getMessage());
                        AlertDialogUtil.showCustomDialog(ChatSingleActivity.this, e.getMessage(), getResources().getString(R.string.OK));
                        loadingDialog.dismiss();
                    }

                    void handlePurchaseCheck(ResponseBody bean) {
                        try {
                            // ResponseBody.string() reads the body once and can throw IOException,
                            // which is caught below.
                            final String json = bean.string();
                            Mlog.logError(json);
                            JSONObject jsonObject = new JSONObject(json);
                            // getInt throws JSONException when the field is missing or not
                            // numeric, and that goes to the catch below.
                            final int purchased = jsonObject.getInt("purchased");
                            // Already bought: after the dialog is confirmed, the video is shown
                            // without another charge.
                            if (purchased == 1) {
                                AlertDialogUtil.showCustomDialogOneButton(ChatSingleActivity.this, "You have already purchased this video", getResources().getString(R.string.OK), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick2(CustomDialog dialog) {
                                        dialog.dismiss();
                                        loadingDialog.dismiss();
                                        // The row has been paid for before, so it opens through
                                        // the same method a fresh purchase uses.
                                        showVideoMessage(messageGreen);
                                    }
                                });
                            } else if (purchased == 0) {
                                // Not bought: the price shown comes from the login bean's prime
                                // video cost.
                                loadingDialog.dismiss();
                                AlertDialogUtil.showCustomDialogWithListener(ChatSingleActivity.this,
                                        String.format(getResources().getString(R.string.ALERT_BUY_PREMIUM_VIDEO),
                                                getLoginBean().getPrime_video_cost()),
                                        getResources().getString(R.string.cancel),
                                        getResources().getString(R.string.BUY),
                                        new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick2(CustomDialog dialog) {
                                                //Payment video status
                                                EventBus.getDefault().post(new EventType.StoryPlay(videoId, 1));
                                                // The StoryPlay event is posted before paying, so
                                                // the play is reported even if the payment then
                                                // fails.
                                                payAndPlayVideo(videoId, 1, chatUsername, messageGreen);
                                            }
                                        });
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Read and parse errors both end with the loading dialog closed and a
                            // busy message.
                            loadingDialog.dismiss();
                            AlertDialogUtil.showAlert(ChatSingleActivity.this, getResources().getString(R.string.toast_system_busy));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loadingDialog.dismiss();
                            AlertDialogUtil.showAlert(ChatSingleActivity.this, getResources().getString(R.string.toast_system_busy));
                        }
                    }
                });
    }

    /**
     * Unlike PayVideo, this path passes the cost to the server and, on success, goes through
     * showVideoMessage rather than starting the player itself.
     */
    public void payAndPlayVideo(String videoId, final int cost, final String videoHost, final MessageGreen message) {
        loadingDialog.show();
        // Same signature layout as PayVideo, with self as payer and videoHost as host.
        String singature = selfUsername + "_" + videoHost + "_" + videoId + "_sign_salt_placeholder";
        String md5Sign = MD5Help.md5(singature);
        chatApi.playVideo(selfUsername, videoHost, videoId, md5Sign, ParamUtil.statusOn, cost, App.hs2Token).enqueue(new retrofit2.Callback<PlayVideoBean>() {
            @Override
            public void onResponse(Call<PlayVideoBean> call, Response<PlayVideoBean> response) {
                loadingDialog.dismiss();
                final PlayVideoBean bean = response.body();
                // A null body is turned into a failure so the error dialog shows.
                if (bean == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Mlog.logError("playbean:" + bean.toString());
                // Saves the new balance, updates an open gift dialog, tips the host and then shows
                // the video.
                if (bean.getSuccess() == 1) {
                    Mlog.logError("付费成功，看video吧");
                    UserLoginBean userLoginBean = getLoginBean();
                    userLoginBean.setTokens(bean.getTokens());
                    saveLogin(userLoginBean);
                    if (giftDialog != null && giftDialog.isShowing()) {
                        giftDialog.setTokens(getLoginBean().getTokens());
                    }
                    String tip1 = bean.getAmount() + "";
                    String tip2 = String.format(getResources().getString(R.string.purchased_tip), selfNickname, bean.getAmount() + "");
                    // The tip goes to videoHost, which the premium flow sets to chatUsername.
                    sendVideoTip(new EventType.SendVideoTip(tip2, tip1, videoHost));
                    // Show it again
                    showVideoMessage(message);
                } else if (bean.getSuccess() == -2) {
                    // A result of -2 changes the row to kind eleven, the same as in PayVideo.
                    message.setType(RongJsonUtil.kindEleven);
                    GreenDaoUtil.messageDao.update(message);
                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A zero balance offers the buy-tokens screen, as in PayVideo.
                    if (bean.getTokens() == 0) {
                        AlertDialogUtil.showAlertWithCallback(ChatSingleActivity.this, bean.getMessage(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChatSingleActivity.this.startActivity(new Intent(ChatSingleActivity.this, BuyTokenActivity.class));
                            }
                        });
                    } else {
                        AlertDialogUtil.showAlert(ChatSingleActivity.this, bean.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<PlayVideoBean> call, Throwable t) {
                loadingDialog.dismiss();
                AlertDialogUtil.showCustomDialog(ChatSingleActivity.this, t.getMessage(), getResources().getString(R.string.OK));
            }
        });
    }

    /**
     * Called after a purchase or when a video was already bought; it records the relation before
     * anything else.
     */
    public void showVideoMessage(MessageGreen messageGreen) {
        GreenDaoUtil.addRelation(selfUsername, messageGreen.getUsername(), "2");
        // When prime_video2Web is 1, a tip dialog is shown instead of the player, but the row is
        // still updated below.
        if (getLoginBean().getPrime_video2Web() == 1) {
            AlertDialogUtil.showCustomDialogOneButton(ChatSingleActivity.this, getResources().getString(R.string.paygate_views2_web_tip), getResources().getString(R.string.OK), null);
        } else {
            Intent intent = new Intent(ChatSingleActivity.this, ShowVideoActivity.class);
            // The message text is used as the video URL.
            intent.putExtra("Video_Url", messageGreen.getMessage());
            intent.putExtra("isSender", false);
            intent.putExtra("chatusername", chatUsername);
            intent.putExtra("chatnickname", chatNickname);
            intent.putExtra("chatavator", chatAvatar);
            startActivity(intent);
        }
        // Kinds seventeen and sixteen become kindGiftOne; other kinds are saved unchanged.
        if (messageGreen.getType() == RongJsonUtil.kindSeventeen||messageGreen.getType() == RongJsonUtil.kindSixteen) {
            messageGreen.setType(RongJsonUtil.kindGiftOne);
        }
        // The update runs even when the type did not change.
        messageDao.update(messageGreen);
        if (chatAdapter != null) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fade-in runs on the count text; when it ends, fade-out runs on the icon, and when that ends
     * both views are hidden.
     */
    public void showGiftAnimation(int giftCount) {
        giftIcon.setVisibility(View.VISIBLE);
        giftCountText.setVisibility(View.VISIBLE);
        giftCountText.setText("+ " + giftCount);
        // A new pair of animations is loaded on every call, so each received gift starts its own
        // sequence.
        final Animation fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        final Animation fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        // Hiding both views and clearing the text's animation at the end of fade-out leaves the
        // views ready for the next gift.
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                giftIcon.setVisibility(View.GONE);
                giftCountText.setVisibility(View.GONE);
                giftCountText.clearAnimation();
                giftCountText.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fade-out is started on the icon, not the text, so the text stays as it is until
                // both are hidden.
                giftIcon.startAnimation(fadeOutAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only this starts the sequence; the listeners above chain the rest.
        giftCountText.startAnimation(fadeInAnim);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyTokensResult(EventType.ChangeUserAuthor changeUserAuthor) {
        // retry(3) resubscribes up to three times after an error, so up to four requests are made
        // before onError runs.
        chatApi.getUserAuthority(selfUsername, App.hs2Token).retry(3L).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
                // Unsubscribes once the stream ends, whether it completed or failed.
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                unsubscribe();
            }

            @Override
            public void onNext(Object o) {
                applyAuthority((UserAuthorityBean) o);
            }

            void applyAuthority(UserAuthorityBean bean) {
                // The four flags are copied only when show_primeVideo is 1; any other value leaves
                // the stored login bean unchanged.
                if (bean.getShow_primeVideo() == 1) {
                    UserLoginBean loginBean = getLoginBean();
                    loginBean.setNewUser_android(bean.getNewUser_android());
                    loginBean.setShow_primeVideo(bean.getShow_primeVideo());
                    loginBean.setShow_mygift(bean.getShow_mygift());
                    loginBean.setShow_secretParty(bean.getShow_secretParty());
                    saveLogin(loginBean);

                    if (chatAdapter != null) {
                        chatAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //photo
        PictureHelper.handleActivityResult(requestCode, resultCode, data, this, cameraUri, new PictureHelper.onGetImagePathListener() {
            @Override
            public void onImagePathReady(String imagePath) {
                // Each resolved image path goes through compression, upload and sending.
                compressAndSendImage(imagePath);
            }
        });
        // Called after PictureHelper has handled the result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads still in progress; each is added when it starts and removed on completion, and
     * onDestroy cancels whatever remains.
     */
    List<MessageAmazonS3> uploadTasks = new ArrayList<>();


    /**
     * Compress, synthesize data, upload to S3, and send IM messages
     *
     * @param imagePath
     */
    private void compressAndSendImage(String imagePath) {
        // Hidden once the local row is added or when compression fails.
        presenter.showLoading();
        // ignoreBy(100) leaves images under 100 KB uncompressed.
        Luban.with(ChatSingleActivity.this)
                .load(imagePath)
                .ignoreBy(100)
                .setFocusAlpha(false)
                .setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String filePath) {
                        // Keeps the extension from the last dot in the path, so "/x/photo.jpg"
                        // becomes "<uuid>.jpg", and a path without a dot gets no suffix.
                        String suffix = filePath.lastIndexOf(".") >= 0 ? filePath.substring(filePath.lastIndexOf(".")) : "";
                        String fileName = ParamUtil.randomUuid() + suffix;
                        Mlog.logError("filePath：" + filePath + "----rename：" + fileName);
                        return fileName;
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Mlog.logError("luban开始压缩啦");
                    }

                    @Override
                    public void onSuccess(final File file) {
                        final String fileName = file.getName();
                        // The final URL is built from the generated name before the upload, and it
                        // is what the peer receives once the upload succeeds.
                        final String imageUrl = UrlUtil.s3BaseUrl + file.getName();
                        // Decodes a bitmap of at most 720×1080 for the local thumbnail; the
                        // compressed file is what gets uploaded.
                        GlideApp.with(ChatSingleActivity.this).asBitmap().load(file).override(720, 1080).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The row is first stored with a Base64 thumbnail and no text, so
                                // it shows at once while the upload runs.
                                String resourceImage = ImageUtils.bitmapToBase64(resource);
                                final MessageGreen messageGreen = new MessageGreen(null, System.currentTimeMillis(), selfUsername, chatUsername, chatNickname, chatAvatar,
                                        chatGender, null, resourceImage, RongJsonUtil.kindSix, 1, 0, 0);
                                // Stored before the upload starts, so a failed upload leaves this
                                // row with the Base64 thumbnail.
                                messageDao.insert(messageGreen);
                                GreenDaoUtil.addRelation(selfUsername, chatUsername, "2");
                                chatAdapter.addMessage(messageGreen);
                                listView.smoothScrollToPosition(chatAdapter.getCount() - 1);
                                presenter.hideLoading();
                                // Uploads the compressed file under the generated name used in
                                // imageUrl.
                                final MessageAmazonS3 messageAmazonS3 = new MessageAmazonS3(ChatSingleActivity.this, file, fileName);
                                messageAmazonS3.execute();
                                uploadTasks.add(messageAmazonS3);
                                // The completion listener deletes the local file, sends the
                                // message when the upload succeeded, and removes the task from the
                                // list.
                                messageAmazonS3.setOnCompleteListener(new MessageAmazonS3.OnCompleteListener() {
                                    @Override
                                    public void onComplete() {
                                        // The compressed file is deleted whether or not the upload
                                        // succeeded.
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        // On failure an error is shown and nothing is sent to the
                                        // peer.
                                        if (!messageAmazonS3.uploaded) {
                                            AlertDialogUtil.showAlert(ChatSingleActivity.this, "error");
                                            uploadTasks.remove(messageAmazonS3);
                                            return;
                                        }
                                        // Only after a successful upload does the peer receive a
                                        // code-six message carrying the public image URL.
                                        LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildImageMessageJson(String.valueOf(random.nextInt()), imageUrl,
                                                RongJsonUtil.codeSix, selfUsername, selfNickname, selfGender,
                                                selfAvatar, "0", System.currentTimeMillis() + "")), chatUsername);
                                        recordInteractionDetail(selfUsername, chatUsername, "3", relationType, "");
                                        // Record the interaction
                                        recordInteraction(selfUsername, chatUsername);
                                        // update server image url
                                        messageGreen.setImage(imageUrl);
                                        // Replaces the Base64 thumbnail with the uploaded URL in
                                        // the stored row.
                                        messageDao.update(messageGreen);
                                        // Removed so onDestroy does not cancel an upload that has
                                        // already finished.
                                        uploadTasks.remove(messageAmazonS3);
                                    }
                                });
                            }
                        });

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure ends the flow with no row stored and nothing sent.
                        presenter.hideLoading();
                        AlertDialogUtil.showAlert(ChatSingleActivity.this, "error");
                    }
                }).launch();
    }

    @Override
    public void showUserInfo(String fromUsername, int status) {
        // Values 0 to 3 each open the user dialog in a different mode; any other value does
        // nothing.
        switch (status) {
            case 0:
                userDialog.show(fromUsername);
                break;
            case 1:
                userDialog.refreshUserInfo(fromUsername);
                break;
            case 2:
                userDialog.showFromChatList(fromUsername);
                break;
            case 3:
                userDialog.showViewOnly(fromUsername);
                break;
            default:
                break;
        }
    }

    private void recordInteraction(String fromUserName, String toUserName) {
        // Once a call has reported success, further calls return at once without a request.
        if (interactionAllowed) {
            followApi.interaction_new(fromUserName, toUserName, App.hs2Token).enqueue(new retrofit2.Callback<IntercationNew>() {
                @Override
                public void onResponse(Call<IntercationNew> call, Response<IntercationNew> response) {
                    IntercationNew bean = response.body();
                    if (bean != null) {
                        Mlog.logError("IntercationNew--------------" + bean.toString());
                        if (bean.getSuccess() == 1) {
                            // Only success 1 closes the gate; a failed or null response leaves it
                            // open for the next send.
                            interactionAllowed = false;
                        }
                    }
                }

                @Override
                public void onFailure(Call<IntercationNew> call, Throwable t) {

                }
            });
        }
    }

    private void recordInteractionDetail(String fromUserName, String toUserName, String interactionType, String userRelationShip, String message) {

    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then closes a loading dialog that may still be
        // showing.
        super.onBackPressed();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Lets other screens close this chat by posting CloseChatRoom; onDestroy then runs as usual.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeChat(EventType.CloseChatRoom close) {
        finish();
    }
}
