/*
 * Wraps an Android Scroller so callers receive position changes and finish-state changes as
 * callbacks. A scroll is started through startScrollBy, to which the horizontal and to-position
 * variants reduce. It is then advanced by repeated computeScroll calls, each reporting the move
 * from the last reported position to the current one. lastX and lastY carry that position between
 * calls, and finished holds the last seen Scroller state so onFinishedChanged fires only on a
 * change. A negative duration asks computeDuration to derive one from the distance and the
 * previously set velocity.
 */
package com.sd.lib.gesture;

import android.widget.Scroller;

public class FScroller {
    private final Scroller scroller;
    private Callback callback;

    private int lastX;
    private int lastY;

    private int velocity;

    /**
     * Bounds in milliseconds, used only when startScrollBy derives the duration.
     */
    private int maxDuration = 600;
    private int minDuration = 256;

    /**
     * Starts true to match an idle Scroller, so starting a scroll reports false once.
     */
    private boolean finished = true;

    /**
     * 构造函数
     */
    public FScroller(Scroller scroller) {
        if (scroller == null)
            throw new NullPointerException("scroller is null");
        this.scroller = scroller;
    }

    /**
     * 设置回调
     */
    public final void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 设置速度
     */
    public final void setVelocity(int velocity) {
        this.velocity = velocity;
    }

    public final boolean startHorizontalScroll(int currentX, int destX, int duration) {
        return startScrollTo(currentX, 0, destX, 0, duration);
    }

    public final boolean startScrollTo(int currentX, int currentY, int destX, int destY, int duration) {
        return startScrollBy(currentX, currentY, destX - currentX, destY - currentY, duration);
    }

    public final boolean startScrollBy(int currentX, int currentY, int dx, int dy, int duration) {
        // A zero distance starts nothing and returns false, leaving any running scroll and the
        // stored position untouched.
        final boolean needStartScroll = dx != 0 || dy != 0;
        if (needStartScroll) {
            // Seeding the last position with the start point makes the first computeScroll report
            // a change from where the scroll began.
            lastX = currentX;
            lastY = currentY;

            if (duration < 0)
                duration = computeDuration(dx, dy, velocity, maxDuration, minDuration);

            scroller.startScroll(currentX, currentY, dx, dy, duration);
            updateFinished();
        }
        return needStartScroll;
    }

    /**
     * 执行滚动
     *
     * @return 是否还在滚动中
     */
    public final boolean computeScroll() {
        final boolean computeScrollOffset = scroller.computeScrollOffset();
        final int x = scroller.getCurrX();
        final int y = scroller.getCurrY();
        // Only a step that is still animating and actually moved is reported, so repeated calls at
        // the same position produce no callbacks.
        if (computeScrollOffset && (x != lastX || y != lastY)) {
            onScrollChanged(lastX, lastY, x, y);
            if (callback != null)
                callback.onScrollChanged(lastX, lastY, x, y);
        }

        // Updated even when nothing was reported, so the next change is measured from the
        // Scroller's current position.
        lastX = x;
        lastY = y;

        updateFinished();
        return computeScrollOffset;
    }

    /**
     * 停止滚动
     */
    public final void abortScroll() {
        scroller.abortAnimation();
        updateFinished();
    }

    private void updateFinished() {
        final boolean finished = scroller.isFinished();
        if (this.finished != finished) {
            this.finished = finished;
            onFinishedChanged(finished);
            if (callback != null)
                callback.onFinishedChanged(finished);
        }
    }

    /**
     * 完成是否改变回调
     */
    protected void onFinishedChanged(boolean finished) {
    }

    /**
     * 滑动改变回调
     */
    protected void onScrollChanged(int oldX, int oldY, int x, int y) {
    }

    public interface Callback {
        void onScrollChanged(int oldX, int oldY, int x, int y);

        void onFinishedChanged(boolean finished);
    }

    /**
     * 根据速度计算需要滑动的持续时间
     *
     * @param dx          需要滑动的x距离
     * @param dy          需要滑动的y距离
     * @param velocity    当前的速度
     * @param maxDuration 最大持续时间
     * @param minDuration 最小持续时间
     */
    public static int computeDuration(int dx, int dy, int velocity, int maxDuration, int minDuration) {
        velocity = Math.abs(velocity);
        // Example: dx 300 and dy 400 give distance 500; at velocity 1000 and minDuration 256 the
        // result is 256 + 0.5 × 256 = 384, below the 600 cap. Velocity 0 returns minDuration
        // unchanged.
        final double distance = Math.sqrt(Math.abs(dx * dx) + Math.abs(dy * dy));

        int duration = minDuration;
        if (velocity != 0) {
            duration += ((float) distance / velocity) * minDuration;
            duration = Math.min(duration, maxDuration);
        }
        return duration;
    }
}
