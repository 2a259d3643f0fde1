/*
 * Lists the signed-in user's recent private conversations and starts a call room from one.
 * Refreshing posts an EventMessRefresh on EventBus, and this activity subscribes to that event
 * itself. So the delayed first refresh, pull-to-refresh and swipe deletions all end in
 * refreshSayHi. It reloads rows from the local database on a single background thread and hands
 * them to the adapter on the UI thread. On destroy, a sticky event tells other subscribers which
 * conversation is first in the list or that the list is empty.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.greendao.gen.MessageGreenDao;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.PrivateCallAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenu;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuCreator;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuItem;
import com.zenrafen.live.coco.ui.swipemenulistview.SwipeMenuListView;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.view.CommonView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateCallActivity extends BaseActivity implements CommonView {

    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.lv)
    SwipeMenuListView lv;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    PrivateCallAdapter adapter;
    String userName;
    MessageGreenDao messageDao;
    /**
     * Replaced, not mutated, by loadMessages on the executor thread, and read on the UI thread and
     * in onDestroy; it starts empty so onDestroy works before the first load.
     */
    List<MessageGreen> messages = new ArrayList<>();
    UserDialog userDialog;
    /**
     * A single worker thread, so reloads run one after another and never overlap; it is shut down
     * in onDestroy.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    protected int getLayoutId() {
        return 2131361854;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(2131034169)	//状态栏颜色
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initViews() {
        // Registers before any refresh can be posted, because this activity consumes its own
        // EventMessRefresh posts.
        EventBus.getDefault().register(this);

        titleBar.setLeftTextWithListener(getResources().getString(2131689549), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The user name keys both the conversation query and the delete query.
        userName = getLoginBean().getUsername();
        messageDao = GreenDaoUtil.messageDao;
        userDialog = new UserDialog(this, userName);
        adapter = new PrivateCallAdapter(this, this);
        lv.setAdapter(adapter);
        lv.setNestParent(layout);
        setupListView();
        // Only pull-to-refresh is used; the whole list is loaded at once.
        layout.setEnableLoadMore(false);

        // The first refresh runs 150 ms later; by then the refresh listener set just below is
        // registered, so autoRefresh reaches it.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);

        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Does not load directly: the post comes back to refreshSayHi and also reaches any
                // other subscriber of this event.
                EventBus.getDefault().post(new EventMessRefresh());
            }
        });
    }

    /**
     * Runs on the main thread, moves the database read to the executor and returns to the UI
     * thread; finishRefresh stops the spinner whether or not the list changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSayHi(EventMessRefresh eventMessRefresh) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                loadMessages();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setItems(messages);
                        layout.finishRefresh();
                    }
                });
            }
        });
    }

    private void loadMessages() {
        // Reads recent conversations for userName through GreenDaoUtil; it is called only on the
        // executor thread.
        messages = GreenDaoUtil.getRecentUnblockedConversations(userName);
    }

    private void setupListView() {


        // Every row gets the same single item, so index 0 is the only button the click listener
        // handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        PrivateCallActivity.this);
                // set item background
                openItem.setIcon(2131034283);
                // set item width
                openItem.setWidth(CommonUtil.dp2px(70));
                // set item title
                openItem.setTitle(getResources().getString(2131689476));
                // set item title fontsize
                openItem.setTitleSize(15);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        lv.setMenuCreator(creator);
        lv.setSwipeDirection(1);
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // Deletes in one transaction the messages GreenDaoUtil returns for this
                        // contact, posts a refresh, and removes the row at once so it disappears
                        // before the background reload finishes.
                        MessageGreen messageGreen = adapter.getItem(position);
                        messageDao.deleteInTx(
                                GreenDaoUtil.getSecondaryMessagesWith(userName, messageGreen.getUsername()));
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
                String name = bean.getUsername();
                // A blocked contact gets a message dialog instead of a call.
                if (LiveKit.isUserBlocked(name)) {
                    showMessageDialog(getResources().getString(2131690147));
                    return;
                }
                openCall(bean);
            }
        });
        lv.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                // Pull-to-refresh is disabled while a row is swiped, so the horizontal drag is not
                // taken as a pull; onSwipeEnd turns it back on.
                layout.setEnabled(false);
            }

            @Override
            public void onSwipeEnd(int position) {
                layout.setEnabled(true);
            }
        });
    }

    /**
     * Builds a GetRoomBean from the conversation's contact, adding the user's current diamonds,
     * recording flag 0, an empty timeout array and the call flags, then opens RoomActivity with it
     * under fixed extra keys.
     */
    public void openCall(MessageGreen bean) {
        GetRoomBean roomBean = new GetRoomBean();
        roomBean.setName(bean.getUsername());
        roomBean.setNickname(bean.getNickname());
        roomBean.setIcon(bean.getAvatar());
        roomBean.setGender(bean.getGender());
        roomBean.setDiamonds(LocalUserInfo.getUserInfo().getDiamonds());
        roomBean.setRecording_flag(0);
        roomBean.setTimeout(new String[]{});
        roomBean.setFromCall(true);
        roomBean.setPrivateCallType("discovery-call");
        Intent intent = new Intent(this, RoomActivity.class);
        intent.putExtra("MAtCh_gEt_roOm_BEan", roomBean);
        intent.putExtra("maTch_sEX", 0);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Sticky, so a subscriber that registers later still receives it. The first row is sent
        // when the list has rows; an empty list posts RemoveForder with 4 instead.
        if (messages.size() == 0) {
            EventBus.getDefault().postSticky(new EventMessRefresh.RemoveForder(4));
        } else {
            EventBus.getDefault().postSticky(new EventMessRefresh(messages.get(0)));
        }
        EventBus.getDefault().unregister(this);
        executor.shutdown();
        super.onDestroy();
    }


    /**
     * CommonView callback: action 0 shows the user dialog, 1 refreshes it, 2 opens it from the
     * chat list, 3 shows it view-only; other values do nothing.
     */
    @Override
    public void showUserInfo(String target, int action) {
        switch (action) {
            case 0:
                userDialog.show(target);
                break;
            case 1:
                userDialog.refreshUserInfo(target);
                break;
            case 2:
                userDialog.showFromChatList(target);
                break;
            case 3:
                userDialog.showViewOnly(target);
                break;
        }
    }
}
