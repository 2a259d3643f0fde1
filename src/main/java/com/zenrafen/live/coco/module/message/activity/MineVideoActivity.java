/*
 * Lists the logged-in user's videos in a two-column grid. When getPrime_video2Web() returns 1, it
 * instead shows only an empty view carrying getWebRTC_msg and never requests data. Otherwise a
 * delayed auto-refresh triggers the first load, and later pages come from the adapter's own load
 * more. The presenter replies through showList or showError, where refreshType 0 means a refresh
 * and any other value means an append. Tapping an item's child view opens ShowPromotedActivity for
 * that story.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.MyVideoAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.module.message.bean.MyVideoBean;
import com.zenrafen.live.coco.module.message.view.LoadView;
import com.zenrafen.live.coco.presenter.MyVideoPresent;
import com.zenrafen.live.coco.ui.EmptyView;
import com.zenrafen.live.coco.ui.TitleBar;

import java.util.List;

public class MineVideoActivity extends BaseActivity implements LoadView {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout layout;


    MyVideoPresent presenter;
    EmptyView emptyView;
    MyVideoAdapter adapter;
    String username;
    /**
     * Twenty items per page; page.hasNext() decides whether load more requests another page.
     */
    PageBean page = new PageBean<>(20);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_video;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(R.color.white);
        immersionBar.init();
    }

    @Override
    protected void initViews() {

        titleBar.setLeftTextWithListener(getResources().getString(R.string.title_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitleText("My Videos");
        username = getLoginBean().getUsername();
        presenter = new MyVideoPresent(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new MyVideoAdapter(this);
        recyclerView.setAdapter(adapter);

        if (getLoginBean().getPrime_video2Web() == 1) {
            // Disabling the layout stops pull-to-refresh. No listeners are set in this branch, so
            // no request is ever made.
            layout.setEnabled(false);
            emptyView = new EmptyView(this);
            emptyView.setEmptyText(getLoginBean().getWebRTC_msg());
            adapter.setEmptyView(emptyView);
        } else {
            // Paging is driven by the adapter's load more instead of the refresh layout's.
            layout.setEnableLoadMore(false);
            // The delayed autoRefresh runs after initViews returns, by which point the refresh
            // listener below is attached.
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    layout.autoRefresh();
                }
            }, 150);

            layout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    presenter.loadVideos(username, page, true);
                }
            });
            // Created here but attached to the adapter only by showList or showError. Clicking it
            // retries a first-page load.
            emptyView = new EmptyView(this);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.loadVideos(username, page, true);
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (page.hasNext()) {
                        presenter.loadVideos(username, page, false);
                    } else {
                        // Passing true hides the end-of-list footer.
                        adapter.loadMoreEnd(true);
                    }
                }
            }, recyclerView);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    MyVideoBean bean = (MyVideoBean) adapter.getItem(position);
                    final Intent intent = new Intent(MineVideoActivity.this, ShowPromotedActivity.class);
                    // The PromotedListBean is built from the tapped video's story fields and
                    // passed with video_type 2.
                    intent.putExtra("promoted_listbean", PromotedListBean.getShowPromotedBean(bean.getStory(), bean.getStory_id(),bean.getNickname(),bean.getUsername(),bean.getImage()));
                    intent.putExtra("video_type", 2);
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void showList(List list, int refreshType) {

        // An empty first page sets the empty text first. The replaceData branch below then also
        // runs, leaving no rows, so the empty view shows.
        if (refreshType == 0 && list.size() == 0) {
            emptyView.setEmptyText(getResources().getString(R.string.einaasd_data_empty));
            adapter.setEmptyView(emptyView);
            layout.finishRefresh();
        }
        if (refreshType == 0) {
            adapter.replaceData(list);
            layout.finishRefresh();
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showError(Throwable throwable, int refreshType) {
        // A failed refresh shows the network-error text in the empty view. A failed append only
        // marks load more as failed.
        if (refreshType == 0) {
            emptyView.setEmptyText(getResources().getString(R.string.einaasd_net_eerro));
            adapter.setEmptyView(emptyView);
            layout.finishRefresh();
        } else {
            adapter.loadMoreFail();
        }
    }
}
