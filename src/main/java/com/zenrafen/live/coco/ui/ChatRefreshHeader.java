/*
 * Refresh header for SmartRefreshLayout that shows only a 25dp spinning ProgressBar, centered
 * horizontally and pinned to the bottom of the header. Every state and drag callback is empty, so
 * the spinner looks the same whatever the drag distance or refresh state.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ChatRefreshHeader extends RelativeLayout implements RefreshHeader {
    ProgressBar progressBar;
    public ChatRefreshHeader(Context context) {
        this(context,null);
    }

    public ChatRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ChatRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context);
        LayoutParams layoutParams = new LayoutParams(dpToPx(25), dpToPx(25));
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in along with the content as the user pulls.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... primaryColors) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // Zero means the layout closes the header with no delay once refreshing finishes, whether
        // or not it succeeded.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onMoving(boolean success, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {

    }

    /**
     * The cast truncates toward zero: 25dp at density 2.0 gives 50px, while 0.4dp at density 1.5
     * gives 0.6, which becomes 0.
     */
    public int dpToPx(float dp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
