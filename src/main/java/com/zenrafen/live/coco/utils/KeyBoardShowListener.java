package com.zenrafen.live.coco.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard of an activity's window shows or hides.
 */
public class KeyBoardShowListener {
    private Context context;

    public KeyBoardShowListener(Context context) {
        this.context = context;
    }

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean isKeyBoardShow);
    }

    /**
     * The listener hears each change of the keyboard state after layout, not the state it starts in.
     */
    public void setKeyboardListener(final OnKeyboardVisibilityListener listener, final Activity activity) {
        final View rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown = false;

            @Override
            public void onGlobalLayout() {
                boolean visible = KeyboardUtils.isSoftInputVisible(activity);
                if (visible != shown) {
                    shown = visible;
                    listener.onVisibilityChanged(visible);
                }
            }
        });
    }
}
