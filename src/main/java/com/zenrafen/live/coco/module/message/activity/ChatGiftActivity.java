/*
 * Lists the current user's chat gifts in a pull-to-refresh RecyclerView fed by ChatGiftPresenter.
 * The presenter answers through showList or showError with the page index it loaded. A refresh
 * clears pageBean and loads from the start. The adapter's load-more fetches further pages while
 * pageBean reports one, and tapping the empty view retries. When the adapter reports diamonds
 * received, a chained scale animation shows the amount and then hides it.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.ChatGiftAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.module.message.bean.ChatGiftBean;
import com.zenrafen.live.coco.module.message.view.LoadView;
import com.zenrafen.live.coco.presenter.ChatGiftPresenter;
import com.zenrafen.live.coco.ui.EmptyView;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.List;

public class ChatGiftActivity extends BaseActivity implements LoadView<ChatGiftBean> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.iv_diamond)
    ImageView ivDiamond;
    @BindView(R.id.tv_diamond_amount)
    TextView tvDiamondAmount;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Paging state handed to every load call; it is cleared on refresh and marked with noNext once
     * no more pages should be requested.
     */
    PageBean pageBean = new PageBean<>(100);
    ChatGiftAdapter adapter;
    ChatGiftPresenter presenter;
    EmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return 2131361823;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(2131034169);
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
        presenter = new ChatGiftPresenter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatGiftAdapter(this);
        recyclerView.setAdapter(adapter);

        // The refresh layout's own load-more is off; paging goes through the adapter's load-more
        // listener instead.
        layout.setEnableLoadMore(false);
        // The 150 ms post runs after this method returns, by which time the refresh listener below
        // is set, so autoRefresh triggers the first load.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageBean.clear();
                presenter.loadGifts(getUserInfo().getUsername(), pageBean);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Mlog.logError("onLoadMoreRequested-----------");
                // Once pageBean has no next page, the adapter is told loading has ended, so it
                // stops asking.
                if (pageBean.hasNext()) {
                    presenter.loadGifts(getUserInfo().getUsername(), pageBean);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        emptyView = new EmptyView(this);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with the current pageBean as it stands, without clearing it first.
                presenter.loadGifts(getUserInfo().getUsername(), pageBean);
            }
        });
        adapter.setCallback(new ChatGiftAdapter.getDiamondsCallBack() {
            @Override
            public void onDiamondsReceived(int diamonds) {
                showDiamondAnimation(diamonds);
            }
        });
    }

    @Override
    public void showList(List<ChatGiftBean> list, int currentPageIndex) {
        Mlog.logError("loadingSuccess:---currentPageIndex=" + currentPageIndex);

        // An empty first page shows the empty view with its text; an empty later page only stops
        // further paging.
        if (currentPageIndex == 0 && list.size() == 0) {
            adapter.setEmptyView(emptyView);
            emptyView.setEmptyText(getResources().getString(2131690116));
        }
        if (currentPageIndex > 0 && list.size() == 0) {
            pageBean.noNext();
        }

        if (currentPageIndex == 0) {
            // A first page of 30 items or fewer ends paging: 25 items disables load-more, while 31
            // leaves it on.
            if (list.size() <= 30) {
                pageBean.noNext();
            }

            adapter.replaceData(list);
        } else {

            adapter.addData(list);
        }
        // Both indicators are stopped on every successful load, whichever one started the request.
        layout.finishRefresh();
        adapter.loadMoreComplete();

    }

    @Override
    public void showError(Throwable t, int currentPageIndex) {
        layout.finishRefresh();
        Mlog.logError("loadingFail:---currentPageIndex=" + currentPageIndex);
        // A failed first page shows the tappable empty view for retry; a failed later page marks
        // load-more as failed.
        if (currentPageIndex == 0) {
            adapter.setEmptyView(emptyView);
        } else {
            adapter.loadMoreFail();
        }
    }


    public void showDiamondAnimation(int diamonds) {
        ivDiamond.setVisibility(View.VISIBLE);

        tvDiamondAmount.setVisibility(View.VISIBLE);
        // For 5 diamonds the text reads "+ 5".
        tvDiamondAmount.setText("+ " + diamonds);
        Animation scaleAnimation = AnimationUtils.loadAnimation(this, com.zenrafen.live.coco.R.anim.diamond_scale_up);
        final Animation scaleAnimation1 = AnimationUtils.loadAnimation(this, com.zenrafen.live.coco.R.anim.diamond_scale_out);
        scaleAnimation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDiamond.setVisibility(View.GONE);
                tvDiamondAmount.setVisibility(View.GONE);
                tvDiamondAmount.clearAnimation();
                tvDiamondAmount.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The chain runs scale-up on the amount text, then scale-out on the diamond icon, and
        // finally hides both and clears the text's animation.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDiamond.startAnimation(scaleAnimation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvDiamondAmount.startAnimation(scaleAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown.
        presenter.destroy();
    }
}
