package com.zenrafen.live.coco.module.video.view;

import android.view.View;

/**
 * Page events of a paging RecyclerView (utils.ViewPagerLayoutManager).
 */
public interface OnViewPagerListener {

    /** The first page has been laid out and attached. */
    void onInitComplete(View view);

    /** A page left the screen; isNext tells the scroll went forward. */
    void onPageRelease(boolean isNext, int position, View view);

    /** Scrolling settled on a page; isBottom tells it is the last one. */
    void onPageSelected(int position, boolean isBottom, View view);
}
