/*
 * Shows a vertically scrolling list of promoted videos, starting at the index passed in the
 * intent. initViews reads the list and start index, builds the adapter on a vertical
 * ViewPagerLayoutManager, and registers the listeners. When a page is selected, its player starts
 * and requestStory sends the page's video id. Releasing the current page stops its player, and
 * pull-down and load-more jump to the last and first video. VideoViewManager holds the current
 * player, which the lifecycle methods pause, resume and release.
 */
package com.zenrafen.live.coco.module.video.activity;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import butterknife.BindView;

import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.VideoAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.model.biz.PromotedBiz;
import com.zenrafen.live.coco.model.biz.impl.IPromotedBiz;
import com.zenrafen.live.coco.module.video.view.OnViewPagerListener;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.TikTokController;
import com.zenrafen.live.coco.utils.Utils;
import com.zenrafen.live.coco.utils.ViewPagerLayoutManager;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ViewPageLayoutActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    VideoAdapter adapter;
    ArrayList<PromotedListBean> promotedList;
    PromotedBiz promotedBiz;
    private CommonPresenter presenter;
    ViewPagerLayoutManager layoutManager;
    /**
     * Index of the last selected page, starting at 0. onPageRelease compares released positions
     * against it, so before any selection only page 0 can have its player stopped.
     */
    private int currentPosition;
    /**
     * Index taken from the intent. It is used both for the initial scroll and for the video id
     * sent when the first page finishes laying out.
     */
    private int startPosition;
    int screenWidth;
    int screenHeight;
    @BindView(R.id.layout)
    SmartRefreshLayout layout;
    private TikTokController tikTokController;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_pagerlayout;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {

        promotedList = (ArrayList<PromotedListBean>) getIntent().getSerializableExtra("promoted_listbean");
        // The position arrives as a string extra and must parse as a decimal integer, because
        // Integer.parseInt throws NumberFormatException otherwise, and also when the extra is
        // absent.
        startPosition = Integer.parseInt(getIntent().getStringExtra("INTEM_POSITION"));

        promotedBiz = new IPromotedBiz();
        presenter = new CommonPresenter();

        new PlayerConfig.Builder()
                .enableMediaCodec()
                .setLooping()
                .build();

        tikTokController = new TikTokController(this);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        layoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoAdapter(R.layout.item_video, this, screenWidth, screenHeight, presenter,promotedList);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(promotedList);
        // startPosition must fall inside promotedList, because onInitComplete later reads the
        // entry at that index.
        recyclerView.scrollToPosition(startPosition);

        // Pulling down wraps around to the last video
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The header closes at once, and the jump runs 1000 ms later on the layout's
                // handler. The current player is released before scrolling, and whatever player
                // the manager reports afterwards is started, if there is one.
                layout.finishRefresh();
                layout.postDelayed(() -> {
                    VideoViewManager.instance().releaseVideoPlayer();
                    // With 5 videos this scrolls to index 4 with no offset, putting the last video
                    // at the top.
                    layoutManager.scrollToPositionWithOffset(promotedList.size() - 1, 0);
                    if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
                        VideoViewManager.instance().getCurrentVideoPlayer().start();
                    }
                }, 1000);
            }
        });

        // Loading more wraps around to the first video
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                layout.finishLoadMore();
                layout.postDelayed(() -> {
                    VideoViewManager.instance().releaseVideoPlayer();
                    // Same sequence as the refresh case, but it goes to index 0, so scrolling past
                    // the end returns to the first video.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
                        VideoViewManager.instance().getCurrentVideoPlayer().start();
                    }
                }, 1000);
            }
        });

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                Mlog.logError("onInitComplete------------------");
                // The cast requires every child of the list to be bound by VideoAdapter as a
                // VideoViewHolder.
                VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView.getChildViewHolder(view);
                viewHolder.getPlayer().start();
                // Uses startPosition rather than currentPosition because the first page laid out
                // is the one scrolled to in initViews, and currentPosition has not been set yet.
                String storyid = Utils.getVideoId(promotedList.get(startPosition).getStory());
                requestStory(storyid);
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                // Only the page recorded as current has its player stopped, and only when the
                // holder has a player. Other released pages are left untouched.
                if (currentPosition == position) {
                    VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView.getChildViewHolder(view);
                    if (viewHolder.getPlayer() != null) {
                        viewHolder.getPlayer().stopPlayback();
                    }
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom, View view) {
                VideoAdapter.VideoViewHolder viewHolder = (VideoAdapter.VideoViewHolder) recyclerView.getChildViewHolder(view);
                viewHolder.getPlayer().start();
                // currentPosition is updated before the lookup so the video id and later
                // onPageRelease checks both refer to the newly selected page.
                currentPosition = position;
                String storyid = Utils.getVideoId(promotedList.get(currentPosition).getStory());
                requestStory(storyid);
            }
        });
    }

    public void requestStory(String storyid) {
        // Sends the logged-in username, the video id and 0. The work runs on the IO scheduler and
        // the callbacks on the main thread, and none of the callbacks act on the result.
        promotedBiz.downloadPromotedVideo(getLoginBean().getUsername(), storyid, 0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseBody s) {
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The manager can report no current player, so resume is skipped in that case. The same
        // applies to pause in onPause.
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().pause();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player when the screen is destroyed, so it does not outlive this
        // activity.
        VideoViewManager.instance().releaseVideoPlayer();
        adapter = null;
    }


    @Override
    public void onBackPressed() {
        // The player gets the first chance to handle back. The activity closes when there is no
        // player or the player returns false.
        if (VideoViewManager.instance().getCurrentVideoPlayer() == null
                || !VideoViewManager.instance().getCurrentVideoPlayer().onBackPressed()) {
            super.onBackPressed();
        }
    }
}
