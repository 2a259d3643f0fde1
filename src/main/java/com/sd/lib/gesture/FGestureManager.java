/*
 * Turns a view's touch events into gesture decisions made by a Callback. onInterceptTouch and
 * onTouchEvent both feed each event to the touch helper and to a lazily created VelocityTracker.
 * The tag holder's checked flag answers whether to intercept, and its locked flag answers whether
 * to consume. Once locked, moves ask shouldContinueGesture instead of shouldStartGesture, and only
 * a continued move sets dragging. UP or CANCEL on either path ends the gesture through
 * finishGesture.
 */
package com.sd.lib.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.sd.lib.gesture.tag.FTagHolder;
import com.sd.lib.gesture.tag.TagHolder;

/**
 * 手势处理管理类
 */
public class FGestureManager {
    private final FTouchHelper touchHelper = new FTouchHelper();
    private final FTagHolder tagHolder = new FTagHolder();

    private final Callback callback;

    private VelocityTracker velocityTracker;
    private boolean dragging;

    /**
     * A null callback is rejected at once, since every touch path calls it unguarded.
     */
    public FGestureManager(Callback callback) {
        if (callback == null)
            throw new NullPointerException("callback is null");
        this.callback = callback;
    }

    public FTouchHelper getTouchHelper() {
        return touchHelper;
    }

    public TagHolder getTagHolder() {
        return tagHolder;
    }

    /**
     * Created on demand and kept until finishGesture recycles it, so one tracker gathers every
     * movement of a gesture.
     */
    private VelocityTracker obtainVelocityTracker() {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        return velocityTracker;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 手势结束
     */
    private void finishGesture(MotionEvent event) {
        // Order matters: onGestureEnd must see the tracker before it is recycled and the dragging
        // flag before it is cleared.
        tagHolder.reset();
        callback.onGestureEnd(dragging, obtainVelocityTracker(), event);
        dragging = false;
        recycleVelocityTracker();
    }

    /**
     * 是否拦截事件
     *
     * @return true-拦截
     */
    public boolean onInterceptTouch(MotionEvent event) {
        touchHelper.processTouchEvent(event);
        obtainVelocityTracker().addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                finishGesture(event);
            }
            break;

            default: {
                // In this class checked is only set here and only cleared by reset in
                // finishGesture, so one positive answer keeps intercepting until the gesture ends.
                if (callback.shouldIntercept(event))
                    tagHolder.setChecked(true);
            }
            break;
        }
        return tagHolder.isChecked();
    }

    /**
     * 是否消费事件
     *
     * @return true-消费
     */
    public boolean onTouchEvent(MotionEvent event) {
        touchHelper.processTouchEvent(event);
        obtainVelocityTracker().addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // DOWN returns the callback's answer directly without touching the lock; returning
                // false here makes the view decline the rest of the event stream.
                return callback.shouldStartOnDown(event);
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                finishGesture(event);
            }
            break;

            default: {
                // Example: the first move where shouldStartGesture returns true locks; the next
                // move asks shouldContinueGesture, and a false answer unlocks so the following
                // move asks shouldStartGesture again.
                if (tagHolder.isLocked()) {
                    final boolean shouldContinue = callback.shouldContinueGesture(event);
                    tagHolder.setLocked(shouldContinue);
                    if (shouldContinue) {
                        dragging = true;
                    }
                } else {
                    tagHolder.setLocked(callback.shouldStartGesture(event));
                }
            }
            break;
        }
        return tagHolder.isLocked();
    }

    public static abstract class Callback {
        /**
         * 每次down事件，是否应该开始手势操作（在down事件中调用）
         */
        public boolean shouldStartOnDown(MotionEvent event) {
            return true;
        }

        /**
         * 是否执行拦截操作
         */
        public boolean shouldIntercept(MotionEvent event) {
            return false;
        }

        /**
         * 是否应该开始手势操作（可在{@link #shouldStartOnDown(MotionEvent)}
         * 返回true后的move方法中被调用，也可以在其他方法例如{@link #shouldIntercept(MotionEvent)}）
         */
        public abstract boolean shouldStartGesture(MotionEvent event);

        /**
         * 是否应该继续之前已开始的手势操作（此方法被调用前，会先调用一次{@link #shouldStartGesture(MotionEvent)}）
         */
        public abstract boolean shouldContinueGesture(MotionEvent event);

        /**
         * 手势结束
         *
         * @param dragging 是否完成了一次有效的拖动
         */
        public abstract void onGestureEnd(boolean dragging, VelocityTracker velocity, MotionEvent event);
    }
}
