/*
 * Lets the user drag an activity's content to the left, and finishes the activity once the content
 * leaves the screen. attachToActivity moves the decor view's first child into this layout and puts
 * this layout into the decor view, so it must run before any drag can work. Touch events go to a
 * ViewDragHelper. Its DragCallback keeps the content on the x axis, at or left of zero. On release
 * the content settles back to zero or fully off screen, and computeScroll advances that settling
 * step by step. When the content reaches one screen width to the left, the listener is called and
 * the activity is finished.
 */
package com.zenrafen.live.coco.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.widget.ViewDragHelper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrafen.live.coco.utils.Utils;

public class SlideBackLayout extends FrameLayout {
    private ViewDragHelper dragHelper;
    private View contentView;
    private int dragOffset;
    private ViewGroup decorView;
    private Activity activity;
    private int screenWidth;
    private int screenHeight;
    private OnSlideBackListener slideBackListener;
    private float slideThreshold;
    private Paint shadowPaint;

    public SlideBackLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The context is cast directly, so it must be an Activity.
        activity = (Activity) context;
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        // Edge drags for this flag reach onEdgeDragStarted below, which captures the content view.
        dragHelper.setEdgeTrackingEnabled(2);
        shadowPaint = new Paint();
        shadowPaint.setStrokeWidth(2);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(0xff888888);
    }

    public void attachToActivity() {
        decorView = (ViewGroup) activity.getWindow().getDecorView();
        contentView = decorView.getChildAt(0);
        // The content is removed from the decor view before addView, because a view can have only
        // one parent.
        decorView.removeView(contentView);
        addView(contentView);
        decorView.addView(this);
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        // The threshold is half the screen width; for example, 1080 pixels gives 540.
        slideThreshold = outMetrics.widthPixels * 0.5f;
    }

    public void setSlideBackListener(OnSlideBackListener listener) {
        slideBackListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the helper receiving the rest of the gesture after the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each call moves the view one step toward the settle target, and invalidating schedules
        // the next call until the helper reports it is done.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        saveCanvas(canvas);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    private void saveCanvas(Canvas canvas) {
        canvas.save();
    }

    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            return true;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // With a width of 1080, releasing at left -300 settles back to 0. Releasing at -600
            // settles at -1080, which triggers finishing in onViewPositionChanged.
            if (releasedChild.getLeft() > -slideThreshold) {
                dragHelper.settleCapturedViewAt(0, 0);
            } else {
                dragHelper.settleCapturedViewAt(-screenWidth, 0);
            }
            invalidate();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            dragOffset = left;
            invalidate();
            // Only the content view at or past one full screen width to the left counts as slid
            // back, and finishing happens even when no listener is set.
            if (changedView == contentView && left <= -screenWidth) {
                if (slideBackListener != null) {
                    slideBackListener.onSlideBack();
                }
                Utils.finishActivity(activity);
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Positive offsets become 0, so the content can move left but never to the right of
            // its resting place.
            return left > 0 ? 0 : left;
        }

        @Override
        public int clampViewPositionVertical(View view, int top, int dy) {
            return 0;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            dragHelper.captureChildView(contentView, pointerId);
        }
    }

    public interface OnSlideBackListener {
        void onSlideBack();
    }


}
