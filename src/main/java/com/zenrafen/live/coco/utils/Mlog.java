package com.zenrafen.live.coco.utils;

import android.util.Log;

/**
 * App log over android.util.Log, all under one tag.
 */
public class Mlog {
    public static final String TAG = "coco";

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Logs at the given android.util.Log priority (Log.DEBUG, Log.ERROR, ...).
     */
    public static void logErrorWithCode(int priority, String msg) {
        Log.println(priority, TAG, String.valueOf(msg));
    }
}
