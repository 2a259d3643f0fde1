/*
 * Shows the current user's recent private conversations in a swipe-to-delete list and reloads them
 * whenever an EventMessRefresh is posted. A pull-to-refresh posts that event, refreshSayHi queues
 * loadMessages on a single-thread executor, and loadMessages reads the recent conversations. It
 * deletes and drops those whose image field matches a silence row for the current user, then hands
 * the rest to the adapter on the main thread. Swiping a row deletes all messages with that user,
 * tapping a row opens LiveRoomActivity, and onDestroy posts a sticky event built from the first
 * loaded conversation.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.greendao.gen.GreenDaoManager;
import com.greendao.gen.MessageGreenDao;
import com.greendao.gen.SilenceGreenDao;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.SecretAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.model.greendaobean.SilenceGreen;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenu;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuCreator;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuItem;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuListView;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.GreenDaoUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 私密消息列表的 Activity
 */

public class SecretActivity extends BaseActivity {

    /**
     * Bound by SecretActivity_ViewBinding; swiping a row reveals the single delete item built in
     * initSwipeMenu.
     */
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    SecretAdapter adapter;

    MessageGreenDao messageDao;

    SilenceGreenDao silenceDao;

    /**
     * Read once in initViews from the login bean and used for the conversation query and swipe
     * deletes, while the silence check reads LocalUserInfo instead.
     */
    String userName;  //current user name

    /**
     * Unfiltered result of the last load, silenced conversations included; onDestroy reads its
     * first entry.
     */
    List<MessageGreen> messages = new ArrayList<>();    //on Refresh messages

    /**
     * Collects the rows emitted on the main thread during one load; handed to the adapter on
     * completion and then replaced.
     */
    List<MessageGreen> visibleMessages = new ArrayList<>();

    @BindView(R.id.title)
    TitleBar titleBar;

