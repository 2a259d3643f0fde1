/*
 * Shows a grid of online users that reloads on pull-to-refresh and can be narrowed by gender.
 * lazyLoad builds a DiscoverPresenter with this fragment as its DiscoverBiz, and the refresh
 * listener asks it to load users. The users arrive through showOnlineUsers, which keeps the
 * unfiltered list in onlineUsers and gives the adapter a filtered copy. A filterSex event later
 * re-filters that same kept list without a new load. Both filter paths drop the logged-in user and
 * blocked users, and tapping a cell opens that user's details.
 */
package com.zenrafen.live.coco.module.settings;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.OnlineAdapter;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.FliterDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.OnlineUserBean;
import com.zenrafen.live.coco.model.biz.DiscoverBiz;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.settings.activity.DiscoverInfoActivity;
import com.zenrafen.live.coco.module.settings.activity.HotListActivity;
import com.zenrafen.live.coco.module.settings.activity.SettingsActivity;
import com.zenrafen.live.coco.presenter.DiscoverPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DiscoverFragment extends BaseFragment implements DiscoverBiz{

    @BindView(R.id.iv_fliter)
    ImageView ivFliter;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.top)
    RelativeLayout top;
    /**
     * Built with the fragment on the constructing thread, so the runnables posted to it run on
     * that thread's looper.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.settings_fragment_discover;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(top)
                .statusBarDarkFont(true)
                .statusBarAlpha(0.2f);
        mImmersionBar.init();
    }

    @Override
    protected void lazyLoad() {
        // The host must be a MainActivity or this cast fails; toSetting relies on that activity to
        // receive the settings result.
        activity = (MainActivity) getActivity();
        currentUsername = getLoginUser().getUsername();
        presenter = new DiscoverPresenter(this);
        adapter = new OnlineAdapter(activity);
        onlineGrid.setAdapter(adapter);
        // The first refresh is posted 150 ms later instead of being run now. It therefore starts
        // after lazyLoad has set the refresh listener and filterDialog below. autoRefresh fires
        // onRefresh, which starts the load.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);
        // Each load replaces the whole list, so only pull-to-refresh is used and load-more is off.
        layout.setEnableLoadMore(false);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadOnlineUsers();
            }
        });
        filterDialog = new FliterDialog(activity);
        onlineGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position is sent whole under the "online_user"
                // key, so OnlineUserBean must be Serializable or Parcelable for putExtra to accept
                // it.
                OnlineUserBean user = adapter.getItem(position);
                Intent intent = new Intent(activity, DiscoverInfoActivity.class);
                intent.putExtra("online_user", user);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.iv_fliter)
    public void fliterGender() {
        filterDialog.show();
    }

    @OnClick(R.id.iv_setting)
    public void toSetting() {
        Intent intent = new Intent(activity, SettingsActivity.class);
        // This is started from the host activity, not the fragment, so the result for request code
        // 3000 goes to MainActivity's onActivityResult.
        activity.startActivityForResult(intent, 3000);
    }

    MainActivity activity;

    /**
     * Filters the kept unfiltered list, not the adapter's current items, so widening the filter
     * brings hidden users back. For example, sex 0 keeps everyone and sex 2 keeps only users whose
     * gender is 2. Before the first load onlineUsers is null and the event is ignored. Unlike
     * showOnlineUsers, it neither reads the saved standard sex nor finishes the refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fliterSex(EventType.filterSex newEvent) {
        int sexFilter = newEvent.sex;
        if (onlineUsers == null) {
            return;
        }
        // Matches are gathered here and handed to the adapter in one call on completion, so the
        // grid changes once rather than once per user.
        final List<OnlineUserBean> newData = new ArrayList<>();
        Observable.from(onlineUsers)
                .filter(new Func1<OnlineUserBean, Boolean>() {
                    @Override
                    public Boolean call(OnlineUserBean onlineUser) {
                        if (sexFilter == 0 ) {
                            return true;
                        } else {
                            return onlineUser.getGender() == sexFilter;
                        }
                    }
                })
                .filter(new Func1<OnlineUserBean, Boolean>() {
                    @Override
                    public Boolean call(OnlineUserBean onlineUser) {
                        return !onlineUser.getUsername().equals(currentUsername);
                    }
                })
                .filter(new Func1<OnlineUserBean, Boolean>() {
                    @Override
                    public Boolean call(OnlineUserBean onlineUser) {
                        return !LiveKit.isUserBlocked(onlineUser.getUsername());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OnlineUserBean>() {
                    @Override
                    public void onCompleted() {
                        adapter.setItems(newData);
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(OnlineUserBean onlineUser) {
                        newData.add(onlineUser);
                    }
                });
    }

    @BindView(R.id.online_grid)
    GridView onlineGrid;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;

    DiscoverPresenter presenter;
    FliterDialog filterDialog;
    OnlineAdapter adapter;

    /**
     * Holds the last loaded list before any filtering; both filter paths read from it.
     */
    List<OnlineUserBean> onlineUsers;
    String currentUsername;

    @Override
    public void showOnlineUsers( ArrayList<OnlineUserBean> onlineUsers) {
        // The list is kept unfiltered so a later filterSex event can re-filter it without
        // reloading.
        this.onlineUsers = onlineUsers;
        final List<OnlineUserBean> newData = new ArrayList<>();
        // The saved sex takes priority over the dialog choice. A non-empty value is parsed: "0"
        // keeps everyone, and any other number must equal the user's gender. Only when it is empty
        // is filterDialog.selectedSex used, with the same rule. For example, a saved "1" keeps
        // only gender-1 users whatever the dialog shows.
        final String sexSetting = LocalUserInfo.getStandardSex();
        Observable.from(this.onlineUsers)
                .filter(new Func1<OnlineUserBean, Boolean>() {
                    @Override
                    public Boolean call(OnlineUserBean onlineUser) {
                        return !onlineUser.getUsername().equals(currentUsername);
                    }
                })
                .filter(new Func1<OnlineUserBean, Boolean>() {
                    @Override
                    public Boolean call(OnlineUserBean onlineUser) {
                        if (!"".equals(sexSetting)) {
                            if (Integer.parseInt(sexSetting) == 0) {
                                return true;
                            } else {
                                return onlineUser.getGender() == Integer.parseInt(LocalUserInfo.getStandardSex());
                            }
                        } else {
                            if (filterDialog.selectedSex == 0) {
                                return true;
                            } else {
                                return onlineUser.getGender() == filterDialog.selectedSex;
                            }
                        }
                    }
                })
                .filter(new Func1<OnlineUserBean, Boolean>() {
                    @Override
                    public Boolean call(OnlineUserBean onlineUser) {
                        return !LiveKit.isUserBlocked(onlineUser.getUsername());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OnlineUserBean>() {
                    @Override
                    public void onCompleted() {
                        adapter.setItems(newData);
                        // The refresh indicator stops only here, after the adapter holds the new
                        // items.
                        layout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(OnlineUserBean onlineUser) {
                        newData.add(onlineUser);
                    }
                });

    }

    @OnClick(R.id.recent_btn)
    public void onViewClicked() {
        startActivity(new Intent(activity, HotListActivity.class));
    }

    @Override
    public void onDestroy() {
        // presenter is set only in lazyLoad, so it is still null if lazyLoad never ran.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }
}
