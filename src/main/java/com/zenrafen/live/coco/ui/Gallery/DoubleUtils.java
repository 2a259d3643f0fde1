/*
 * Treats a click as a fast repeat when under 800 ms have passed since the last accepted click;
 * rejected repeats don't reset that time.
 */
package com.zenrafen.live.coco.ui.Gallery;

/**
 * Description:防止按钮重复点击工具类
 */
public class DoubleUtils {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
