/*
 * Lets the user pick group members from one of two user lists, shows the picks in a horizontal
 * strip and passes them to SelectChatGroupTwoActivity. The selection lives on the OnlineUser2Bean
 * objects: the choose list and the selected strip share instances, so toggling the selected flag
 * and notifying either adapter keeps both in step. Incoming lists arrive through setData and
 * addData, which swap in the already-selected instances by username so picks survive reloads and
 * tab switches. allUsers mirrors the current list for the nickname search, and each tab keeps its
 * last tapped position.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.ChooseGroupAdapter;
import com.zenrafen.live.coco.adapter.SelectedGroupAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.module.live.view.RefreshRecyclerview;
import com.zenrafen.live.coco.presenter.ScretPartyPresenter;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择聊天对象的页面
 */

public class SelectChatGroupActivity extends BaseActivity implements RefreshRecyclerview {

    @BindView(R.id.title)
    TitleBar titleBar;
    @BindView(R.id.RvChoose)
    RecyclerView RvChoose;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.RvSelected)
    RecyclerView RvSelected;
    @BindView(R.id.tvSelectedNum)
    TextView tvSelectedNum;
    @BindView(R.id.tvClearAll)
    TextView tvClearAll;
    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.searchContainer)
    FrameLayout searchContainer;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.txt_recent)
    TextView txt_recent;
    @BindView(R.id.recent_line)
    TextView recent_line;
    @BindView(R.id.total_line)
    TextView total_line;

    ScretPartyPresenter presenter;
    //用户选中的用户列表
    SelectedGroupAdapter selectedAdapter;

    //可选择的用户列表
    ChooseGroupAdapter chooseAdapter;

    //所有过滤后的用户
    List<OnlineUser2Bean> filteredUsers = new ArrayList<>();

    /**
     * A separate list holding the same beans as the current choose list; search filters from it,
     * so an empty query can restore the full list.
     */
    List<OnlineUser2Bean> allUsers = new ArrayList<>();

    /**
     * Last tapped position in the choose list while isRecentTab is true; 0 means there is nothing
     * to restore.
     */
    int recentScrollPos = 0;

    /**
     * Last tapped position while isRecentTab is false; restored only by addData.
     */
    int totalScrollPos = 0;

    /**
     * Starts true; a txt_total click sets it to true and a txt_recent click sets it to false.
     */
    boolean isRecentTab = true;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_message;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleText("New Group")
                .setLeftTextWithListener(getResources().getString(R.string.back), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightTextWithListener("Next", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //我们需要获取用户的选择，
                        List<OnlineUser2Bean> selectedUsers = selectedAdapter.getSelectedUsers();
                        // selectedUsers is read before the check; with no picks only a toast is
                        // shown.
                        if (selectedAdapter.getItemCount() > 0) {
                            //click next
                            String users = selectedAdapter.getUsernames();
                            Intent intent = new Intent(SelectChatGroupActivity.this, SelectChatGroupTwoActivity.class);
                            // Members go out twice, as the adapter's username string and as the
                            // bean list, which is cast to Serializable to fit in the intent.
                            intent.putExtra("group_users", users);
                            intent.putExtra("group_lists", (Serializable) selectedUsers);
                            // Request code 100 is matched in onActivityResult.
                            startActivityForResult(intent, 100);
                        } else {
                            ToastUtil.showToast("Please choose the group member", Toast.LENGTH_SHORT);
                        }
                    }
                });

        presenter = new ScretPartyPresenter(this);

        layout.autoRefresh();
        layout.setEnableLoadMore(false);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads the online users whichever tab is showing, but setData
                // and addData disable refresh once a result arrives.
                presenter.loadOnlineUsers(getLoginBean().getUsername());
                //加载数据
            }
        });

        RvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedGroupAdapter(this);
        RvSelected.setAdapter(selectedAdapter);

        selectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击删除某个item，同时更新可选列表的状态
                OnlineUser2Bean bean = (OnlineUser2Bean) adapter.getItem(position);
                // The flag is cleared before removal so the same bean, still held by the choose
                // list, redraws as unselected; its position there is unknown, hence the full
                // refresh.
                bean.setSelected(false);
                selectedAdapter.remove(position);
                chooseAdapter.notifyDataSetChanged();
                updateSelectedCount();
            }
        });

        RvChoose.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        chooseAdapter = new ChooseGroupAdapter(this);
        RvChoose.setAdapter(chooseAdapter);

        chooseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //选择要聊天的人
                OnlineUser2Bean bean = (OnlineUser2Bean) adapter.getItem(position);
                // Toggles the shared bean between the two lists: unselected beans are appended to
                // the strip and selected ones are removed from it.
                if (bean.isSelected()) {
                    bean.setSelected(false);
                    selectedAdapter.removeUser(bean);
                } else {
                    bean.setSelected(true);
                    selectedAdapter.addData(bean);
                }
                //定位最新的那个item
                RvSelected.smoothScrollToPosition(selectedAdapter.getItemCount() - 1 >= 0 ? selectedAdapter.getItemCount() - 1 : 0);
                // Only the tapped row is redrawn. The strip was just scrolled to its last index,
                // or 0 when it is empty, so 3 picks scroll to index 2 instead of asking for -1.
                chooseAdapter.notifyItemChanged(position);
                updateSelectedCount();
                // The position is stored for whichever tab is active.
                if (isRecentTab) {
                    recentScrollPos = position;
                } else {
                    totalScrollPos = position;
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Nothing can be filtered before the first list arrives.
                if (allUsers == null || allUsers.size() == 0) {
                    return false;
                }
                // An empty query restores the unfiltered list.
                if (TextUtils.isEmpty(s)) {
                    chooseAdapter.replaceData(allUsers);
                    return false;
                }

                // filteredUsers is reused, so it is cleared before each pass.
                filteredUsers.clear();
                OnlineUser2Bean privateMemberBean;
                for (int i = 0; i < allUsers.size(); i++) {
                    privateMemberBean = allUsers.get(i);
                    String name = privateMemberBean.getNickname().toLowerCase().trim();
                    // Case-insensitive, trimmed substring match on the nickname: the query " Ann"
                    // becomes "ann" and matches the nickname "Joanna".
                    if (name.contains(s.toLowerCase().trim())) {
                        filteredUsers.add(privateMemberBean);
                    }
                }
                chooseAdapter.replaceData(filteredUsers);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

    }

    /**
     * 更新选中数量的统计
     */
    public void updateSelectedCount() {
        int count = selectedAdapter.getItemCount();
        //当前选中适配器中的数量
        tvSelectedNum.setText(count + " selected");
    }

    @OnClick({R.id.tvClearAll, R.id.txt_total, R.id.txt_recent})
    public void clearAll(View view) {
        switch (view.getId()) {
            case R.id.tvClearAll:
                //清除所有的选中
                List<OnlineUser2Bean> allData = selectedAdapter.getData();
                for (int i = 0; i < allData.size(); i++) {
                    allData.get(i).setSelected(false);
                }
                selectedAdapter.getData().clear();
                selectedAdapter.notifyDataSetChanged();
                chooseAdapter.notifyDataSetChanged();
                updateSelectedCount();
                break;
            case R.id.txt_recent:
                // This branch sets isRecentTab to false, so later taps are stored in
                // totalScrollPos, which only addData restores.
                isRecentTab = false;
                chooseAdapter.showReceivedMode();
                // Passes the logged-in username as both arguments.
                presenter.loadFans(getLoginBean().getUsername(), getLoginBean().getUsername());
                txt_recent.setTextColor(getResources().getColor(R.color.font_title));
                txt_total.setTextColor(getResources().getColor(R.color.color_pk_line));
                total_line.setBackgroundColor(getResources().getColor(R.color.color_pk_line));
                recent_line.setBackgroundColor(getResources().getColor(R.color.font_title));
                // The clicked tab label is disabled so a second click on it does nothing, and the
                // other label is enabled again.
                txt_total.setEnabled(true);
                txt_recent.setEnabled(false);
                break;
            case R.id.txt_total:
                // This branch sets isRecentTab to true, so later taps go to recentScrollPos, which
                // only setData restores.
                isRecentTab = true;
                chooseAdapter.showSentMode();
                presenter.loadOnlineUsers(getLoginBean().getUsername());
                txt_total.setEnabled(false);
                txt_recent.setEnabled(true);
                txt_recent.setTextColor(getResources().getColor(R.color.color_pk_line));
                txt_total.setTextColor(getResources().getColor(R.color.font_title));
                total_line.setBackgroundColor(getResources().getColor(R.color.font_title));
                recent_line.setBackgroundColor(getResources().getColor(R.color.color_pk_line));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 108 from the request started by Next closes this screen as well.
        if (requestCode == 100 && resultCode == 108) {
            finish();
        }
    }

    @Override
    public void setData(List list) {
        // Refresh is finished and then disabled, so pull-to-refresh works only until the first
        // list arrives.
        layout.finishRefresh();
        layout.setEnableRefresh(false);
        allUsers.clear();
        if (selectedAdapter.getSelectedUsers() != null) {
            for (int i = 0; i < list.size(); i++) {
                OnlineUser2Bean o = (OnlineUser2Bean) list.get(i);
                for (int j = 0; j < selectedAdapter.getSelectedUsers().size(); j++) {
                    // Matching is by username. For example, if the incoming entry at index 4 is
                    // "bob" and "bob" is already picked, the picked bean takes that entry's sent
                    // value and replaces index 4, so the row shows as selected and tapping it
                    // updates the strip's bean.
                    if (selectedAdapter.getSelectedUsers().get(j).getUsername().equals(o.getUsername())) {
                        ((OnlineUser2Bean) selectedAdapter.getSelectedUsers().get(j)).setSent(((OnlineUser2Bean) list.get(i)).getSent());
                        list.set(i, selectedAdapter.getSelectedUsers().get(j));
                    }
                }
            }
        }
        chooseAdapter.setNewData(list);
        // allUsers is rebuilt from the adapter's data, so search works on this list with the
        // swapped entries included.
        allUsers.addAll(chooseAdapter.getData());
        // Position 0 is the top and needs no scroll; the position is restored only while
        // isRecentTab is true.
        if (recentScrollPos != 0 && isRecentTab) {
            RvChoose.scrollToPosition(recentScrollPos);
        }
    }

    @Override
    public void addData(List list) {
        // Does the same swap as setData, except that the sent value is not copied onto the picked
        // bean.
        allUsers.clear();
        layout.setEnableRefresh(false);
        layout.finishRefresh();
        if (selectedAdapter.getSelectedUsers() != null) {
            for (int i = 0; i < list.size(); i++) {
                OnlineUser2Bean o = (OnlineUser2Bean) list.get(i);
                for (int j = 0; j < selectedAdapter.getSelectedUsers().size(); j++) {
                    if (selectedAdapter.getSelectedUsers().get(j).getUsername().equals(o.getUsername())) {
                        list.set(i, selectedAdapter.getSelectedUsers().get(j));
                    }
                }
            }
        }
        chooseAdapter.setNewData(list);
        allUsers.addAll(chooseAdapter.getData());
        // Restores totalScrollPos only while isRecentTab is false, and skips 0.
        if (totalScrollPos != 0 && !isRecentTab) {
            RvChoose.scrollToPosition(totalScrollPos);
        }
    }
}
