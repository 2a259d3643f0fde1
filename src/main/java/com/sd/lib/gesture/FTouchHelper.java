package com.sd.lib.gesture;

import android.view.MotionEvent;

/**
 * 触摸坐标记录
 */
public class FTouchHelper {
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float currentX;
    private float currentY;

    /**
     * 处理触摸事件，记录按下、上一次和当前的坐标
     */
    public void processTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = currentX = event.getRawX();
                downY = lastY = currentY = event.getRawY();
                break;
            default:
                lastX = currentX;
                lastY = currentY;
                currentX = event.getRawX();
                currentY = event.getRawY();
                break;
        }
    }

    /**
     * 当前事件相对上一次事件的x方向移动距离
     */
    public float getDeltaX() {
        return currentX - lastX;
    }

    /**
     * 当前事件相对上一次事件的y方向移动距离
     */
    public float getDeltaY() {
        return currentY - lastY;
    }

    /**
     * 当前事件相对按下事件的x方向移动距离
     */
    public float getDeltaXFromDown() {
        return currentX - downX;
    }

    /**
     * 当前事件相对按下事件的y方向移动距离
     */
    public float getDeltaYFromDown() {
        return currentY - downY;
    }
}
