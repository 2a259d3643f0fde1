/*
 * Loads the user's whole follow list once and shows it in a RecyclerView with sticky headers,
 * dividers and a nickname search. Load-more is disabled, and pull-to-refresh only triggers the
 * fetch; the presenter delivers the list to showHistory. After one successful load, later pulls
 * just close the spinner without asking again. users keeps the full copy, so search can filter it
 * and restore it.
 */
package com.zenrafen.live.coco.module.everyone.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.ChatWithListAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;
import com.zenrafen.live.coco.presenter.ChatHistoryPresenter;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.ui.sticky.DividerDecoration;
import com.zenrafen.live.coco.ui.sticky.StickyRecyclerHeadersDecoration;

import java.util.ArrayList;

public class ChatWithListActivity extends BaseActivity implements ChatHistoryView<FollowUserBean> {
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.reyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    LinearLayoutManager layoutManager;
    ChatWithListAdapter adapter;
    ChatHistoryPresenter presenter;
    UserDialog userDialog;
    /**
     * Copy of the last loaded list; search filters this list, not what the adapter currently
     * shows.
     */
    ArrayList<FollowUserBean> users = new ArrayList<>();

    /**
     * Set after the first non-null reply; from then on a refresh does not reload.
     */
    boolean loaded = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_with_list;
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(R.color.transparent)
                .keyboardEnable(true);
        immersionBar.init();
    }
    @Override
    protected void initViews() {
        titleBar.setLeftTextWithListener(getResources().getString(R.string.left_arrow), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        presenter = new ChatHistoryPresenter(this);
        layout.setEnableLoadMore(false);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each pull asks the presenter until a list arrives; after that the spinner is
                // closed at once.
                if (!loaded) {
                    presenter.loadFollowList(getLoginBean().getUsername());
                } else {
                    layout.finishRefresh();
                }
            }
        });
        userDialog = new UserDialog(this, getLoginBean().getUsername());
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatWithListAdapter(this, this);
        recyclerView.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration headersDecoration =
                new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
        recyclerView.addItemDecoration(new DividerDecoration(this));
        // Invalidates the sticky headers on every full data change so they follow the new list,
        // including filtered results.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });
        // Fires the refresh listener 150 ms after setup, which loads the list.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterUsers(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterUsers(newText);
                return true;
            }
        });
    }

    /**
     * Case-insensitive substring match on nickname over users; for example, "AN" matches "Hannah".
     * An empty or null query shows every user again.
     */
    private void filterUsers(String query) {
        if (!TextUtils.isEmpty(query)) {
            ArrayList<FollowUserBean> filterList = new ArrayList<>();
            for (FollowUserBean bean : users) {
                if (bean.getNickname().toLowerCase().contains(query.toLowerCase())) {
                    filterList.add(bean);
                }
            }
            adapter.setUsers(filterList);
        } else {
            adapter.setUsers(users);
        }
    }

    @Override
    public void showHistory(ArrayList<FollowUserBean> output) {
        // A null reply only ends the spinner. loaded stays false, so the next pull tries again and
        // the current list stays on screen.
        if (output == null) {
            layout.finishRefresh();
            return;
        }
        // users is replaced rather than appended, because each reply is the full list.
        users.clear();
        users.addAll(output);
        loaded = true;
        adapter.setUsers(output);
        layout.finishRefresh();
    }

    @Override
    public void showUserInfo(String message,int type) {
        // Every type only refreshes the dialog; the type value is not checked here.
        userDialog.refreshUserInfo(message);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity goes away.
        presenter.destroy();
        super.onDestroy();
    }
}
