/*
 * Lays out a RecyclerView as a one-item-at-a-time pager by pairing LinearLayoutManager with a
 * PagerSnapHelper, and turns scroll and child-attach events into page callbacks on an
 * OnViewPagerListener. onAttachedToWindow must run first: it attaches the snap helper, stores the
 * RecyclerView and registers the child listener that onDetachedFromWindow removes. Page selection
 * is reported when scrolling goes idle, and first-page readiness when a child attaches. Release is
 * reported when a child detaches, with the direction read from the last scroll delta that the
 * scroll overrides store.
 */
package com.zenrafen.live.coco.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrafen.live.coco.module.video.view.OnViewPagerListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    /**
     * Snaps so that one item settles in view after each fling. Its findSnapView gives the current
     * page.
     */
    private PagerSnapHelper snapHelper;
    private OnViewPagerListener viewPagerListener;
    private RecyclerView recyclerView;
    // last scroll delta; its sign tells the scroll direction
    private int scrollOffset = 0;

    /**
     * Uses a non-reversed layout.
     */
    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // The listener added here is removed again in onDetachedFromWindow.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            // Only the idle state reports to the listener, and only when getChildCount() equals VERTICAL (1).
            case RecyclerView.SCROLL_STATE_IDLE:
                View viewIdle = snapHelper.findSnapView(this);
                if (viewIdle != null) {
                    int positionIdle = this.getPosition(viewIdle);
                    // The second argument is true when the snapped item is the last one in the
                    // adapter.
                    if (viewPagerListener != null && this.getChildCount() == RecyclerView.VERTICAL) {
                        viewPagerListener.onPageSelected(positionIdle, positionIdle == this.getItemCount() - 1, viewIdle);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                View viewDrag = snapHelper.findSnapView(this);
                if (viewDrag != null) {
                    this.getPosition(viewDrag);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                View viewSettling = snapHelper.findSnapView(this);
                if (viewSettling != null) {
                    this.getPosition(viewSettling);
                }
                break;
        }
    }

    @Override
    public int scrollVerticallyBy(int distance, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating, so a child recycled during this scroll sees this delta in its
        // detach callback.
        scrollOffset = distance;
        return super.scrollVerticallyBy(distance, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int distance, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = distance;
        return super.scrollHorizontallyBy(distance, recycler, state);
    }

    /**
     * May be null. Every callback checks for it before use.
     */
    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.viewPagerListener = listener;
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            Mlog.logError("onChildViewAttachedToWindow:"+getChildCount());
            // With exactly one child laid out, this attached view is the first page, so the
            // listener is told the pager is ready.
            if (viewPagerListener != null && getChildCount() == RecyclerView.VERTICAL) {
                viewPagerListener.onInitComplete(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            Mlog.logError("onChildViewDetachedFromWindow:"+getChildCount()+"  "+scrollOffset);
            // A delta of 0 or more, including the initial 0, reports true. Only a negative last
            // delta reports false.
            if (scrollOffset >= 0) {
                if (viewPagerListener != null) {
                    viewPagerListener.onPageRelease(true, getPosition(view),view);
                }
            } else {
                if (viewPagerListener != null) {
                    viewPagerListener.onPageRelease(false, getPosition(view),view);
                }
            }
        }
    };
}
