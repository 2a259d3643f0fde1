/*
 * Shows users linked to the logged-in account, or searches users on the server when listType is
 * 2004. initViews reads the type from the intent and sets the title. It then wires one of two
 * paths. In search mode, submitting a query calls presenter.searchFollowUsers. In paged mode,
 * SmartRefreshLayout refresh and load-more call loadData, which asks the presenter for the page
 * that pageBean tracks. The presenter answers through showHistory, which either replaces the list
 * or appends to pageBean and redraws it. In paged mode the search box only filters rows already
 * held in pageBean, and showUserInfo opens or refreshes the user dialog.
 */
package com.zenrafen.live.coco.module.settings.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.adapter.FollowListAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;
import com.zenrafen.live.coco.presenter.FollowListPresenter;
import com.zenrafen.live.coco.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注相关的用户列表，也用于搜索用户
 */

public class FollowListActivity extends BaseActivity implements ChatHistoryView<FollowUserBean> {

    /**
     * Pull-to-refresh container for the paged modes; it is disabled in search mode, where no
     * refresh listeners are attached.
     */
    @BindView(2131231239)
    SmartRefreshLayout layout;

    @BindView(2131231289)
    ListView lv;
    @BindView(2131231436)
    FrameLayout searchContainer;
    @BindView(2131231437)
    SearchView searchView;
    @BindView(2131231642)
    TextView tvNoMatch;
    @BindView(2131231543)
    TitleBar titleBar;

    FollowListAdapter adapter;
    FollowListPresenter presenter;
    UserDialog userDialog;
    LoadingDialog loadingDialog;

    /**
     * Read from the intent in initViews; it picks the title, the presenter call in loadData and
     * the branch taken in showHistory.
     */
    int listType;//关注列表的类型


    /**
     * Holds every row loaded so far, with a page size of 30. Refresh clears it, and showHistory
     * treats an empty pageBean as the sign that a response answers a refresh.
     */
    PageBean<FollowUserBean> pageBean = new PageBean<>(30);


    /**
     * Set in showHistory: true only when the last page came back full.
     */
    boolean hasMore = false;


