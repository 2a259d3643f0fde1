/*
 * Lets a user pick people to add to an existing group chat identified by the "Chat_GroupId" extra.
 * Candidate lists from ScretPartyPresenter arrive through setData and addData. Both drop people
 * who match the current-member list from the intent, swap in already-selected beans, and refill
 * friendAdapter and the allFriends copy that the search filters. Tapping a candidate toggles its
 * selected flag and mirrors it in selectedAdapter, whose usernames the confirm button sends to
 * GroupPresenter.joinGroup. A String success sets result 112 and closes; an EventBus subscriber
 * also handles deletion of this group.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.SelectFriendToGroupAdapter;
import com.zenrafen.live.coco.adapter.SelectedGroupAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.model.bean.BaseView;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GroupUser;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.module.live.view.RefreshRecyclerview;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.presenter.ScretPartyPresenter;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择好友加入群聊
 */
public class SelectFriendToGroupActivity extends BaseActivity implements BaseView, RefreshRecyclerview {

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.rv_selected)
    RecyclerView RvSelected;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_container)
    FrameLayout searchContainer;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.ll_role)
    LinearLayout ll_role;
    @BindView(R.id.txt_recent)
    TextView txt_recent;
    @BindView(R.id.txt_total)
    TextView txt_total;
    @BindView(R.id.recent_line)
    TextView recent_line;
    @BindView(R.id.total_line)
    TextView total_line;
    @BindView(R.id.tv_selected_num)
    TextView tvSelectedNum;
    @BindView(R.id.tv_clear_all)
    TextView tvClearAll;

    ScretPartyPresenter partyPresenter;
    GroupPresenter groupPresenter;
    SelectFriendToGroupAdapter friendAdapter;
    SelectedGroupAdapter selectedAdapter;

    /**
     * Group joined on confirm, and compared with the id in group-deleted events.
     */
    String chatGroupId;
    /**
     * Only "1" shows the ll_role tab row; any other value leaves it as the layout sets it.
     */
    String groupMember;
    /**
     * Current members from the intent; setData and addData drop candidates whose username matches
     * one of these.
     */
    List<GroupUser> groupUsers;

    /**
     * Reused buffer for search matches, cleared on every non-empty query change.
     */
    List<OnlineUser2Bean> searchResults = new ArrayList<>();
    /**
     * Copy of the adapter's list after each load; the search filters it and restores it when the
     * query is emptied.
     */
    List<OnlineUser2Bean> allFriends = new ArrayList<>();

    /**
     * Last tapped row on each tab, used to scroll back after a reload; 0 means no restore, since
     * the checks skip position 0.
     */
    int totalScrollPosition = 0;
    int recentScrollPosition = 0;
    boolean isTotalTab = true;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this).titleBar(titleBar);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initViews() {

        // Pushed onto FinishActivityManager so finishAll in receiveDeleteSelfMessage also closes
        // this screen.
        FinishActivityManager.getInstance().push(this);

        chatGroupId = getIntent().getStringExtra("Chat_GroupId");
        groupMember = getIntent().getStringExtra("group_member");
        groupUsers = (List<GroupUser>) getIntent().getSerializableExtra("list_group");

        titleBar.setRightTextWithListener("confirm", v -> {
            //发送确认事件
            String usernames = selectedAdapter.getUsernames();
            if (!TextUtils.isEmpty(usernames)) {
                // Adds the selected users to chatGroupId on behalf of the logged-in user; the
                // outcome returns through onSuccess or onError.
                groupPresenter.joinGroup(LocalUserInfo.getUserInfo().getUsername(), usernames, chatGroupId);

            } else {
                ToastUtil.showToast("Not Data", Toast.LENGTH_LONG);
            }
        });
        titleBar.setLeftTextWithListener("back", v -> finish());

        if (groupMember.equals("1")) {
            ll_role.setVisibility(View.VISIBLE);
        }

        partyPresenter = new ScretPartyPresenter(this);
        groupPresenter = new GroupPresenter(this);

        //创建选中的人
        RvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedGroupAdapter(this);
        RvSelected.setAdapter(selectedAdapter);
        // Removing a user from the strip clears the flag on the shared bean, so the same object in
        // friendAdapter shows as unselected when that list is redrawn.
        selectedAdapter.setOnItemClickListener((adapter, view, position) -> {
            //移除点击的已选中的数据
            OnlineUser2Bean onlineUser2Bean = (OnlineUser2Bean) adapter.getItem(position);
            onlineUser2Bean.setSelected(false);
            selectedAdapter.remove(position);
            adapter.notifyDataSetChanged();
            updateSelectedCount();

        });

        //创建需要选择的用户
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new SelectFriendToGroupAdapter(this);
        recyclerView.setAdapter(friendAdapter);

        // Starts a refresh, and the listener below loads online users for the logged-in user when
        // it fires.
        layout.autoRefresh();

        // Only pull-to-refresh is used, and setData turns even that off after the first load.
        layout.setEnableLoadMore(false);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                partyPresenter.loadOnlineUsers(getLoginBean().getUsername());

            }
        });
        friendAdapter.setOnItemClickListener((adapter, view, position) -> {
            OnlineUser2Bean onlineUser2Bean = (OnlineUser2Bean) adapter.getItem(position);

            // Toggling works on the same bean object that selectedAdapter holds, because setData
            // and addData swap selected beans into the list.
            if (onlineUser2Bean.isSelected()) {
                onlineUser2Bean.setSelected(false);
                selectedAdapter.removeUser(onlineUser2Bean);

            } else {
                onlineUser2Bean.setSelected(true);
                selectedAdapter.addData(onlineUser2Bean);


            }
            // Scrolls the strip to its last item, or to 0 when it is empty; e.g. with 3 selected
            // it scrolls to index 2.
            RvSelected.smoothScrollToPosition(selectedAdapter.getItemCount() - 1 >= 0 ? (selectedAdapter.getItemCount() - 1) : 0);
            adapter.notifyItemChanged(position);

            updateSelectedCount();

            //记录选框的滚动位置，刷新的时候，保持选中;
            if (isTotalTab) {
                totalScrollPosition = position;
            } else {
                recentScrollPosition = position;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to the SearchView's default.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // No filtering until a list has loaded.
                if (allFriends == null || allFriends.size() == 0) {
                    return false;
                }

                // Clearing the query shows the whole last-loaded list again.
                if (TextUtils.isEmpty(s)) {
                    friendAdapter.replaceData(allFriends);
                    return false;
                }
                searchResults.clear();

                for (int i = 0; i < allFriends.size(); i++) {
                    OnlineUser2Bean bean = allFriends.get(i);
                    // Case-insensitive substring match on the nickname with the query trimmed;
                    // e.g. " An" matches "Anna" and "Joanne".
                    if (bean.getNickname().toLowerCase().trim().contains(s.toLowerCase().trim())) {
                        searchResults.add(bean);
                    }
                }
                friendAdapter.replaceData(searchResults);
                return false;
            }
        });

        EventBus.getDefault().register(this);


    }

    //更新选中数量文字
    public void updateSelectedCount() {
        // Count comes from the strip's adapter, so every add, remove or clear must be followed by
        // this call.
        int count = selectedAdapter.getItemCount();
        tvSelectedNum.setText(count + " selected");

    }

    /**
     * Handles both tab switches and clear-all. Each tab sets isTotalTab before loading, so the
     * scroll restore in setData or addData reads the matching saved position.
     */
    @OnClick({R.id.txt_recent, R.id.txt_total, R.id.tv_clear_all})
    public void clearAll(View v) {
        switch (v.getId()) {
            case R.id.txt_recent:
                isTotalTab = false;
                friendAdapter.showToMeMode();
                partyPresenter.loadFans(getLoginBean().getUsername(), getLoginBean().getUsername());
                txt_recent.setTextColor(
                        getResources().getColor(R.color.colorPrimary));
                txt_total.setTextColor(
                        getResources().getColor(R.color.colorSecondary));
                total_line.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                recent_line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                // The active tab is disabled, so tapping it again does not reload.
                txt_total.setEnabled(true);
                txt_recent.setEnabled(false);
                break;
            case R.id.txt_total:
                isTotalTab = true;
                friendAdapter.showGiftedMode();
                partyPresenter.loadOnlineUsers(getLoginBean().getUsername());
                txt_total.setEnabled(false);
                txt_recent.setEnabled(true);
                txt_recent.setTextColor(
                        getResources().getColor(R.color.colorSecondary));
                txt_total.setTextColor(
                        getResources().getColor(R.color.colorPrimary));
                total_line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                recent_line.setBackgroundColor(getResources().getColor(R.color.colorSecondary));
                break;
            case R.id.tv_clear_all:
                // Flags on the shared beans are cleared before the list is emptied, so
                // friendAdapter redraws those rows as unselected.
                List<OnlineUser2Bean> data = selectedAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    OnlineUser2Bean onlineUser2Bean = data.get(i);
                    onlineUser2Bean.setSelected(false);
                }

                selectedAdapter.getData().clear();
                selectedAdapter.notifyDataSetChanged();
                friendAdapter.notifyDataSetChanged();

                updateSelectedCount();
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof String) {
            // Result code 112 goes to the caller; a non-String success is ignored.
            setResult(112);
            finish();
        }
    }

    @Override
    public void onError(ErrorBody body) {
        // Stops the refresh spinner so a failed load does not leave it running.
        layout.finishRefresh();
        ToastUtil.showToast("Request failed", Toast.LENGTH_LONG);
    }

    @Override
    public void setData(List list) {
        // Refresh is disabled after the first load; later loads come from the tab buttons.
        layout.setEnableRefresh(false);
        layout.finishRefresh();
        allFriends.clear();

        // Removes candidates whose username matches a current group member.
        for (int i = 0; i < groupUsers.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (groupUsers.get(i).getUsername().equals(((OnlineUser2Bean) list.get(j)).getUsername())) {
                    list.remove(j);
                }
            }

        }

        // A candidate matching a selected user is replaced by the selected bean, so its tick
        // survives the reload; the freshly loaded sent value is first copied onto that bean.
        if (selectedAdapter.getSelectedUsers() != null && list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < selectedAdapter.getSelectedUsers().size(); j++) {
                    if (((OnlineUser2Bean) selectedAdapter.getSelectedUsers().get(j)).getUsername().equals(((OnlineUser2Bean) list.get(i)).getUsername())) {
                        ((OnlineUser2Bean) selectedAdapter.getSelectedUsers().get(j)).setSent(((OnlineUser2Bean) list.get(i)).getSent());
                        list.set(i, selectedAdapter.getSelectedUsers().get(j));
                    }
                }
            }
        }
        friendAdapter.setNewData(list);
        // allFriends takes a copy of the adapter's data, so later search filtering does not change
        // it.
        allFriends.addAll(friendAdapter.getData());

        //滚动recyclerView
        if (totalScrollPosition != 0 && isTotalTab) {

            recyclerView.scrollToPosition(totalScrollPosition);
        }

    }

    @Override
    public void addData(List list) {
        // Same filtering and swapping as setData, except the loaded sent value is not copied onto
        // selected beans.
        allFriends.clear();

        layout.setEnableRefresh(false);
        layout.finishRefresh();

        for (int i = 0; i < groupUsers.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (groupUsers.get(i).getUsername().equals(((OnlineUser2Bean) list.get(j)).getUsername())) {
                    list.remove(j);
                }
            }

        }

        if (selectedAdapter.getSelectedUsers() != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < selectedAdapter.getSelectedUsers().size(); j++) {
                    if (((OnlineUser2Bean) selectedAdapter.getSelectedUsers().get(j)).getUsername().equals(((OnlineUser2Bean) list.get(i)).getUsername())) {
                        list.set(i, selectedAdapter.getSelectedUsers().get(j));
                    }
                }
            }
        }
        friendAdapter.setNewData(list);
        allFriends.addAll(friendAdapter.getData());

        //滚动recyclerView
        if (recentScrollPosition != 0 && !isTotalTab) {

            recyclerView.scrollToPosition(recentScrollPosition);

        }
    }
    /**
     * Runs on the main thread because it updates local storage and shows a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveDeleteSelfMessage(EventType.deleteSelfGroupMessage message) {
        // Local group records are removed for any deleted group, even one other than this
        // screen's.
        GreenDaoUtil.removeGroups(message.groupId, LocalUserInfo.getUserInfo().getUsername());
        // Only for this screen's group are the close events posted and the dialog shown;
        // confirming it finishes every activity registered with FinishActivityManager.
        if (!message.groupId.equals(chatGroupId)) return;
        EventBus.getDefault().post(new EventType.toDeleteGroupInfo(message.groupId));
        EventBus.getDefault().post(new EventType.CloseChatRoom());
        AlertDialogUtil.showCustomDialogOneButton(this, message.message, getResources().getString(R.string.confirm), new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
            @Override
            public void onClick2(CustomDialog dialog) {
                FinishActivityManager.getInstance().finishAll();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered at the end of initViews.
        EventBus.getDefault().unregister(this);
        groupPresenter.destroy();
    }

}
