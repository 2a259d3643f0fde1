/*
 * Shows the user's followers page by page, 30 per page, with pull-to-refresh, load-more and a
 * nickname search. Both pull and load-more call presenter.loadFollowers with the same pageBean.
 * The presenter answers through showHistory, which appends to pageBean and gives the adapter all
 * the rows loaded so far. A refresh calls pageBean.clear first, and showHistory treats an empty
 * pageBean as the sign that a refresh has finished. Search filters only pages already loaded, and
 * showUserInfo opens or updates the user dialog.
 */
package com.zenrafen.live.coco.module.everyone.activity;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.ChatHistoryAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;
import com.zenrafen.live.coco.presenter.ChatHistoryPresenter;
import com.zenrafen.live.coco.ui.TitleBar;

import java.util.ArrayList;

public class ChatHistoryActivity extends BaseActivity implements ChatHistoryView<FollowUserBean> {
    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    ChatHistoryAdapter adapter;
    ChatHistoryPresenter presenter;
    UserDialog userDialog;

    /**
     * Holds the loaded rows; 30 is the page size that showHistory compares each reply against.
     */
    PageBean<FollowUserBean> pageBean = new PageBean<>(30);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_history;
    }

    @Override
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this)
                .titleBar(R.id.titleBar)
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
        }).setTitleText(getResources().getString(R.string.history_title));
        presenter = new ChatHistoryPresenter(this);
        userDialog = new UserDialog(this, getLoginBean().getUsername());
        adapter = new ChatHistoryAdapter(this, null, this);
        lv.setAdapter(adapter);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first lets showHistory see empty data and end the refresh spinner.
                pageBean.clear();
                presenter.loadFollowers(getLoginBean().getUsername(), pageBean);
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadFollowers(getLoginBean().getUsername(), pageBean);
            }
        });
        // Fires the refresh listener 150 ms after setup, which loads the first page.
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
     * Case-insensitive substring match on nickname over the loaded rows; for example, the query
     * "an" keeps "Ann" and "Dana". An empty or null query restores the full list.
     */
    private void filterUsers(String query) {
        if (!TextUtils.isEmpty(query)) {
            ArrayList<FollowUserBean> filterList = new ArrayList<>();
            for (FollowUserBean bean : pageBean.getData()) {
                if (bean.getNickname().toLowerCase().contains(query.toLowerCase())) {
                    filterList.add(bean);
                }
            }
            adapter.setItems(filterList);
        } else {
            adapter.setItems(pageBean.getData());
        }
    }

    @Override
    public void showHistory(ArrayList<FollowUserBean> output) {
        // Data that is empty before appending marks this as a refresh reply, so the refresh
        // spinner ends; load-more is ended on every reply.
        if (pageBean.getData().size() == 0) {
            layout.finishRefresh();
        }
        layout.finishLoadMore();
        if (output != null) {
            pageBean.addData(output);
            adapter.setItems(pageBean.getData());
            // A short page means there is no more data: with a page size of 30, a reply of 12 rows
            // turns load-more off, while 30 rows leaves it on. A null reply changes nothing.
            boolean isLoadMore = output.size() >= pageBean.getPageSize();
            if (!isLoadMore) {
                layout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showUserInfo(String message, int type) {
        // Type 0 opens the dialog with the message; any other type refreshes the dialog's content.
        if (type==0){
            userDialog.show(message);
        }else {
            userDialog.refreshUserInfo(message);
        }

    }
}
