package com.zenrafen.live.coco.ui.swipemenulistview;

/**
 * Fills the swipe menu of a list row; called once for each row view that SwipeMenuListView builds.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
