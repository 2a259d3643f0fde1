package com.zenrafen.live.coco.utils;

import android.widget.Toast;

import com.zenrafen.live.coco.common.App;

/**
 * One shared Toast on the app context is reused, so repeated calls replace its text instead of
 * queueing new toasts.
 */
public class ToastUtil {
    public static Toast toast;

    public static void showToast(String text, int duration) {
        if (toast == null)
            toast = Toast.makeText(App.getAppContext(), text, duration);
        toast.setDuration(duration);
        toast.setText(text);
        toast.show();
    }
}
