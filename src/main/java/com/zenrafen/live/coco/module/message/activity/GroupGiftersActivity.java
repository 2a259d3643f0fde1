/*
 * Shows a group's gift ranking in two tabs: one is loaded by loadRank24Hour and the other by
 * loadRankAll, and each is cached in its own list after its first load. Switching tabs shows the
 * cached list if there is one. Otherwise it clears the adapter and triggers a pull-to-refresh,
 * whose listener calls the presenter only when the current tab's cache is empty. The presenter
 * answers through onSuccess or onError, which fill the cache for the tab named by checkedId and
 * re-enable the tabs that were disabled when the refresh started. EventBus events keep follow
 * flags current in both caches and close the screen when the user is removed from this group.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zenrafen.live.coco.adapter.GroupGiftersAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.BaseView;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.message.bean.GroupGiftRankingBean;
import com.zenrafen.live.coco.presenter.GroupGiftersPresenter;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Utils;
import com.zenrafen.live.coco.view.CommonView;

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

public class GroupGiftersActivity extends BaseActivity implements BaseView, CommonView {

  @BindView(R.id.ptrLayout) SmartRefreshLayout ptrLayout;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.rb_last) RadioButton rbLast;
  @BindView(R.id.rb_all) RadioButton rbAll;
  @BindView(R.id.top) RelativeLayout top;
  @BindView(R.id.rg) RadioGroup rg;

  GroupGiftersAdapter adapter;
  GroupGiftersPresenter presenter;

  /**
   * Tab labels come from login data split by Utils.splitValues; the element at index 1 becomes the
   * button text.
   */
  private String[] lastLabels;
  private String[] allLabels;
  /**
   * Per-tab cache, where null means not loaded yet; the refresh listener uses that null to decide
   * whether to call the presenter.
   */
  ArrayList lastList;
  ArrayList allList;
  /**
   * Names the tab that is shown and that onSuccess writes into, so a response is stored under the
   * tab that is active when it arrives.
   */
  int checkedId;
  UserDialog userDialog;
  String groupId;

  @Override protected int getLayoutId() {
    return 2131361838;
  }

  @Override protected void initImmersionBar() {
    super.initImmersionBar();
    immersionBar = ImmersionBar.with(this).titleBar(top).statusBarColor(2131034168);
    immersionBar.init();
  }

  @Override protected void initViews() {
    // Registered so that FinishActivityManager.finishAll, called when the user is removed from the
    // group, also closes this screen.
    FinishActivityManager.getInstance().push(this);
    // Paired with the unregister in onDestroy; both @Subscribe methods below are delivered on the
    // main thread.
    EventBus.getDefault().register(this);
    groupId = getIntent().getStringExtra("Chat_GroupId");
    presenter = new GroupGiftersPresenter(this, this);
    lastLabels = Utils.splitValues(getLoginBean().getTopFans_flag_1());
    allLabels = Utils.splitValues(getLoginBean().getTopFans_flag_2());
    rbLast.setText(lastLabels[1]);
    rbAll.setText(allLabels[1]);
    // Starts on the 24-hour tab, so the first autoRefresh below goes through loadRank24Hour.
    checkedId = R.id.rb_last;
    rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      // The parameter shadows the field of the same name, which is why the writes below qualify it
      // with GroupGiftersActivity.this.
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean loadData = true;
        if (checkedId == R.id.rb_last) {
          GroupGiftersActivity.this.checkedId = R.id.rb_last;
          if (lastList != null) {
            adapter.setNewData(lastList);
            loadData = false;
          }
        } else {
          GroupGiftersActivity.this.checkedId = R.id.rb_all;
          if (allList != null) {
            adapter.setNewData(allList);
            loadData = false;
          }
        }
        // For a tab not yet loaded, the list is emptied now and, 150 ms later, scrolled to the top
        // and auto-refreshed, which runs onRefresh and fetches that tab.
        if (loadData) {
          adapter.setNewData(null);
          ptrLayout.postDelayed(new Runnable() {
            @Override public void run() {
              recyclerView.scrollToPosition(0);
              ptrLayout.autoRefresh();
            }
          }, 150);
        }
      }
    });
    ptrLayout.setEnableLoadMore(false);
    ptrLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        // The tabs stay disabled until onSuccess, onError or the cached branch re-enables them, so
        // the user cannot switch tabs and change checkedId while a request is pending.
        disableTabs();
        if (checkedId == R.id.rb_all) {
          //获取全部数据
          if (allList == null) {
            presenter.loadRankAll(groupId);
          } else {
            // The cache is already filled, so nothing is fetched and the refresh spinner is simply
            // ended.
            enableTabs();
            ptrLayout.finishRefresh();
          }
        } else {
          if (lastList == null) {
            presenter.loadRank24Hour(groupId);
          } else {
            enableTabs();
            ptrLayout.finishRefresh();
          }
        }
      }
    });
    userDialog = new UserDialog(this, getLoginBean().getUsername());
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(layoutManager);
    adapter = new GroupGiftersAdapter(this, LocalUserInfo.getUserInfo().getUsername(), this);
    recyclerView.setAdapter(adapter);
    // The first load goes through the same autoRefresh path as a tab switch, 150 ms after setup.
    ptrLayout.postDelayed(new Runnable() {
      @Override public void run() {
        ptrLayout.autoRefresh();
      }
    }, 150);
  }

  @Override @OnClick(R.id.back_button) public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * Applies a follow change to the adapter and to both caches (1 for follow, 0 for unfollow), so a
   * later tab switch also shows the new state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void updateItemFollow(EventType.FollowStatus status) {
    String username = status.getUsername();
    if (status.isFollow) {
      adapter.setFollowState(1);
      updateListFollow(username, lastList, 1);
      updateListFollow(username, allList, 1);
    } else {
      adapter.setFollowState(0);
      updateListFollow(username, lastList, 0);
      updateListFollow(username, allList, 0);
    }
  }

  /**
   * 关注操作，更新列表
   *
   * @param username 用户
   * @param beanList 列表
   * @param follow 关注状态
   */
  public void updateListFollow(final String username, List<GroupGiftRankingBean.ListBean> beanList,
      final int follow) {
    // A tab that has not been loaded yet has no entries to update.
    if (beanList == null) return;
    // Each bean whose username matches has iffollow set in place on an io thread; the subscriber
    // ignores the emitted items, so the only effect is this change to the cached beans.
    Observable.from(beanList).map(new Func1<GroupGiftRankingBean.ListBean, GroupGiftRankingBean.ListBean>() {
      @Override public GroupGiftRankingBean.ListBean call(GroupGiftRankingBean.ListBean listBean) {
        if (listBean.getUsername().equals(username)) listBean.setIffollow(follow);
        return listBean;
      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GroupGiftRankingBean.ListBean>() {
      @Override public void onCompleted() {
      }

      @Override public void onError(Throwable e) {
      }

      @Override public void onNext(GroupGiftRankingBean.ListBean listBean) {
      }
    });
  }

  /**
   * 列表项回调
   *
   * @param username 用户
   * @param follow 关注状态
   */
  @Override public void showUserInfo(String username, int follow) {
    // A follow value of 0 opens the user dialog for that user; any other value refreshes the user
    // info instead.
    if (follow == 0) {
      userDialog.show(username);
    } else {
      userDialog.refreshUserInfo(username);
    }
  }

  //被踢出去通知
  @Subscribe(threadMode = ThreadMode.MAIN) public void receiveDeleteSelfMessage(
      EventType.deleteSelfGroupMessage groupId) {
    // The group is removed from local storage for every removal event, including other groups;
    // only an event for this screen's group goes on to close it.
    GreenDaoUtil.removeGroups(groupId.groupId, LocalUserInfo.getUserInfo().getUsername());
    if (!groupId.groupId.equals(this.groupId)) return;
    EventBus.getDefault().post(new EventType.toDeleteGroupInfo(this.groupId));
    EventBus.getDefault().post(new EventType.CloseChatRoom());
    // The dialog's single button finishes every activity registered with FinishActivityManager,
    // this one included.
    AlertDialogUtil.showCustomDialogOneButton(GroupGiftersActivity.this, groupId.message,
        getResources().getString(2131689671),
        new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
          @Override public void onClick2(CustomDialog dialog) {
            FinishActivityManager.getInstance().finishAll();
          }
        });
  }

  private void disableTabs() {
    rbAll.setEnabled(false);
    rbLast.setEnabled(false);
  }

  private void enableTabs() {
    rbAll.setEnabled(true);
    rbLast.setEnabled(true);
  }

  @Override protected void onDestroy() {
    presenter.destroy();
    lastList = null;
    allList = null;
    userDialog = null;
    presenter = null;
    // Matches the register in initViews, so no further events reach this destroyed screen.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override public void onSuccess(Object o) {
    // Requires the presenter to pass an ArrayList of ranking beans, which are copied into the
    // cache of the active tab.
    final ArrayList list = (ArrayList) o;
    // Views and caches are changed only on the UI thread, whatever thread the presenter calls back
    // on.
    runOnUiThread(new Runnable() {
      @Override public void run() {
        if (checkedId == R.id.rb_all) {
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
        // The adapter gets the presenter's list itself, while the cache holds a separate copy made
        // by addAll.
        adapter.setNewData(list);
        enableTabs();
        ptrLayout.finishRefresh();
      }
    });
  }

  /**
   * On failure the cache stays null, so the next refresh or tab switch requests the data again.
   */
  @Override public void onError(ErrorBody errorBody) {
    runOnUiThread(new Runnable() {
      @Override public void run() {
        enableTabs();
        ptrLayout.finishRefresh();
      }
    });
  }
}
