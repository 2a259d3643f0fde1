package com.zenrafen.live.coco.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenrafen.live.coco.module.video.view.OnViewPagerListener;

/**
 * Linear layout with a PagerSnapHelper, so scrolling settles on one item at a time. Page events go
 * to OnViewPagerListener.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;
    private OnViewPagerListener viewPagerListener;
    private RecyclerView recyclerView;
    // last scroll delta; its sign tells the scroll direction
    private int scrollOffset = 0;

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
    public void d(RecyclerView view) {
        super.d(view);
        // Each call here adds another attach listener to the given view.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void l(int state) {
        switch (state) {
            // Only the idle state reports to the listener, and only when z() equals VERTICAL.
            case RecyclerView.SCROLL_STATE_IDLE:
                View viewIdle = snapHelper.findSnapView(this);
                if (viewIdle != null) {
                    int positionIdle = this.d(viewIdle);
                    if (viewPagerListener != null && this.z() == RecyclerView.VERTICAL) {
                        viewPagerListener.onPageSettled(positionIdle, positionIdle == this.J() - 1, viewIdle);
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                View viewDrag = snapHelper.findSnapView(this);
                if (viewDrag != null) {
                    this.d(viewDrag);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                View viewSettling = snapHelper.findSnapView(this);
                if (viewSettling != null) {
                    this.d(viewSettling);
                }
                break;
        }
    }

    @Override
    public int b(int distance, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Kept so the detach callback can read the sign of the most recent distance.
        scrollOffset = distance;
        return super.b(distance, recycler, state);
    }

    @Override
    public int a(int distance, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollOffset = distance;
        return super.a(distance, recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.viewPagerListener = listener;
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            Mlog.logError("onChildViewAttachedToWindow:"+z());
            if (viewPagerListener != null && z() == RecyclerView.VERTICAL) {
                viewPagerListener.onPageAttached(view);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            Mlog.logError("onChildViewDetachedFromWindow:"+z()+"  "+scrollOffset);
            // Zero or positive counts as true, negative as false. The value is whatever the last
            // recorded scroll passed in.
            if (scrollOffset >= 0) {
                if (viewPagerListener != null) {
                    viewPagerListener.onPageDetached(true, d(view),view);
                }
            } else {
                if (viewPagerListener != null) {
                    viewPagerListener.onPageDetached(false, d(view),view);
                }
            }
        }
    };
}
