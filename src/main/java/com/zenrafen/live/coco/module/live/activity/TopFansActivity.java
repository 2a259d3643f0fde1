/*
 * Shows two ranked lists behind a pair of radio tabs, each fetched once through
 * FansAndCakersPresenter and then kept in memory. initViews labels the tabs from the login bean,
 * wires the tab and pull-to-refresh listeners, and posts an automatic refresh that makes the first
 * fetch. A refresh disables both tabs and asks the presenter for the list of the tab named by
 * checkedId. showHistory then stores the result in that tab's cache, fills the adapter and
 * re-enables the tabs. checkedId, lastList and allList are the shared state, and a null list means
 * that tab has not been loaded.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.FansAndCakersAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;
import com.zenrafen.live.coco.presenter.FansAndCakersPresenter;
import com.zenrafen.live.coco.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*粉丝*/
public class TopFansActivity extends BaseActivity implements ChatHistoryView {
    @BindView(R.id.pull_refresh_list)
    SmartRefreshLayout ptrLayout;
    @BindView(R.id.rb_top)
    RadioButton rbLast;
    @BindView(R.id.rb_week)
    RadioButton rbAll;
    @BindView(R.id.rg_top)
    RadioGroup rg;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.top)
    RelativeLayout top;
    FansAndCakersPresenter presenter;
    FansAndCakersAdapter adapter;
    /**
     * Cache for the rb_top tab, filled by showHistory. It stays null until its first result
     * arrives, and that null is what makes a tab switch or refresh fetch it.
     */
    ArrayList lastList;
    ArrayList allList;
    /**
     * Id of the selected tab, either rb_top or rb_week. It decides both which presenter call a
     * refresh makes and which cache showHistory fills.
     */
    int checkedId;
    UserDialog userDialog;
    /**
     * Values split from the login bean's flag strings; only index 1 is read, as the tab label.
     */
    private String[] lastFlags;
    private String[] allFlags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_fans;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this).titleBar(top).statusBarColor(R.color.bg_mine_header);
        immersionBar.init();
    }

    @OnClick(R.id.back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // Utils.splitValues must return at least two elements for each flag string, or the index 1
        // reads below throw ArrayIndexOutOfBoundsException.
        lastFlags = Utils.splitValues(getLoginBean().getTopFans_flag_1());
        allFlags = Utils.splitValues(getLoginBean().getTopFans_flag_2());
        rbLast.setText(lastFlags[1]);
        rbAll.setText(allFlags[1]);
        presenter = new FansAndCakersPresenter(this);
        // Starts on rb_top, so the first automatic refresh calls loadCakersRanking.
        checkedId = R.id.rb_top;
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isNeedLoadData = true;//是否需要网络请求
                // Switching tab sets the adapter mode, 0 for rb_top and 2 otherwise, and shows the
                // cached list if there is one. Only an unloaded tab goes on to a fetch.
                if (R.id.rb_top == checkedId) {
                    adapter.setMode(0);
                    TopFansActivity.this.checkedId = R.id.rb_top;
                    if (lastList != null) {
                        adapter.setItems(lastList);
                        isNeedLoadData = false;
                    }
                } else {
                    adapter.setMode(2);
                    TopFansActivity.this.checkedId = R.id.rb_week;
                    if (allList != null) {
                        adapter.setItems(allList);
                        isNeedLoadData = false;
                    }
                }
                if (isNeedLoadData) {
                    // Clears the other tab's rows first. After 150 ms it scrolls to the top and
                    // starts a refresh, and the refresh listener does the actual request.
                    adapter.setItems(null);
                    ptrLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv.setSelection(0);
                            ptrLayout.autoRefresh();
                        }
                    }, 150);
                }
            }
        });
        // Load-more is off, so each tab is a single request with no paging.
        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both tabs stay disabled until showHistory or the cached branch re-enables them.
                // This keeps checkedId fixed while a request is pending, so the result lands in
                // the right cache.
                disableTabs();
                if (checkedId == R.id.rb_week) {
                    if (allList == null) {
                        presenter.loadRecentFans(getLoginBean().getUsername());
                    } else {
                        // A tab that already has data is never fetched again, and the pull just
                        // ends at once.
                        enableTabs();
                        ptrLayout.finishRefresh();
                    }
                } else {
                    if (lastList == null) {
                        presenter.loadCakersRanking(getLoginBean().getUsername());
                    } else {
                        enableTabs();
                        ptrLayout.finishRefresh();
                    }
                }
            }
        });
        userDialog = new UserDialog(this, getLoginBean().getUsername());
        // The adapter starts with no items. It must exist before the delayed refresh below runs,
        // since showHistory and the tab listener both call into it.
        adapter = new FansAndCakersAdapter(this, null, 0, this, getLoginBean().getUsername());
        lv.setAdapter(adapter);
        // The first load is started as a refresh rather than a direct presenter call, so it goes
        // through onRefresh like every later load.
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void showHistory(final ArrayList list) {
        // Posts to the UI thread, so the caller can be on any thread. checkedId is read at that
        // moment to pick the cache.
        runOnUiThread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // The result's elements are added into the cache rather than the list being
                // stored. For example, 10 items arriving on rb_week leave allList holding those
                // 10, replacing earlier contents, and the adapter showing the same 10.
                if (checkedId == R.id.rb_week) {
                    if (allList == null) {
                        allList = new ArrayList();
                    } else {
                        allList.clear();
                    }
                    allList.addAll(list);
                } else {
                    if (lastList == null) {
                        lastList = new ArrayList();
                    } else {
                        lastList.clear();
                    }
                    lastList.clear();
                    lastList.addAll(list);
                }
                adapter.setItems(list);
                enableTabs();
                ptrLayout.finishRefresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItemFollow(EventType.FollowStatus status) {
        // Maps the event's isFollow flag to 1 or 0 for the adapter; lastList and allList are not
        // touched here.
        if (status.isFollow) {
            adapter.setFollowState(1);
        } else {
            adapter.setFollowState(0);
        }
    }

    @Override
    public void showUserInfo(String tid, final int type) {//0为展示dialog
        if (type == 0) {
            userDialog.show(tid);
        } else {
            userDialog.refreshUserInfo(tid);
        }
    }

    /**
     * Stops tab switching while a request is in flight.
     */
    private void disableTabs() {
        rbAll.setEnabled(false);
        rbLast.setEnabled(false);
    }

    private void enableTabs() {
        rbAll.setEnabled(true);
        rbLast.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter before the fields are dropped. It also unregisters from EventBus,
        // matching the register in initViews, so updateItemFollow is not delivered after adapter
        // is null.
        presenter.destroy();
        adapter = null;
        lastList = null;
        allList = null;
        userDialog = null;
        presenter = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
