/*
 * A draggable RelativeLayout that reports finger movement to a listener instead of moving itself,
 * and clips its children to a rounded shape. onTouchEvent tracks raw screen coordinates from
 * ACTION_DOWN through ACTION_MOVE to ACTION_UP. It passes proposed new bounds to the
 * onMoveListener set through setOnMoveListener, and treats a gesture whose summed movement stays
 * under the system touch slop as a click. dispatchTouchEvent sits in front of this and consumes
 * any touch that arrives while the soft keyboard is shown.
 */
package com.zenrafen.live.coco.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.zenrafen.live.coco.utils.KeyboardUtils;

public class FloatingWindow extends RelativeLayout {
    private Context context;

    public FloatingWindow(Context context) {
        super(context);
        init(context);
    }

    public FloatingWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private onMoveListener moveListener;

    /**
     * Every constructor calls this, so the touch slop, paint and clip objects exist before any
     * touch or draw; the clip path and rect are reused on each draw rather than reallocated.
     */
    private void init(Context context) {
        this.context = context;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setDither(true);
        paint.setColor(Color.BLUE);
        clipPath = new Path();
        clipRect = new RectF();
    }

    private Paint paint;
    private Path clipPath;
    private RectF clipRect;

    public FloatingWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    int screenWidth;
    int screenHeight;
    private int touchSlop;
    /**
     * Raw screen coordinates of the point the next move is measured from; reset on down, on up
     * and, when a listener is set, after each move.
     */
    float downX;
    float downY;
    /**
     * Summed absolute movement of the current gesture per axis, used on ACTION_UP to tell a tap
     * from a drag and zeroed afterwards.
     */
    float totalMoveX;
    float totalMoveY;


    // A touch while the soft keyboard is shown only hides the keyboard.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret;
        // The context must be an Activity, since the cast throws for any other context.
        if (KeyboardUtils.isSoftInputVisible((Activity) getContext())) {
            KeyboardUtils.hideSoftInput(this);
            ret = true;
        } else {
            ret = super.dispatchTouchEvent(event);
        }
        return ret;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative, so they stay stable while the listener moves this
        // view under the finger.
        float currentX = event.getRawX();
        float currentY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = currentX - downX;
                float dy = currentY - downY;
                totalMoveX += Math.abs(dx);
                totalMoveY += Math.abs(dy);
                int left, top, right, bottom;
                // Proposed bounds are the current ones shifted by the delta, with 0.5 added before
                // the int cast; left 100 and dx 12.4 give 112.9, which becomes 112.
                left = (int) (getLeft() + dx + 0.5f);
                top = (int) (getTop() + dy + 0.5f);
                right = (int) (getRight() + dx + 0.5f);
                bottom = (int) (getBottom() + dy + 0.5f);
                if (moveListener != null) {
                    moveListener.onMove(left, right, top, bottom, dx, dy);
                    // The reference point only advances when a listener received the delta, so
                    // each next dx is relative to the last reported position.
                    downX = currentX;
                    downY = currentY;
                }
                break;
            case MotionEvent.ACTION_UP:
                downX = currentX;
                downY = currentY;
                // Both axes must stay under the slop; with a slop of 16, moves totalling 10 px in
                // x and 20 px in y count as a drag, so no click is performed.
                if (totalMoveX < touchSlop && totalMoveY < touchSlop) {
                    performClick();
                }
                totalMoveX = 0;
                totalMoveY = 0;
                break;

        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    // Clips the children to a rounded shape with a radius of half the width.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        clipRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        clipPath.reset();
        // The corner radius is half the width on both axes, so a 120 by 120 view is clipped to a
        // circle of radius 60.
        clipPath.addRoundRect(clipRect, getMeasuredWidth() / 2, getMeasuredWidth() / 2, Path.Direction.CW);
        // REPLACE swaps out the canvas clip rather than intersecting with it.
        canvas.clipPath(clipPath, Region.Op.REPLACE);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setOnMoveListener(onMoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * Receives proposed left, right, top and bottom in that order, then the raw deltas; the
     * listener decides whether to apply them.
     */
    public interface onMoveListener {
        void onMove(int l, int r, int t, int b, float dx, float dy);
    }
}
