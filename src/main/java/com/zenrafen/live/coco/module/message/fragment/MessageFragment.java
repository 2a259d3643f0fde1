/*
 * Shows the user's conversation list: followed one-to-one chats, a single say-hi entry for
 * messages from unfollowed users, secret and private-call aggregate entries, and group chats, with
 * search, swipe-to-delete and pinned groups. Full rebuilds read the local greenDAO tables in
 * refreshMessageList. Single changed rows arrive as EventMessRefresh events and are merged by
 * checkConversion. Both run one at a time on a single-thread executor and end by handing the list
 * to the adapter on the main thread. The list, the groupId-to-bean map, the search results and the
 * pinned list are shared between that executor, Rx callbacks and UI handlers, and most of the code
 * that changes them locks on the fragment instance. Network calls refresh the block list, the
 * follow relations and the group list, writing them into the database or the shared list for the
 * next rebuild or repaint to pick up.
 */
package com.zenrafen.live.coco.module.message.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.greendao.gen.BlockListGreenDao;
import com.greendao.gen.GroupGreenDao;
import com.greendao.gen.MessageGreenDao;
import com.greendao.gen.RelationGreenDao;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.MessageListAdapter;
import com.zenrafen.live.coco.api.FollowAndBlockApiService;
import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.BlockedBean;
import com.zenrafen.live.coco.model.bean.BlockedList;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.FollowSimpleBean;
import com.zenrafen.live.coco.model.bean.UserInforsGroup;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.model.greendaobean.RelationGreen;
import com.zenrafen.live.coco.model.greendaobean.TopGreen;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.common.WebActivity;
import com.zenrafen.live.coco.module.message.activity.ChatGiftActivity;
import com.zenrafen.live.coco.module.message.activity.ChatGroupActivity;
import com.zenrafen.live.coco.module.message.activity.ChatSingleActivity;
import com.zenrafen.live.coco.module.message.activity.MineVideoActivity;
import com.zenrafen.live.coco.module.message.activity.PrivateCallActivity;
import com.zenrafen.live.coco.module.message.activity.SayHiActivity;
import com.zenrafen.live.coco.module.message.activity.SecretActivity;
import com.zenrafen.live.coco.module.message.activity.SelectChatGroupActivity;
import com.zenrafen.live.coco.module.message.bean.GroupOneInfor;
import com.zenrafen.live.coco.module.message.bean.MessageInfo;
import com.zenrafen.live.coco.module.message.bean.MessageListBean;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Relation types used throughout: 0 is a followed one-to-one chat, 1 the say-hi aggregate, 2 the
 * aggregate of kindSeven messages, 4 the aggregate of kindFifteen messages and 5 a group chat;
 * item clicks, swipe deletes and findBean all branch on these same numbers.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Pull-to-refresh container; its callback only posts a LayoutRefresh event, and each rebuild
     * switches it off 800 ms after finishing, so after the first load refreshes come only from
     * events.
     */
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView lv;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_system)
    ImageView ivSystem;
    @BindView(R.id.linear_system)
    LinearLayout linear_system;
    @BindView(R.id.searchContainer)
    ConstraintLayout searchContainer;
    @BindView(R.id.searchView)
    SearchView searchView;
    /**
     * DAOs and API services are assigned in lazyLoad before any pipeline that uses them is
     * started, and are null until then.
     */
    BlockListGreenDao blockListDao ;
    MessageGreenDao messageDao;
    RelationGreenDao relationDao;
    GroupGreenDao groupDao;
    FollowAndBlockApiService followApi;
    GroupApiservice groupApi;
    FollowBiz followBiz;
    /**
     * Login user name captured in lazyLoad; most database queries and inserts in this class are
     * scoped to it.
     */
    String username;
    /**
     * Maps a groupId to the same MessageListBean object that sits in messageList, so updates
     * through the map (name, icon, live flag, pinning) reach the list without searching it; every
     * place that adds or removes a group bean has to change both.
     */
    Map<String, MessageListBean> groupBeanMap = new HashMap<>();
    MessageListAdapter adapter;
    /**
     * Full conversation list in display order; created in lazyLoad, rebuilt on the executor and
     * changed from the main thread by deletes and events, so access goes through the fragment's
     * monitor.
     */
    List<MessageListBean> messageList;
    /**
     * Single worker thread: rebuilds, incremental merges, pinned-list reloads, database deletes
     * and the group fetch subscription all queue here and run in submission order, so two rebuilds
     * never overlap.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    boolean isAtTop = true;//标记message页面是否滚动到顶部


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }


    @Override
    protected void initImmersionBar() {
        // Status bar setup: fl_my_container is treated as the title bar, with dark status-bar
        // icons and 0.2 alpha, and init() applies the settings built up by the preceding calls.
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this).titleBar(R.id.fl_my_container).statusBarDarkFont(true).statusBarAlpha(0.2f);
        mImmersionBar.init();
    }

    /**
     * Host activity cast in lazyLoad; the code assumes it is a MainActivity and uses it for
     * runOnUiThread from the executor and as the Context for inflating headers and starting
     * screens.
     */
    MainActivity mainActivity;

    @Override
    protected void lazyLoad() {
        mainActivity = (MainActivity) getActivity();
        // Asks subscribers elsewhere to recount badges as soon as the page loads.
        EventBus.getDefault().post(new EventMessRefresh.BadageRefresh());
        // The system entry is shown only when both the banner image and its path are non-empty;
        // otherwise both views are hidden.
        if (!TextUtils.isEmpty(getLoginUser().getSystem_banner()) && !TextUtils.isEmpty(getLoginUser().getSystem_url())) {
            ivSystem.setVisibility(View.VISIBLE);
            linear_system.setVisibility(View.VISIBLE);

            GlideApp.with(mainActivity).load(getLoginUser().getSystem_banner()).placeholder(R.mipmap.home_banner_placeholder).error(R.mipmap.home_banner_placeholder)
                    .into(ivSystem);
            linear_system.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The address is built from a fixed host plus the stored path, read again at
                    // click time so the current login user's value is used.
                    mainActivity.openWebPage("http://www.host.example" + getLoginUser().getSystem_url());
                }
            });
        } else {
            ivSystem.setVisibility(View.GONE);
            linear_system.setVisibility(View.GONE);
        }
        // The promotional banner is made visible only when the login user's flag equals 1; its
        // click does nothing unless a link is set, and otherwise passes the link and the value 2
        // as extras to WebActivity.
        if (getLoginUser().getShow_banner() == 1) {
            ivBanner.setVisibility(View.VISIBLE);
            GlideApp.with(mainActivity).load(R.mipmap.home_banner_placeholder2).into(ivBanner);
            ivBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(getLoginUser().getShow_banner_link())) {
                        Intent intent = new Intent(mainActivity, WebActivity.class);
                        intent.putExtra("weB_Url", getLoginUser().getShow_banner_link());
                        intent.putExtra("weB_use", 2);
                        startActivity(intent);
                    }
                }
            });
        }
        // Order matters: username, services and DAOs must be set before loadBlockList and
        // loadFollowList start, because their Rx chains read them on background threads.
        username = getLoginUser().getUsername();
        followApi = ServiceGenerator.createRxService(FollowAndBlockApiService.class);
        followBiz = new IFollowBiz();
        groupApi = ServiceGenerator.createRxService(GroupApiservice.class);
        messageDao = GreenDaoUtil.messageDao;
        blockListDao = GreenDaoUtil.blockListDao;
        relationDao = GreenDaoUtil.relationDao;
        groupDao = GreenDaoUtil.groupDao;
        loadBlockList();//获取数据库黑名单列表
        loadFollowList();//获取关注列表
        // List listeners are installed first; messageList is created here, before the first
        // rebuild can run 150 ms later.
        initListView();
        adapter = new MessageListAdapter((getActivity()));
        messageList = new ArrayList<>();
        lv.setAdapter(adapter);
        // Only pull-down refresh is used; there is no paging.
        layout.setEnableLoadMore(false);
        // The refresh listener below is set before this 150 ms callback runs, so the automatic
        // refresh reaches it and posts LayoutRefresh.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh goes through EventBus rather than a direct call, ending in
                // refreshMessageByDB, which queues a full rebuild on the executor.
                EventBus.getDefault().post(new EventMessRefresh.LayoutRefresh());
            }
        });

        // Optional header rows: gift history when show_mygift is 1, prime videos when
        // show_primeVideo is 1 and the user has paid. The views are kept in fields so search can
        // detach and reattach them and changeUserAuthorStatus can tell whether they already exist.
        if (getLoginUser().getShow_mygift() == 1) {
            mygiftHeader = LayoutInflater.from(mainActivity).inflate(R.layout.my_gift_item, null);
            mygiftHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mainActivity, ChatGiftActivity.class));
                }
            });
            lv.addHeaderView(mygiftHeader);
        }
        if (getLoginUser().getShow_primeVideo() == 1 && getLoginUser().isPayUser()) {
            primeVideoHeader = LayoutInflater.from(mainActivity).inflate(R.layout.my_primevideo_item, null);
            primeVideoHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mainActivity, MineVideoActivity.class));
                }
            });
            lv.addHeaderView(primeVideoHeader);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeUserAuthorStatus(EventType.ChangeUserAuthor changeUserAuthor) {
        Mlog.logError((mygiftHeader == null) + "---" + getLoginUser().getShow_mygift());
        if (mygiftHeader == null && getLoginUser().getShow_mygift() == 1) {
            mygiftHeader = LayoutInflater.from(mainActivity).inflate(R.layout.my_gift_item, null);
            mygiftHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mainActivity, ChatGiftActivity.class));
                }
            });
            lv.addHeaderView(mygiftHeader);
        }
        Mlog.logError((primeVideoHeader == null) + "---" + getLoginUser().getShow_primeVideo() + "---" + getLoginUser().isPayUser());
        if (primeVideoHeader == null && getLoginUser().getShow_primeVideo() == 1 && getLoginUser().isPayUser()) {
            primeVideoHeader = LayoutInflater.from(mainActivity).inflate(R.layout.my_primevideo_item, null);
            primeVideoHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mainActivity, MineVideoActivity.class));
                }
            });
            lv.addHeaderView(primeVideoHeader);
        }
        // Called directly, not through EventBus; the event argument is ignored and the call only
        // queues a RefreshRunnable.
        refreshMessageByDB(new EventMessRefresh.LayoutRefresh());

    }

    @Override
    public void onStart() {
        // The query listener is set on every start, replacing the previous one.
        super.onStart();
        setSearchListener();


    }

    private void setSearchListener() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Mlog.logError("onQueryTextSubmit:" + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Mlog.logError("onQueryTextChange:" + s);
                if (TextUtils.isEmpty(s)) {
                    isSearching = false;
                    if (mygiftHeader != null)
                        lv.addHeaderView(mygiftHeader);
                    if (primeVideoHeader != null)
                        lv.addHeaderView(primeVideoHeader);

                } else {
                    isSearching = true;
                    // While searching, the headers are detached so the adapter shows only matching
                    // rows.
                    if (lv.getHeaderItemCount()!=0){

                        if (mygiftHeader != null)
                            lv.removeHeaderView(mygiftHeader);
                        if (primeVideoHeader != null)
                            lv.removeHeaderView(primeVideoHeader);
                    }
                }
                // Locked because the executor can rebuild messageList at the same time;
                // searchResults holds references to the same bean objects, not copies.
                synchronized (MessageFragment.this) {
                    searchResults.clear();
                    for (int i = 0; i < messageList.size(); i++) {
                        MessageListBean listBean = messageList.get(i);
                        if (listBean.getItemType() == 5) {
                            if (!TextUtils.isEmpty(listBean.getGroupName()) && listBean.getGroupName().toLowerCase().contains(s.toLowerCase())) {
                                searchResults.add(listBean);
                            }
                        } else {
                            if (listBean.getNickname().toLowerCase().contains(s.toLowerCase())) {
                                searchResults.add(listBean);
                            }
                        }
                    }
                }
                // Shows searchResults or messageList depending on the isSearching value just set.
                refreshAdapter();

                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops the search field's focus whenever the page resumes.
        searchView.clearFocus();
    }

    @OnClick(R.id.btn_create_group)
    public void toGroupList() {
        startActivity(new Intent(mainActivity, SelectChatGroupActivity.class));
    }

    //一、获取关注列表，刷新界面
    private void loadFollowList() {
        // Fetches the followed users, appends an entry for App.supportEmail, and for each one with
        // no RelationGreen row for the current user inserts one with the value "2".
        // checkConversion treats a sender with any relation row as followed, so these rows decide
        // whether a chat is listed on its own or folded under say-hi. On completion a
        // LayoutRefresh rebuild picks up the new rows; errors are only logged.
        followApi.getFollowList_simple(username, App.hs2Token)
                .flatMap(new Func1<ArrayList<FollowSimpleBean>, Observable<FollowSimpleBean>>() {
                    @Override
                    public Observable<FollowSimpleBean> call(ArrayList<FollowSimpleBean> followSimpleBeans) {
                        // Adding the support account here gives it a relation row, so its messages
                        // are listed as a followed chat.
                        FollowSimpleBean bean = new FollowSimpleBean();
                        bean.setUsername(App.supportEmail);
                        followSimpleBeans.add(bean);
                        return Observable.from(followSimpleBeans);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<FollowSimpleBean>() {
                    @Override
                    public void call(FollowSimpleBean bean) {
                        String username = bean.getUsername();
                        List<RelationGreen> relationGreens = GreenDaoUtil.getRelations(MessageFragment.this.username, username);
                        // Only users without any relation row get one, so repeated loads do not
                        // add duplicates.
                        if (relationGreens.size() <= 0) {
                            relationDao.insertOrReplace(new RelationGreen(null, MessageFragment.this.username, username, "2"));
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FollowSimpleBean>() {
                    @Override
                    public void onCompleted() {
                        EventBus.getDefault().post(new EventMessRefresh.LayoutRefresh());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Mlog.logError("loadFollowList onError:" + e);
                    }

                    @Override
                    public void onNext(FollowSimpleBean bean) {
                        handleFollow(bean);
                    }

                    public void handleFollow(FollowSimpleBean bean) {

                    }
                });
    }

    private void loadBlockList() {
        // Replaces the local block list with the server's: on a successful response the whole
        // BlockListGreen table is emptied and each blocked username is then inserted on the io
        // thread; the subscriber itself does nothing further.
        new IFollowBiz().getBlockedList(getLoginUser().getUsername())
                .flatMap(new Func1<BlockedList, Observable<BlockedBean>>() {
                    @Override
                    public Observable<BlockedBean> call(BlockedList blockedList) {
                        Observable<BlockedBean> beanObservable = null;
                        if (blockedList.getSuccess() == 1) {
                            blockListDao.deleteAll();
                            beanObservable = Observable.from(blockedList.getList());
                        }
                        return beanObservable;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnNext(new Action1<BlockedBean>() {
                    @Override
                    public void call(BlockedBean blockedBean) {
                        String username = blockedBean.getUsername();
                        // Each row pairs the login user with one blocked username; the id is left
                        // null.
                        blockListDao.insert(new BlockListGreen(null, MessageFragment.this.username, username));

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BlockedBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BlockedBean blockedBean) {
                        handleBlocked(blockedBean);
                    }

                    public void handleBlocked(BlockedBean blockedBean) {

                    }
                });
    }

    //二、获取群组列表，刷新界面
    public void tryLoad() {
        // Fetches the user's group rooms and merges them into groupBeanMap under the fragment
        // lock. Groups already in the map get a fresh name, icon and live flag. Groups not yet in
        // the map are added only on the first successful load for this user (key username +
        // "_First_Insrall", default true): a welcome GroupGreen row is stored and a type 5 bean
        // goes into both the map and messageList. The flag is cleared after the loop, so later
        // loads skip unknown groups.
        Observable<UserInforsGroup> groupUsers = groupApi.getRcGroup(username, App.hs2Token);
        groupUsers
                .flatMap(new Func1<UserInforsGroup, Observable<UserInforsGroup>>() {
                    @Override
                    public Observable<UserInforsGroup> call(UserInforsGroup groupsList) {
                        Observable<UserInforsGroup> observable = null;
                        // A non-success response is turned into an error so retryWhen below
                        // retries it the same way as a network failure.
                        if (groupsList.getSuccess() != 1) {
                            observable = Observable.error(new Exception("服务器交互失败"));
                        } else {
                            List<UserInforsGroup.GroupListBean> groupList = groupsList.getGroupList();

                            synchronized (MessageFragment.this) {
                                for (int i = 0; i < groupList.size(); i++) {
                                    UserInforsGroup.GroupListBean groupListBean = groupList.get(i);
                                    MessageListBean messageListBean = groupBeanMap.get(groupListBean.getGroupId());//检测内存中是否已经有了
                                    boolean isLive = groupListBean.getIsLive() == 1;
                                    if (messageListBean != null) {//Map中的bean设置
                                        messageListBean.setGroupName(groupListBean.getGroupName());
                                        messageListBean.setGroupIcon(groupListBean.getIcon());
                                        messageListBean.setLive(isLive);
                                    } else {//从未安装过，创建一条欢迎记录
                                        if (LocalUserInfo.getBoolean(getLoginUser().getUsername() + "_First_Insrall", true)) {
                                            //a)记录保存在数据库中
                                            GroupGreen welcomeGroup = new GroupGreen(null
                                                    , System.currentTimeMillis()
                                                    , username
                                                    , username
                                                    , getLoginUser().getNickname()
                                                    , getLoginUser().getImageUrl()
                                                    , getLoginUser().getGender()
                                                    , ""
                                                    , ""
                                                    , RongJsonUtil.kindZero
                                                    , 1
                                                    , 0
                                                    , 1
                                                    , null
                                                    , groupListBean.getGroupId()
                                                    , groupListBean.getGroupName()
                                                    , null
                                                    , groupListBean.getIcon());
                                            groupDao.insert(welcomeGroup);
                                            //b)内存中添加
                                            MessageListBean beaner = new MessageListBean(5);
                                            beaner.setGroupName(groupListBean.getGroupName());
                                            beaner.setGroupIcon(groupListBean.getIcon());
                                            beaner.setGroupId(groupListBean.getGroupId());
                                            beaner.setLive(isLive);
                                            groupBeanMap.put(groupListBean.getGroupId(), beaner);
                                            messageList.add(beaner);
                                        }
                                    }
                                }
                            }
                            LocalUserInfo.saveBoolean(getLoginUser().getUsername() + "_First_Insrall", false);
                            observable = Observable.just(groupsList);
                        }
                        return observable;
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        // Errors are fed back as retry signals, each delayed 2 s on the executor,
                        // and take(3) limits the retries to three.
                        return observable.take(3)
                                .delay(2, TimeUnit.SECONDS, Schedulers.from(executor));
                    }
                })
                // On the refresh executor, between refreshes: a refresh that read the DB before the
                // welcome group was stored can then no longer clear it from the list afterwards.
                .subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserInforsGroup>() {
                    @Override
                    public void onCompleted() {//初始化完成
                        //刷新界面
                        refreshAdapter();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserInforsGroup result) {
                        handleResult(result);
                    }

                    public void handleResult(UserInforsGroup groupsList) {

                    }
                });

    }

    /**
     * Fetches one group's details, retrying up to three times, and copies its name and icon into
     * the bean still registered for groupId; if the map no longer holds that group when the result
     * arrives, the result is dropped. checkConversion calls this for a group first seen through an
     * incoming row.
     */
    public void loadGroupInfo(final String groupId) {
        Observable<GroupOneInfor> one = groupApi.getRcGroupOne(username, groupId, App.hs2Token)
                .retry(3L);
        one.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupOneInfor>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupOneInfor groupOneInfor) {
                        handleGroupInfo(groupOneInfor);
                    }

                    public void handleGroupInfo(GroupOneInfor groupOneInfor) {
                        MessageListBean messageListBean = groupBeanMap.get(groupId);
                        if (messageListBean != null) {
                            messageListBean.setGroupName(groupOneInfor.getGroupInfo().getGroupName());
                            messageListBean.setGroupIcon(groupOneInfor.getGroupInfo().getIcon());
                            // The whole adapter is notified because the row's position is not
                            // tracked here.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Removes the first bean of the given relation type and hands the full list to the adapter;
     * breaking right after the removal keeps the index loop valid. The aggregate types 1, 2 and 4
     * have at most one entry each, since refreshMessageList adds one and checkConversion reuses it
     * through findBean.
     */
    public synchronized void removeRelationItem(int relationType) {
        for (int i = 0; i < messageList.size(); i++) {
            MessageListBean bean = messageList.get(i);
            if (bean.getRelationType() == relationType) {
                messageList.remove(bean);
                adapter.replaceData(messageList);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeSayhi(EventMessRefresh.RemoveForder forder) {
        // Event-driven removal of an aggregate entry, selected by its RelationType.
        removeRelationItem(forder.RelationType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageByDB(final EventMessRefresh.LayoutRefresh refresh) {
        // Full rebuild request; several events in a row produce several sequential rebuilds rather
        // than overlapping ones.
        executor.execute(new RefreshRunnable());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessage(EventMessRefresh eventMessRefresh) {
        // Single-row update, queued behind any pending rebuild so it merges into the freshly built
        // list.
        executor.execute(new RefreshListRunnable(eventMessRefresh));
    }

    //删除本地群组
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void toDeleteGroup(EventType.toDeleteGroupInfo groupInfo) {
        // Database rows go first, then the bean's index is found by identity in whichever list the
        // adapter currently shows, since adapter positions follow that list. The bean is dropped
        // from both lists and the map, and adapter.remove takes out just that row; if the row was
        // not shown, for example because search filtered it out, the adapter is left alone.
        GreenDaoUtil.removeGroups(groupInfo.groupId, getLoginUser().getUsername());
        //当前列表显示有该会话，那么移除它，更新适配器
        MessageListBean listBean = groupBeanMap.get(groupInfo.groupId);
        List<MessageListBean> shownList = isSearching ? searchResults : messageList;
        int position = -1;
        for (int i = 0; i < shownList.size(); i++) {
            if (shownList.get(i) == listBean) {
                position = i;
                break;
            }
        }
        messageList.remove(listBean);
        searchResults.remove(listBean);
        groupBeanMap.remove(groupInfo.groupId);
        if (position >= 0) {
            adapter.remove(position);
        }
    }

    //修改群直播状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void changeGroupLiveStatus(EventType.GroupLiveStatus groupLiveStatus) {
        String groupId = groupLiveStatus.groupId;
        boolean isLive = groupLiveStatus.isLive;
        MessageListBean listBean = groupBeanMap.get(groupId);
        if (listBean != null) {
            listBean.setLive(isLive);
            // Stamping the current time makes the group sort first among unpinned conversations;
            // pinned groups still go ahead of it through moveTopToFront.
            listBean.setDate(System.currentTimeMillis());
            sortMessages(messageList);
            refreshAdapter();
        }
    }

    //修改群会话置顶状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changedGroupTopStatus(EventType.GroupTopStatus groupTopStatus) {
        // Pinned ids are re-read on the executor so the read is ordered after pending rebuilds;
        // only the repaint goes back to the main thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                topList = GreenDaoUtil.getTopContacts(username);
                sortMessages(messageList);
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshAdapter();
                    }
                });
            }
        });
    }

    private synchronized void checkConversion(EventMessRefresh loginRefresh) {
        // Merges one changed row from the event into messageList without a full rebuild. A
        // MessageGreen of type kindSeven becomes type 2, kindFifteen type 4, otherwise 0 if the
        // sender has any relation row with the user (badge = that sender's unread messages) or 1
        // (badge = all unread say-hi conversations); types 2 and 4 keep a badge of 0. The matching
        // bean is updated in place or a new one appended, then the list is sorted and repainted on
        // the main thread.
        int badageNum = 0;
        if (loginRefresh.messageGreen != null) {
            Object messgeGreen = loginRefresh.messageGreen;
            Long now = System.currentTimeMillis();
            if (messgeGreen instanceof MessageGreen) {
                MessageGreen greenBean = (MessageGreen) messgeGreen;
                int relationType;
                if (greenBean.getType() == RongJsonUtil.kindSeven) {
                    relationType = 2;
                } else if (greenBean.getType() == RongJsonUtil.kindFifteen) {
                    relationType = 4;
                } else {
                    // Example: a message from a user with no relation row becomes type 1; findBean
                    // then also removes any type 0 entry for that user, so the chat moves under
                    // the say-hi entry, whose badge becomes the size of getUnreadConversations.
                    List<RelationGreen> relationGreens = GreenDaoUtil.getRelations(username, greenBean.getUsername());
                    if (relationGreens.size() > 0) {//关注会话 >0
                        List<MessageGreen> messageGreens = GreenDaoUtil.getUnreadMessagesWith(this.username, greenBean.getUsername());
                        badageNum = messageGreens.size();
                        relationType = 0;
                    } else {//sayhi
                        List<MessageGreen> messageGreens = GreenDaoUtil.getUnreadConversations(username);
                        badageNum = messageGreens.size();
                        relationType = 1;
                    }
                }
                MessageListBean existBean = findBean(relationType, messgeGreen);
                if (existBean != null) {
                    existBean.setRelationType(relationType);
                    existBean.updateMessage(greenBean);
                    existBean.setBadageNum(badageNum);
                } else {
                    messageList.add(createBean(relationType, greenBean, badageNum));
                }

            } else if (messgeGreen instanceof GroupGreen) {
                GroupGreen greenBean = (GroupGreen) messgeGreen;
                // Group rows are matched by groupId; the badge is the number of rows
                // getActiveGroups returns for that group.
                List<GroupGreen> messageGreens = GreenDaoUtil.getActiveGroups(username, greenBean.getGroupId());
                badageNum = messageGreens.size();
                MessageListBean existBean = findBean(5, messgeGreen);
                if (existBean != null) {
                    existBean.setRelationType(5);
                    existBean.updateMessage(greenBean);
                    existBean.setBadageNum(badageNum);
                    // Name and icon are copied together when the event carries at least one of
                    // them.
                    if (!TextUtils.isEmpty(loginRefresh.groupName) || !TextUtils.isEmpty(loginRefresh.groupIcon)) {
                        existBean.setGroupName(loginRefresh.groupName);
                        existBean.setGroupIcon(loginRefresh.groupIcon);
                    }
                } else {
                    // A new group bean goes into both messageList and groupBeanMap, keeping them
                    // paired, and its name and icon are then fetched from the server.
                    MessageListBean messageListBean = createGroupBean(5, greenBean, badageNum);
                    messageList.add(messageListBean);
                    groupBeanMap.put(greenBean.getGroupId(), messageListBean);
                    loadGroupInfo(greenBean.getGroupId());
                }
            }
            // Sorting happens under the lock on the executor; only the adapter update is posted to
            // the main thread.
            sortMessages(messageList);
            mainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAdapter();
                }
            });
            Mlog.logError("checkConversion:" + (System.currentTimeMillis() - now));
        }
    }

    public synchronized void refreshAdapter() {
        // No copy is made here, so the adapter works on the shared list object; being
        // synchronized, this waits for any rebuild or merge holding the lock.
        if (isSearching) {
            adapter.replaceData(searchResults);
        } else {
            adapter.replaceData(messageList);
        }
    }

    private synchronized void sortMessages(List<MessageListBean> messageList) {
        // Newest first by getDate; equal dates compare as 0 and Collections.sort is stable, so
        // ties keep their current order. Pinned groups are then moved to the front; moveTopToFront
        // works on the messageList field, which every caller passes in as the parameter.
        Collections.sort(messageList, new Comparator<MessageListBean>() {
            @Override
            public int compare(MessageListBean bean1, MessageListBean bean2) {
                long date1 = bean1.getDate();
                long date2 = bean2.getDate();
                if (date1 == date2) {
                    return 0;
                }
                return (date1 > date2) ? -1 : 1;
            }
        });

        if (topList != null && topList.size() > 0) {
            moveTopToFront(topList);
        }
    }

    /**
     * 将散落在各处的群聊置顶会话会到顶部位置
     * 底层使用HashMap的get，速度理论值不低
     *
     * @param topList 数据来源
     */

    public void moveTopToFront(List<TopGreen> topList) {
        // Each pinned id is looked up in groupBeanMap, removed from its current position and
        // collected in topList order, then the collection is inserted at index 0. Example: list
        // [A, G1, B, G2] with topList [G2, G1] becomes [G2, G1, A, B]. Ids with no bean in the map
        // are skipped. The method takes no lock of its own and relies on the caller's.
        List<MessageListBean> targetLBean = new ArrayList<>();
        for (int i = 0; i < topList.size(); i++) {
            String groupId = topList.get(i).getTopId();
            MessageListBean bean = groupBeanMap.get(groupId);
            if (bean != null) {
                targetLBean.add(bean);
                messageList.remove(bean);
            }
        }
        messageList.addAll(0, targetLBean);
    }

    private MessageListBean findBean(int relationType, Object messageGreen) {
        // Finds the existing bean for a merged row: types 2 and 4 are single aggregate entries, so
        // the first bean of that type is returned; type 0 matches type and sender username; type 5
        // matches type and groupId; any other type returns null.
        MessageGreen greenBean = null;
        GroupGreen greenGroup = null;
        if (messageGreen instanceof MessageGreen) {
            greenBean = (MessageGreen) messageGreen;
        } else if (messageGreen instanceof GroupGreen) {
            greenGroup = (GroupGreen) messageGreen;
        }
        if (relationType == 2) {
            for (int i = 0; i < messageList.size(); i++) {
                MessageListBean listBean = messageList.get(i);
                int listBeanRelationType = listBean.getRelationType();
                if (listBeanRelationType == relationType) {
                    return listBean;
                }
            }
            return null;
        } else if (relationType == 4) {
            for (int i = 0; i < messageList.size(); i++) {
                MessageListBean listBean = messageList.get(i);
                int listBeanRelationType = listBean.getRelationType();
                if (listBeanRelationType == relationType) {
                    return listBean;
                }
            }
            return null;
        } else if (relationType == 1) {
            // While looking for the say-hi entry, any followed (type 0) bean for the same sender
            // is removed from messageList, with i-- so the element that slides into its slot is
            // not skipped; the first type 1 bean is returned, so the sender's chat is no longer
            // listed on its own.
            for (int i = 0; i < messageList.size(); i++) {
                MessageListBean listBean = messageList.get(i);
                if (!TextUtils.isEmpty(greenBean.getUsername()) && !TextUtils.isEmpty(listBean.getUsername()) && (listBean.getUsername().equals(greenBean.getUsername()))) {
                    if (listBean.getRelationType() == 0) {
                        messageList.remove(listBean);
                        i--;
                    }
                }
                if (listBean.getRelationType() == relationType) {
                    return listBean;
                }
            }
            return null;
        }else if (relationType == 0) {
            for (int i = 0; i < messageList.size(); i++) {
                MessageListBean listBean = messageList.get(i);
                if (listBean.getRelationType() == relationType && !TextUtils.isEmpty(greenBean.getUsername()) && !TextUtils.isEmpty(listBean.getUsername()) && listBean.getUsername().equals(greenBean.getUsername())) {
                    return listBean;
                }
            }
            return null;
        } else if (relationType == 5) {
            for (int i = 0; i < messageList.size(); i++) {
                MessageListBean listBean = messageList.get(i);
                if (listBean.getRelationType() == relationType && listBean.getGroupId().equals(greenGroup.getGroupId())) {
                    return listBean;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    private void initListView() {
        lv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        lv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is false when the list cannot move further up, that is
                // when it sits at the top; the flag is updated on every scroll.
                if (!recyclerView.canScrollVertically(-1)) {//滚动到了顶部
                    isAtTop = true;
                } else {
                    isAtTop = false;
                }

            }
        });

        //创建菜单
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

                // 将具体的Item添加到Menu里面。
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackground(R.drawable.shape_red)
                        .setWidth(CommonUtil.dp2px(70)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                        .setText(getResources().getString(R.string.delete))
                        .setTextSize(15)
                        .setTextColor(Color.WHITE);
                swipeRightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
            }
        };
        // set MenuCreator
        lv.setSwipeMenuCreator(mSwipeMenuCreator);

        // 菜单点击监听。
        SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                int direction = menuBridge.getDirection();
                int adapterPosition = menuBridge.getAdapterPosition(); //recyclerView 中的index
                int menuPosition = menuBridge.getPosition(); //menuItem的index
                Mlog.logError("adapterPosition=" + adapterPosition + "-----menuPosition=" + menuPosition);
                // Only menu index 0, delete, exists. The bean is fetched by adapter position,
                // which indexes whichever list is shown, then removed from messageList and, for
                // groups, from groupBeanMap under the lock, and the row leaves the adapter at
                // once. Database deletion follows on the executor after any queued work: each
                // relation type deletes through its own GreenDaoUtil query, groups through
                // groupDao, and a BadageRefresh event is posted afterwards.
                switch (menuPosition) {
                    case 0:
                        final MessageListBean bean = adapter.getItem(adapterPosition);
                        //【1】界面中数据移除
                        synchronized (MessageFragment.this) {
                            messageList.remove(bean);
                            if (bean.getRelationType() == 5) {
                                groupBeanMap.remove(bean.getGroupId());
                            }
                        }
                        adapter.remove(adapterPosition);
                        //【2】存储中数据删除
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                if (bean.getRelationType() == 0) {
                                    messageDao.deleteInTx(GreenDaoUtil.getMessagesExcludingTypes(username, bean.getUsername()));
                                } else if (bean.getRelationType() == 1) {
                                    messageDao.deleteInTx(GreenDaoUtil.getRecentUnrelatedMessages(username));
                                } else if (bean.getRelationType() == 2) {
                                    messageDao.deleteInTx(GreenDaoUtil.getRecentMessages(username));
                                } else if (bean.getRelationType() == 4) {
                                    messageDao.deleteInTx(GreenDaoUtil.getRecentSecondaryMessages(username));
                                } else if (bean.getRelationType() == 5) {
                                    groupDao.deleteInTx(GreenDaoUtil.getGroupsOf(username, bean.getGroupId()));
                                }
                                EventBus.getDefault().post(new EventMessRefresh.BadageRefresh());
                            }
                        });
                        break;
                }
            }
        };

        lv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        lv.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping a row opens the screen for its type: a one-to-one chat for 0, the say-hi
                // list for 1, SecretActivity for 2, PrivateCallActivity for 4 and the group chat
                // for 5.
                MessageListBean bean = adapter.getItem(position);
                if (bean.getRelationType() == 0) {
                    MessageInfo info = new MessageInfo(bean.getUsername(), bean.getNickname());
                    ChatSingleActivity.start(getActivity(), info);
                } else if (bean.getRelationType() == 1) {
                    Intent intent = new Intent(getActivity(), SayHiActivity.class);
                    startActivity(intent);
                } else if (bean.getRelationType() == 2) {
                    startActivity(new Intent(getActivity(), SecretActivity.class));
                } else if (bean.getRelationType() == 4) {
                    startActivity(new Intent(getActivity(), PrivateCallActivity.class));
                } else if (bean.getRelationType() == 5) {
                    ChatGroupActivity.start(getActivity(), bean.getGroupId());
                }

            }
        });

        // 设置监听器。
        lv.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            }
        });
    }

    public synchronized void refreshMessageList() {
        // Full rebuild, run on the executor: reads each conversation source from the database,
        // clears messageList and groupBeanMap, and refills them with one say-hi entry, an optional
        // secret entry, an optional private-call entry, one bean per group and one per followed
        // conversation, then sorts and repaints. The fragment lock is held throughout, so search,
        // deletes and repaints on the main thread never see a half-built list.
        long now = System.currentTimeMillis();
        Mlog.logError("现在：" + DateUtils.formatDate(new Date(now)) + "==============" + DateUtils.formatDate(new Date(DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()))));
        List<MessageGreen> mainlist = GreenDaoUtil.getRecentRelatedConversations(username);
        Mlog.logError("mainlist-------------" + mainlist.size());
        List<MessageGreen> sayHilist = GreenDaoUtil.getRecentUnrelatedConversations(username);
        Mlog.logError("sayHilist----------" + sayHilist.size());
        List<MessageGreen> secretlist = GreenDaoUtil.getRecentMessages(username);
        Mlog.logError("secretlist-------------" + secretlist.size());
        List<MessageGreen> privatecalllist = GreenDaoUtil.getRecentSecondaryMessages(username);
        Mlog.logError("privatecalllist-------------" + privatecalllist.size());
        List<GroupGreen> grouplist = GreenDaoUtil.getRecentGroups(username);
        Mlog.logError("grouplist-------------" + grouplist.size());
        topList = GreenDaoUtil.getTopContacts(username);
        Mlog.logError("tops-------------" + topList.size());
        messageList.clear();
        groupBeanMap.clear();
        if (sayHilist.size() > 0) {
            // The say-hi entry takes the first row of sayHilist and shows the number of unread
            // conversations as its badge.
            int sayhiUnReadNum = GreenDaoUtil.getUnreadConversations(username).size();
            MessageListBean sayhiConversation = createBean(1, sayHilist.get(0), sayhiUnReadNum);
            messageList.add(sayhiConversation);
        }
        // The secret entry appears only when show_secretParty is 1 and the user has paid; it and
        // the private-call entry are built from the last row of their lists.
        if (secretlist.size() > 0 && getLoginUser().getShow_secretParty() == 1 && getLoginUser().isPayUser()) {
            MessageListBean conversation = createBean(2, secretlist.get(secretlist.size() - 1), 0);
            messageList.add(conversation);// 不显示未读数
        }
        if (privatecalllist.size() > 0) {
            MessageListBean conversation = createBean(4, privatecalllist.get(privatecalllist.size() - 1), 0);
            messageList.add(conversation);// 不显示未读数
        }
        for (GroupGreen groupGreen : grouplist) {
            int groupUnReadNum = GreenDaoUtil.getActiveGroups(username, groupGreen.getGroupId()).size();
            MessageListBean conversation = createGroupBean(5, groupGreen, groupUnReadNum);
            groupBeanMap.put(groupGreen.getGroupId(), conversation);//与groupList成对，groupList有了，groupMap也带入有了
            messageList.add(conversation);
        }

        // tryLoad subscribes on this same executor, so its work queues until this rebuild ends and
        // then sees the finished messageList and groupBeanMap, including the followed chats added
        // below.
        tryLoad();//从网络获取roomGroup列表，放入内存中

        for (MessageGreen green : mainlist) {
            // Followed conversations come last; each badge is that sender's unread message count.
            int unReadNum = GreenDaoUtil.getUnreadMessagesWith(username, green.getUsername()).size();
            MessageListBean conversation = createBean(0, green, unReadNum);

            messageList.add(conversation);
        }
        sortMessages(messageList);

        // Back on the main thread the list is shown, the refresh spinner is stopped and
        // pull-to-refresh is switched off 800 ms later.
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshAdapter();
                layout.finishRefresh();
                layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layout.setEnableRefresh(false);
                    }
                }, 800);
            }
        });
        Mlog.logError("Alltime=" + (System.currentTimeMillis() - now));
    }

    public MessageListBean createBean(int relationType, MessageGreen messageGreen, int unReadNum) {
        // Thin factories; the bean's constructor takes the relation type, the source row and the
        // badge count.
        return new MessageListBean(relationType, messageGreen, unReadNum);
    }

    public MessageListBean createGroupBean(int relationType, GroupGreen groupGreen, int unReadNum) {
        return new MessageListBean(relationType, groupGreen, unReadNum);
    }


    /**
     * True while the search box holds text; refreshAdapter and toDeleteGroup then use
     * searchResults instead of messageList.
     */
    boolean isSearching;
    /**
     * Filtered view holding the same bean objects as messageList; it is rebuilt on each query
     * change, and group deletions also remove from it.
     */
    List<MessageListBean> searchResults = new ArrayList<>();

    /**
     * Header views stay null until their feature flags allow them; once created they are reused
     * rather than inflated again.
     */
    private View mygiftHeader;
    private View primeVideoHeader;

    /**
     * Pinned entries for the user, loaded by refreshMessageList and changedGroupTopStatus; null
     * before the first load, which sortMessages checks for.
     */
    private List<TopGreen> topList;


    /**
     * Carries one EventMessRefresh to checkConversion on the executor.
     */
    class RefreshListRunnable implements Runnable {
        private EventMessRefresh loginRefresh;

        public RefreshListRunnable(EventMessRefresh loginRefresh) {
            this.loginRefresh = loginRefresh;
        }

        @Override
        public void run() {
            checkConversion(loginRefresh);
        }
    }

    /**
     * Executor task for a full rebuild.
     */
    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            refreshMessageList();
        }
    }
}
