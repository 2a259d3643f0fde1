/*
 * Shows two ranked video lists behind radio tabs, each fetched once and then served from lastList
 * or allList. initViews labels the tabs from the login bean, wires the tab and refresh listeners,
 * disables the tabs and posts the first automatic refresh. onRefresh picks loadTopVideos or
 * loadPopularVideos by checkedId, and showHistory puts the result into the matching cache and
 * re-enables the tabs. Follow events from EventBus update both the adapter and any cached item
 * whose username matches.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.widget.ImageView;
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
import com.zenrafen.live.coco.adapter.TopVideosAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.TopVideosBean;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;
import com.zenrafen.live.coco.presenter.FansAndCakersPresenter;
import com.zenrafen.live.coco.utils.Utils;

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

/*热播*/
public class TopVideosActivity extends BaseActivity implements ChatHistoryView {
    @BindView(R.id.iv_back_videos_top)
    ImageView ivVideosBack;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.rb_top)
    RadioButton rbLast;
    @BindView(R.id.rb_week)
    RadioButton rbAll;
    @BindView(R.id.rg_top)
    RadioGroup rg;
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.pull_refresh_list)
    SmartRefreshLayout ptrLayout;
    FansAndCakersPresenter presenter;
    TopVideosAdapter adapter;
    /**
     * Cache of the rb_top tab, null until loaded; setFollowStatus skips it while it is null.
     */
    ArrayList lastList;
    ArrayList allList;
    /**
     * Selected tab id, either rb_top or rb_week. It is read by the refresh listener and by
     * showHistory.
     */
    int checkedId;
    UserDialog userDialog;
    private String[] lastFlags;
    private String[] allFlags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_videos;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this).titleBar(top).statusBarColor(R.color.bg_mine_header);
        immersionBar.init();
    }

    @OnClick(R.id.iv_back_videos_top)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // Each flag string must split into at least two values, because index 1 is used as the tab
        // label.
        lastFlags = Utils.splitValues(getLoginBean().getTopVideo_flag_1());
        allFlags = Utils.splitValues(getLoginBean().getTopVideo_flag_2());
        rbLast.setText(lastFlags[1]);
        rbAll.setText(allFlags[1]);
        presenter = new FansAndCakersPresenter(this);
        checkedId = R.id.rb_top;
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean isNeedLoadData = true;//是否需要网络请求
                // Sets mode 0 for rb_top and 1 for the other tab. A cached list is shown at once
                // and skips the fetch.
                if (checkedId == R.id.rb_top) {
                    adapter.setMode(0);
                    TopVideosActivity.this.checkedId = R.id.rb_top;
                    if (lastList != null) {
                        adapter.setItems(lastList);
                        isNeedLoadData = false;
                    }
                } else {
                    adapter.setMode(1);
                    TopVideosActivity.this.checkedId = R.id.rb_week;
                    if (allList != null) {
                        adapter.setItems(allList);
                        isNeedLoadData = false;
                    }
                }
                if (isNeedLoadData) {
                    // An unloaded tab is emptied and, 150 ms later, scrolled to the top and
                    // refreshed, so that onRefresh makes the request.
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
                // Tabs stay disabled until the result is stored. This keeps checkedId fixed, so
                // showHistory files the result under the tab that asked for it.
                disableTabs();
                if (checkedId == R.id.rb_week) {
                    if (allList == null) {
                        // rb_week loads through loadPopularVideos and rb_top through
                        // loadTopVideos, each at most once, since a non-null cache ends the
                        // refresh without a request.
                        presenter.loadPopularVideos(getLoginBean().getUsername());
                    } else {
                        enableTabs();
                        ptrLayout.finishRefresh();
                    }
                } else {
                    if (lastList == null) {
                        presenter.loadTopVideos(getLoginBean().getUsername());
                    } else {
                        enableTabs();
                        ptrLayout.finishRefresh();
                    }
                }
            }
        });
        userDialog = new UserDialog(this, getLoginBean().getUsername());
        adapter = new TopVideosAdapter(this, null, 0, this, getLoginBean().getUsername());
        lv.setAdapter(adapter);
        // Here the tabs are disabled before the first refresh is even posted; onRefresh disables
        // them again anyway.
        disableTabs();
        ptrLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void showHistory(final ArrayList list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Picks the cache by checkedId at delivery time. For example, 8 items arriving
                // while rb_top is selected replace lastList's contents, and the adapter shows the
                // same 8.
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
                // The adapter gets the delivered list itself, while the caches hold their own
                // lists of its elements.
                adapter.setItems(list);
                enableTabs();
                ptrLayout.finishRefresh();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItemFollow(EventType.FollowStatus status) {
        // Applies the follow flag as 1 or 0 to the adapter and to both caches, so a later tab
        // switch shows the new state for that user.
        final String usermame = status.getUsername();
        if (status.isFollow) {
            adapter.updateFollowStatus(1);
            setFollowStatus(usermame, lastList, 1);
            setFollowStatus(usermame, allList, 1);
        } else {//取消关注
            adapter.updateFollowStatus(0);
            setFollowStatus(usermame, lastList,0);
            setFollowStatus(usermame, allList,0);
        }
    }

    /**
     * Sets iffollow to follow on every item of list whose username equals username, changing the
     * items in place. The Rx chain runs the loop on the io scheduler and the subscriber ignores
     * all callbacks, so the mutation inside map is its whole effect.
     */
    public void setFollowStatus(final String username, List<TopVideosBean> list, final int follow) {
        // the list of a tab that has not been loaded yet is still null
        if (list == null) {
            return;
        }
        Observable.from(list)
                .map(new Func1<TopVideosBean, TopVideosBean>() {
                    @Override
                    public TopVideosBean call(TopVideosBean topVideosBean) {
                        // An exception here, such as from an item with a null username, reaches
                        // the empty onError and ends the loop for the remaining items.
                        if (topVideosBean.getUsername().equals(username)) {//是关注该用户
                            topVideosBean.setIffollow(follow);
                        }
                        return topVideosBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopVideosBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TopVideosBean topVideosBean) {
                    }
                });
    }

    @Override
    public void showUserInfo(String tid, final int type) {//0为展示dialog
        // Any non-zero type calls refreshUserInfo instead of show.
        if (type == 0) {
            userDialog.show(tid);
        } else {
            userDialog.refreshUserInfo(tid);
        }
    }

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
        // Unregisters from EventBus to match the register in initViews, so follow events stop
        // reaching a screen whose adapter and caches are null.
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
