package com.zenrafen.live.coco.utils;

import android.app.Activity;

public class CheckRongConnection {

    private static int retryCount = 0;

    public static void resetRetryCount() {
        retryCount = 0;
    }

    private Activity activity;

    public void clearActivity() {
        activity = null;
    }

}
