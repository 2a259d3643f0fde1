// Stand-in for the SmartRefreshLayout library: a header view that a refresh layout drives.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshHeader {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(int... colors);

    void onInitialized(RefreshKernel kernel, int height, int maxDragHeight);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    /** The finger was lifted past the header height: a refresh is about to start. */
    void onReleased(RefreshLayout layout, int height, int maxDragHeight);

    /** The refresh runs now; the header may start its animation. */
    void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight);

    /** Returns how many ms the layout waits before it retracts the header. */
    int onFinish(RefreshLayout layout, boolean success);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
