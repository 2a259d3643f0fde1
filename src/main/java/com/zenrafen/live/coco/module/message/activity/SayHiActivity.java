/*
 * Lists the recent conversations that GreenDaoUtil.getRecentUnrelatedConversations returns for the
 * logged-in user, with swipe-to-delete and tap-to-chat. Every reload goes through
 * EventMessRefresh: pull-to-refresh and the automatic refresh 150 ms after start post it.
 * refreshSayHi receives the event on the main thread, loads on a single background thread into the
 * shared messages field, and hands the list to the adapter on the UI thread. On destroy a sticky
 * event reports the first loaded message, or RemoveForder when the list is empty.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.greendao.gen.BlockListGreenDao;
import com.greendao.gen.MessageGreenDao;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.SayHiListAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.message.bean.MessageInfo;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenu;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuCreator;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuItem;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuListView;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SayHiActivity extends BaseActivity {

    @BindView(R.id.bullet_list)
    SwipeMenuListView lv;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout layout;
    @BindView(R.id.sayhi_top)
    TitleBar titleBar;
    SayHiListAdapter adapter;

    MessageGreenDao messageDao;
    BlockListGreenDao blockDao;
    //执行管理器
    ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Written on the executor thread and read on the UI thread and in onDestroy; null until the
     * first load finishes.
     */
    List<MessageGreen> messages;
    String username;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sayhi;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(R.color.colorPrimary)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initViews() {
        // Registration comes before any refresh is posted, so refreshSayHi receives the first
        // event.
        EventBus.getDefault().register(this);
        titleBar.setLeftTextWithListener(getResources().getString(R.string.cc_bar_Back),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
        username = getLoginBean().getUsername();
        messageDao = GreenDaoUtil.messageDao;
        blockDao = GreenDaoUtil.blockListDao;

        adapter = new SayHiListAdapter(this); //适配器初始化
        lv.setAdapter(adapter);
        lv.setNestParent(layout);

        initSwipeMenu(); //初始化滑动删除菜单

        layout.setEnableLoadMore(false); //取消加载更多
        // The first refresh starts 150 ms after setup; the refresh listener is registered below,
        // before this delayed call runs.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Posting an event rather than loading directly routes every reload through
                // refreshSayHi.
                EventBus.getDefault().post(new EventMessRefresh());
            }
        });
    }


    /**
     * 刷新
     *
     * @param bean
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSayHi(EventMessRefresh bean) {
        // finishRefresh is called only after the adapter has the new list.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadMessages(); //获取数据
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setData(messages);
                        layout.finishRefresh(); //刷新结束
                    }
                });
            }
        });


    }

    public void loadMessages() {
        Mlog.logError("loadSayhi--------------");
        messages = GreenDaoUtil.getRecentUnrelatedConversations(username);
    }

    /**
     * 滑动删除菜单
     */
    private void initSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(SayHiActivity.this);
                deleteItem.setBackground(R.color.colorAccent);
                deleteItem.setWidth(CommonUtil.dp2px(70.0F));
                deleteItem.setTitle(getResources().getString(R.string.cc_live_Delete));
                deleteItem.setTitleSize(15);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        lv.setMenuCreator(creator);
        lv.setSwipeDirection(1);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only menu item, the Delete entry created above. The messages that
                // getMessagesExcludingTypes returns for the row's user are deleted in one
                // transaction, a reload is requested, and the row is removed at once.
                switch (index) {
                    case 0://删除该用户的消息
                        MessageGreen everyBeanClickItem = adapter.getItem(position);
                        messageDao.deleteInTx(GreenDaoUtil.getMessagesExcludingTypes(username, everyBeanClickItem.getUsername()));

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
                MessageGreen everyBeanClickItem = adapter.getItem(position);
                // Opens the chat with the row's username and nickname.
                MessageInfo message = new MessageInfo(everyBeanClickItem.getUsername(), everyBeanClickItem.getNickname());
                ChatSingleActivity.start(SayHiActivity.this, message);
            }
        });

        lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                layout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                layout.setEnabled(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The report is posted as sticky, so subscribers that register later still receive it.
        if (messages == null) {
            // Nothing has been loaded yet, so there is nothing to report.
        } else if (messages.size() == 0) {
            EventBus.getDefault().postSticky(new EventMessRefresh.RemoveForder(1));
        } else {
            EventBus.getDefault().postSticky(new EventMessRefresh(messages.get(0)));
        }

        // Unregistering and shutting the executor down come after the posts; a load already queued
        // still runs after shutdown.
        EventBus.getDefault().unregister(this);
        executor.shutdown();
        super.onDestroy();
    }
}
