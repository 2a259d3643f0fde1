/*
 * ConstraintLayout whose child can be dragged to the right with ViewDragHelper and then settles
 * either back at 0 or fully out at screen width. Touch events go to the helper, and computeScroll
 * keeps the settle animation running. The callback mirrors each position into the child's margins
 * and reports left divided by screen width to the SlidingListener. On release, a drag begun at the
 * right edge is judged by closeThreshold, and any other drag by openThreshold.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zenrafen.live.coco.utils.Mlog;

public class ClearScreenLayout extends ConstraintLayout {

    private ViewDragHelper dragHelper;
    private Context context;
    private int screenWidth;
    private int screenHeight;
    private float openThreshold;//打开阈值
    private float closeThreshold;//关闭阈值
    private SlidingListener slidingListener;//滑动监听

    public ClearScreenLayout(Context context) {
        super(context);
        init(context);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        this.context=context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // Both are fractions of screen width; on a 1080px-wide screen, open is 432px and close is
        // 324px.
        openThreshold = screenWidth * 0.4f;
        closeThreshold = screenWidth * 0.3f;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Right-edge tracking is what makes onEdgeDragStarted fire and set the dragging flag.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_RIGHT);
    }

    public void setSlidingListener(SlidingListener slidingListener){
        this.slidingListener=slidingListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        result = dragHelper.shouldInterceptTouchEvent(ev);
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Consumes every event so the helper sees the whole gesture, even when no child would take
        // it.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Advances the settle animation one step per frame and redraws until the helper reports it
        // is done.
        if (dragHelper!=null&&dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    class DragCallback extends ViewDragHelper.Callback{
        /**
         * True only between a right-edge drag start and the next release, which resets it.
         */
        private boolean dragging=false;
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            Mlog.logError(child.getId()+"---"+pointerId);
            return true;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            Mlog.logError(edgeFlags+"---"+pointerId);
            if (edgeFlags==ViewDragHelper.EDGE_RIGHT){
                dragging=true;
            }
            // Reuses the captured view if there is one, otherwise child 0, so an edge drag always
            // has a view to move.
            dragHelper.captureChildView(dragHelper.getCapturedView() == null? getChildAt(0):dragHelper.getCapturedView(), pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // For example, left 540 on a 1080px screen reports 0.5.
            float fraction = left/(float)screenWidth;
            if (slidingListener!=null){
                slidingListener.onSlide(fraction);
            }
            LayoutParams layoutParams = (LayoutParams) changedView.getLayoutParams();
            // Shifts both margins by left so the child keeps its width in layout while offset.
            layoutParams.leftMargin = left;
            layoutParams.rightMargin = -left;
            changedView.setLayoutParams(layoutParams);
        }

        @Override
        public int clampViewPositionVertical(View child, int left, int dx) {
            return 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Leftward moves stop at 0, and there is no cap on the right.
            return left<=0?0:left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            Mlog.logError(xvel+"---"+yvel);
            if (dragging){
                // Edge drag: if more than closeThreshold of the screen still lies right of the
                // child's left edge, the child returns to 0; otherwise it goes to screen width. At
                // 1080px, left 800 leaves 280 < 324 and goes out, while left 700 leaves 380 and
                // comes back.
                if (screenWidth-releasedChild.getLeft()>closeThreshold){
                    dragHelper.settleCapturedViewAt(0, 0);
                }else{
                    dragHelper.settleCapturedViewAt(screenWidth, 0);
                }
            }else{
                // Other drags go out once left reaches openThreshold: at 1080px, 432 or more
                // settles at 1080, and anything less returns to 0.
                if (releasedChild.getLeft()>=openThreshold) {
                    dragHelper.settleCapturedViewAt(screenWidth, 0);
                } else if (releasedChild.getLeft()<openThreshold){
                    dragHelper.settleCapturedViewAt(0, 0);
                }
            }
            invalidate();
            dragging=false;
        }
    }

    public interface SlidingListener{
        void onSlide(float slideOffset);
    }
}