    //single thread executor for operating data concurrency
    ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(R.color.title_bar)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secret;
    }

    @Override
    protected void initViews() {
        // Registered before the delayed autoRefresh below, so the event that refresh posts reaches
        // refreshSayHi.
        EventBus.getDefault().register(this);

        titleBar.setLeftTextWithListener(getResources().getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        userName = getLoginBean().getUsername();
        messageDao = GreenDaoUtil.messageDao;

        silenceDao = GreenDaoManager.getInstance().getDaoSession().getSilenceGreenDao();

        adapter = new SecretAdapter(this);

        lv.setAdapter(adapter);

        lv.setNestParent(layout);

        initSwipeMenu();

        layout.setEnableLoadMore(false);

        // Delayed by 150 ms; by the time it runs, the refresh listener set just below is
        // installed, so the automatic refresh posts the event and starts the first load.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);

        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh only posts the event; the load and finishRefresh happen later
                // through refreshSayHi and loadMessages, and every other EventBus subscriber to
                // this event receives it too.
                EventBus.getDefault().post(new EventMessRefresh());
            }
        });

    }

    /**
     * 接收到刷新消息时的处理
     * @param refresh
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSayHi(EventMessRefresh refresh) {
        // Loads queue on the single-thread executor, so two refreshes in a row start their queries
        // one after the other rather than at the same time.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadMessages();
            }
        });
    }

    private void loadMessages() {
        // Runs on the executor thread and replaces the list wholesale, so onDestroy sees the
        // latest unfiltered result.
        messages = GreenDaoUtil.getRecentConversations(userName);

        // The filter runs on an io scheduler thread and may delete rows, while onNext and
        // onCompleted run on the main thread, so visibleMessages is only touched there.
        Observable.from(messages).filter(new Func1<MessageGreen, Boolean>() {
            @Override
            public Boolean call(MessageGreen messageBean) {
                // A conversation counts as silenced when a silence row pairs the current user with
                // the message's image field; its messages with that sender are deleted before the
                // row is dropped.
                if (isSilenced(LocalUserInfo.getUserInfo().getUsername(),
                        messageBean.getImage())) {
                    //这里需要删除一下被禁言的人的消息
                    GreenDaoUtil.deleteMessagesWith(LocalUserInfo.getUserInfo().getUsername(),
                            messageBean.getUsername());
                }
                // Example: with three conversations where only the second matches a silence row,
                // the second one's messages are deleted and only the first and third reach onNext.
                return !isSilenced(LocalUserInfo.getUserInfo().getUsername(),
                        messageBean.getImage());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MessageGreen>() {
                    @Override
                    public void onCompleted() {
                        // The adapter receives exactly the rows emitted during this load, possibly
                        // none.
                        adapter.setItems(visibleMessages);
                        // A fresh list makes the next load start empty instead of appending to the
                        // rows just handed over.
                        visibleMessages = new ArrayList<>();
                        layout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MessageGreen messageBean) {
                        addVisibleMessage(messageBean);
                    }

                    /**
                     * 添加可见的消息
                     *
                     * @param messageBean
                     */
                    public void addVisibleMessage(MessageGreen messageBean) {
                        visibleMessages.add(messageBean);
                    }
                });
    }

    /**
     * 判断主人是否禁言粉丝
     *
     * @return 是否禁言
     */
    public boolean isSilenced(String process, String streamName) {
        //如果被禁言了,粉丝就过滤掉这个消息
        QueryBuilder<SilenceGreen> builder = silenceDao.queryBuilder();
        // Matches rows whose username equals process and whose roomId equals streamName.
        builder.where(SilenceGreenDao.Properties.username.eq(process),
                SilenceGreenDao.Properties.roomId.eq(streamName));
        List<SilenceGreen> list = builder.list();
        // A null or empty result counts as not silenced; one or more rows count as silenced.
        if (list != null && list.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 初始化滑动菜单
     */
    private void initSwipeMenu() {
        //创建滑动菜单
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Each row gets one delete item, which arrives as index 0 in the click listener
                // below.
                SwipeMenuItem item = new SwipeMenuItem(SecretActivity.this);
                item.setBackground(R.color.DBE2E7);
                // 70 dp is converted to pixels, so the button has the same physical width on every
                // screen density.
                item.setWidth(CommonUtil.dp2px(70));

                item.setTitle(getResources().getString(R.string.delete));
                item.setTitleSize(15);
                item.setTitleColor(-1);
                menu.addMenuItem(item);
            }
        };

        //set creator
        lv.setMenuCreator(creator);
        lv.setSwipeDirection(1);

        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // Only index 0 can occur because the creator adds a single item.
                switch (index) {
                    case 0:
                        final MessageGreen bean = adapter.getItem(position);
                        //删除与此用户的所有消息，再发送事件通知 UI
                        messageDao.deleteInTx(GreenDaoUtil.getMessagesWith(userName, bean.getUsername()));
                        // The event triggers a reload here and in other subscribers; removing the
                        // row at once keeps the list in step until that reload completes.
                        EventBus.getDefault().post(new EventMessRefresh());
                        adapter.removeItem(position);

                        break;
                }
                return true;
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MessageGreen bean = adapter.getItem(position);
                openLiveRoom(bean);
            }
        });

        lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                //在滑动按钮时，不能下拉刷新
                layout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                // Re-enables pull-to-refresh once the swipe ends; without this the list could not
                // be refreshed again after any swipe.
                layout.setEnabled(true);
            }
        });
    }

    private void openLiveRoom(MessageGreen bean) {
        //打开房间
        PayLoad payLoad = new PayLoad();
        // The message's image field is passed as the room and its username as the username.
        payLoad.setRoom(bean.getImage());
        payLoad.setUsername(bean.getUsername());

        Intent intent = new Intent(this, LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LiVE_rOom_nO", payLoad.getRoom());
        bundle.putString("LiVE_UsERNaME", payLoad.getUsername());
        // These fixed values are passed unchanged to LiveRoomActivity under its bundle keys, and
        // both uid extras are 0.
        bundle.putInt("LiVE_TypE", 1005);
        bundle.putInt("LiVE_WatCh_TyPE", 2);
        bundle.putInt("LiVE_SECRET_WatCh_TyPE", 3);
        bundle.putLong("LiVE_uiD1", 0);
        bundle.putLong("LiVE_UiD2", 0);
        intent.putExtras(bundle);
        // SINGLE_TOP reuses a LiveRoomActivity already at the top of the task instead of stacking
        // another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // messages is the unfiltered list, so its first entry may be a silenced conversation; when
        // it is empty, RemoveForder with 2 is posted instead. Sticky posts stay in EventBus, so a
        // subscriber that registers later still receives them.
        if (messages.size() == 0) {
            EventBus.getDefault().postSticky(new EventMessRefresh.RemoveForder(2));
        } else {
            EventBus.getDefault().postSticky(new EventMessRefresh(messages.get(0)));
        }
        // Unregistering stops new events, and shutdown refuses new loads while letting one already
        // queued finish.
        EventBus.getDefault().unregister(this);
        executor.shutdown();
        super.onDestroy();
    }
}