    @Override
    protected int getLayoutId() {
        return 2131361835;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(2131034169)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initViews() {

        titleBar.setLeftTextWithListener(getResources().getString(2131689549), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // With no extra in the intent the type falls back to 2001.
        listType = getIntent().getIntExtra("sEttiNgs_friENds", 2001);

        // A value outside 2001–2004 leaves the title unset, and loadData then requests nothing.
        switch(listType){

            case 2001:
                titleBar.setTitleRes(2131689985);
                break;

            case 2002:
                titleBar.setTitleRes(2131689983);
                break;

            case 2003:
                titleBar.setTitleRes(2131689982);
                break;

            case 2004:
                titleBar.setTitleRes(2131690070);
                break;

            default:
                break;
        }

        presenter = new FollowListPresenter(this);
        // The dialog and the adapter both take the current username, read from the login bean when
        // the screen starts.
        userDialog = new UserDialog(this,getLoginBean().getUsername());
        loadingDialog = new LoadingDialog(this);

        adapter = new FollowListAdapter(this,this,getLoginBean().getUsername());
        lv.setAdapter(adapter);

        // The search box is shown in every mode; what it does depends on the branch below.
        searchContainer.setVisibility(View.VISIBLE);

        // 搜索模式：提交关键字后由服务器搜索
        if (listType == 2004){
            // The adapter acts as the scroll listener only in search mode.
            lv.setOnScrollListener(adapter);
            layout.setEnabled(false);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // This dialog is dismissed in the search branch of showHistory once results
                    // arrive.
                    loadingDialog.show();
                    presenter.searchFollowUsers(query,getLoginBean().getUsername());
                    // Returning false lets SearchView go on with its default handling of the
                    // submit.
                    return false;
                }
                @Override
                public boolean onQueryTextChange(String newText) {
                    return false;
                }
            });

        }else {
            layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Clearing first makes the request start again from an empty list, so
                    // showHistory calls finishRefresh when the reply comes.
                    pageBean.clear();
                    loadData();
                }
            });

            layout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Load-more keeps pageBean as it is, so the new rows are appended after the
                    // ones already held.
                    loadData();
                }
            });

            // Starts the first load: after 150 ms autoRefresh fires the refresh listener above,
            // which clears pageBean and calls loadData.
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.autoRefresh();
                }
            },150);


            // Both submit and every keystroke filter locally, with no network call.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filterByKeyword(query);
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filterByKeyword(newText);
                    return false;
                }
            });

        }


    }



    // 在已加载的列表中按昵称过滤
    public void filterByKeyword(String keyword){

        // Always filters the full loaded set in pageBean, not the list now shown. So making the
        // keyword shorter widens the result again.
        List<FollowUserBean> all = pageBean.getData();
        List<FollowUserBean> result = null;
        // An empty or null keyword restores every loaded row. Otherwise the match is a
        // case-insensitive substring test on the nickname; for example "an" keeps "Anna" and "Dan"
        // but drops "Bob".
        if (!TextUtils.isEmpty(keyword)){
            result = new ArrayList<>();

            for (FollowUserBean user : all){
                String nickname = user.getNickname();
                if (nickname.toLowerCase().contains(keyword.toLowerCase()))  {
                    for (FollowUserBean temp : result){
                        String tempNickname = temp.getNickname();
                        if (!tempNickname.toLowerCase().contains(keyword.toLowerCase())){
                            result.remove(temp);
                        }
                    }
                    result.add(user);
                }
            }

            // With no match, the list is empty. tvNoMatch is only used in search mode.
            adapter.setItems(result);

        } else{
            adapter.setItems(all);
        }

    }




    /**
     * Sends the username and pageBean to the presenter call that fits listType. Type 2004 and any
     * unknown type fall to default and request nothing.
     */
    private void loadData(){
        String username = getLoginBean().getUsername();
        switch(listType){
            case 2001:
                presenter.loadFollowList(username,pageBean);
                break;
            case 2002:
                presenter.loadFanList(username,pageBean);
                break;
            case 2003:
                presenter.loadFollowedList(username,pageBean);
                break;
            default:
                break;
        }
    }


    @Override
    public void showHistory(ArrayList<FollowUserBean> history) {
        
        // Search results replace the list wholesale. tvNoMatch shows when the result is null or
        // empty, and focus leaves the search box.
        if (listType == 2004){
            adapter.setItems(history);
            if (history == null || history.size() == 0)
                tvNoMatch.setVisibility(View.VISIBLE);
            else
                tvNoMatch.setVisibility(View.GONE);
            loadingDialog.dismiss();
            searchView.clearFocus();
        }else{
            // Checked before addData: an empty pageBean means this reply answers a refresh, so
            // only then is the refresh indicator stopped. The load-more indicator is stopped on
            // every reply.
            if (pageBean.getData().size() == 0){
                layout.finishRefresh();
            }
            layout.finishLoadMore();
            // A null reply leaves pageBean and the shown rows unchanged.
            if (history != null){
                pageBean.addData(history);
                adapter.setItems(pageBean.getData());
                // For example, 30 rows with page size 30 gives hasMore true. 12 rows gives false,
                // and finishLoadMoreWithNoMoreData() is then called.
                hasMore = history.size() >= pageBean.getPageSize();
                if (!hasMore){
                    layout.finishLoadMoreWithNoMoreData();
                }
            }
    
        }
        
        
    }
    
    

    @Override
    public void showUserInfo(String username, int action) {

        // Action 0 opens the dialog for the user; any other value refreshes the dialog's contents.
        if (action == 0){
            userDialog.show(username);
        }else{
            userDialog.refreshUserInfo(username);
        }

    }



    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity's own teardown.
        presenter.destroy();
        super.onDestroy();
        System.gc();
    }
}
