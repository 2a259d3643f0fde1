/*
 * Shows three ranked user lists, one per radio tab, each loaded once from the presenter and then
 * kept in its own cache. Switching tabs shows the cached list, or empties the view and triggers a
 * refresh that loads data for the tab held in selectedTabId. Results come back through
 * showHistory, which files them under whatever tab is selected at that moment; tabs are disabled
 * from the start of a refresh until then, so the selection cannot change mid-load. Follow changes
 * posted on EventBus are written into the beans of every cache. The activity registers with
 * EventBus in initViews and unregisters in onDestroy.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.view.View;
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
import com.zenrafen.live.coco.adapter.FansAndCakersAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.FansAndCakersBean;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;
import com.zenrafen.live.coco.presenter.FansAndCakersPresenter;
import com.zenrafen.live.coco.utils.Utils;
import com.zendesk.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopCakersActivity extends BaseActivity implements ChatHistoryView {
    @BindView(2131231239)
    SmartRefreshLayout ptrLayout;
    @BindView(2131231289)
    ListView lv;
    @BindView(2131231357)
    RadioButton rbLast;
    @BindView(2131231352)
    RadioButton rbAll;
    @BindView(2131231353)
    RadioButton rbAllTime;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(2131231374)
    RadioGroup rg;

    FansAndCakersAdapter adapter;
    /**
     * Per-tab cache, null until that tab's first load; a null cache is what makes a refresh call
     * the presenter.
     */
    ArrayList lastList;
    ArrayList allList;
    ArrayList allTimeList;
    /**
     * Id of the tab whose data the next refresh loads and whose cache showHistory fills.
     */
    int selectedTabId;
    UserDialog userDialog;

    /**
     * Labels split from login settings; only index 1 is read, as the tab text.
     */
    String[] lastLabels;
    String[] allLabels;
    String[] allTimeLabels;

    FansAndCakersPresenter presenter;

    @Override
    protected int getLayoutId() {
        return 2131361883;
    }

    @Override
    protected void initImmersionBar()
    {
        super.initImmersionBar();
        // Treats the top layout as the title bar for the immersion bar and sets the status bar
        // color.
        immersionBar = ImmersionBar.with(this)
                .titleBar(top)
                .statusBarColor(2131034168);
        immersionBar.init();
    }

    @Override
    protected void initViews() {
        // Registering here pairs with the unregister in onDestroy and must happen before follow
        // events can be received.
        EventBus.getDefault().register(this);
        lastLabels = Utils.splitValues(getLoginBean().getTopCaker_flag_1());
        allLabels = Utils.splitValues(getLoginBean().getTopCaker_flag_2());
        allTimeLabels = Utils.splitValues(getLoginBean().getTopCaker_flag_3());

        rbAllTime.setVisibility(View.VISIBLE);
        // Each label array needs at least two entries, since index 1 is read without a length
        // check.
        rbLast.setText(lastLabels[1]);
        rbAll.setText(allLabels[1]);
        rbAllTime.setText(allTimeLabels[1]);

        presenter = new FansAndCakersPresenter(this);
        // Matches rbLast, so the first refresh loads fans.
        selectedTabId = 2131231357;
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean needReset = false;
                // Each tab sets its adapter mode and becomes the tab that refresh and showHistory
                // work on; the mode numbers are passed through as they stand.
                if (checkedId == 2131231357) {
                    adapter.setMode(1);
                    selectedTabId = 2131231357;
                    if (lastList != null) {
                        adapter.setItems(lastList);
                    } else {
                        needReset = true;
                    }
                } else if (checkedId == 2131231352) {
                    adapter.setMode(3);
                    selectedTabId = 2131231352;
                    if (allList != null) {
                        adapter.setItems(allList);
                    } else {
                        needReset = true;
                    }
                } else if (checkedId == 2131231353) {
                    adapter.setMode(4);
                    selectedTabId = 2131231353;
                    if (allTimeList != null) {
                        adapter.setItems(allTimeList);
                    } else {
                        needReset = true;
                    }
                }
                // A tab with no cache yet needs a load. The list is emptied, and after 150 ms it
                // is scrolled to the top and refreshed, which runs the listener below for the new
                // selectedTabId.
                if (needReset) {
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

        ptrLayout.setEnableLoadMore(false);
        ptrLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Tabs stay disabled until showHistory, or an early finish below, re-enables them,
                // so selectedTabId cannot change while a load is pending.
                disableTabs();
                if (selectedTabId == 2131231352) {
                    // A tab whose cache is already filled needs no request, so the refresh ends at
                    // once.
                    if (allList == null)
                        presenter.loadCakers(getLoginBean().getUsername());
                    else {
                        enableTabs();
                        ptrLayout.finishRefresh();
                    }
                } else if (selectedTabId == 2131231357) {
                    if (lastList == null)
                        presenter.loadFans(getLoginBean().getUsername());
                    else {
                        enableTabs();
                        ptrLayout.finishRefresh();
                    }
                }else if (selectedTabId == 2131231353) {
                    if (allTimeList == null)
                        presenter.loadFansRanking(getLoginBean().getUsername());
                    else {
                        enableTabs();
                        ptrLayout.finishRefresh();
                    }
                }
            }
        });
        userDialog = new UserDialog(this, getLoginBean().getUsername());
        // The adapter starts with no items and mode 1, the same mode the first tab sets.
        adapter = new FansAndCakersAdapter(this, null, 1, this, getLoginBean().getUsername());
        lv.setAdapter(adapter);
        // Tabs start disabled because the first load is pending; the delayed autoRefresh starts
        // it.
        disableTabs();
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh();
            }
        }, 150);
    }

    /**
     * The binding makes this the click handler of the back view, so that view behaves like the
     * system back key.
     */
    @OnClick
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showHistory(final ArrayList list) {
        // The update is posted to the UI thread because it touches views as well as the caches.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The result goes to the cache of the tab selected now, which is the tab that
                // requested it because tabs are disabled during a load. Each cache is its own list
                // object but holds the same bean objects as list.
                if (selectedTabId == 2131231352) {
                    if (allList == null)
                        allList = new ArrayList();
                    else
                        allList.clear();
                    allList.addAll(list);
                } else if (selectedTabId == 2131231357) {
                    if (lastList == null)
                        lastList = new ArrayList();
                    else
                        lastList.clear();
                    lastList.clear();
                    lastList.addAll(list);
                } else if (selectedTabId == 2131231353) {
                    if (allTimeList == null)
                        allTimeList = new ArrayList();
                    else
                        allTimeList.clear();
                    allTimeList.clear();
                    allTimeList.addAll(list);
                }
                // The adapter gets the received list itself, not the cache copy.
                adapter.setItems(list);
                ptrLayout.finishRefresh();
                enableTabs();
            }
        });
    }

    /**
     * Delivered on the main thread. It sets the adapter's follow state and updates the matching
     * user's iffollow value in all three caches, so a tab shown again from its cache reflects the
     * change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItemFollow(final EventType.FollowStatus status) {
        String username = status.getUsername();

        if (status.isFollow) {
            adapter.setFollowState(1);
            updateFollowStatus(username, lastList, 1);
            updateFollowStatus(username, allList, 1);
            updateFollowStatus(username, allTimeList, 1);
        } else {
            adapter.setFollowState(0);
            updateFollowStatus(username, lastList, 0);
            updateFollowStatus(username, allList, 0);
            updateFollowStatus(username, allTimeList, 0);
        }

    }

    /**
     * Walks the list on the io scheduler and sets iffollow on every bean whose username equals the
     * given one. The beans are changed in place, so the subscriber has nothing left to do with
     * them; a null list, meaning that tab has not loaded, is skipped.
     */
    public void updateFollowStatus(String username, List<FansAndCakersBean> data, int follow) {
        if (data == null)
            return;
        Observable.from(data).map(new Func1<FansAndCakersBean, FansAndCakersBean>() {
            @Override
            public FansAndCakersBean call(FansAndCakersBean fansAndCakersBean) {
                if (fansAndCakersBean.getUsername().equals(username))
                    fansAndCakersBean.setIffollow(follow);
                return fansAndCakersBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                consume((FansAndCakersBean) o);
            }

            public void consume(FansAndCakersBean fansAndCakersBean) {

            }
        });
    }

    @Override
    public void showUserInfo(String u, int source) {
        // Source 0 opens the dialog for user u; any other source calls refreshUserInfo instead.
        if (source == 0) {
            userDialog.show(u);
        } else {
            userDialog.refreshUserInfo(u);
        }
    }

    private void disableTabs() {
        rbAll.setEnabled(false);
        rbLast.setEnabled(false);
        rbAllTime.setEnabled(false);
    }

    private void enableTabs() {
        rbAll.setEnabled(true);
        rbLast.setEnabled(true);
        rbAllTime.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The presenter is destroyed before its reference is dropped, and EventBus is unregistered
        // before the base class is torn down.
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
