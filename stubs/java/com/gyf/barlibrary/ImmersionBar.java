// Stand-in for the ImmersionBar library: lays an activity out under a coloured status bar and pads its title bar.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class ImmersionBar {
    // Title bars already padded by the status bar height, so that a second init leaves them alone.
    private static final Set<View> PADDED = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    private final Activity activity;
    private final Fragment fragment;
    private final Window window;
    private final List<View> titleBars = new ArrayList<>();
    private int statusBarColor = Color.TRANSPARENT;
    private float statusBarAlpha;
    private boolean darkFont;
    private boolean fullScreen;
    private boolean keyboardEnable;
    private boolean navigationBarWithKitkat = true;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private View keyboardContent;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.window = activity.getWindow();
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity(), fragment);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /** How much black is laid over the status bar colour, 0 to 1. */
    public ImmersionBar statusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /** The view gets the status bar height added on top, so its content stays below the bar. */
    public ImmersionBar titleBar(View view) {
        if (view != null) {
            titleBars.add(view);
        }
        return this;
    }

    public ImmersionBar titleBar(int viewId) {
        View root = fragment != null && fragment.getView() != null ? fragment.getView() : activity.getWindow().getDecorView();
        return titleBar(root.findViewById(viewId));
    }

    /** Pads the content by the keyboard height, which the layout under the status bar would not do. */
    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** The layout also extends under a transparent navigation bar. */
    public ImmersionBar fullScreen(boolean full) {
        fullScreen = full;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        barHide = hide;
        return this;
    }

    /** Whether full-screen layouts also make the navigation bar translucent on Android 4.4. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        navigationBarWithKitkat = enable;
        return this;
    }

    public void init() {
        View decor = window.getDecorView();
        int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen) {
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (darkFont && Build.VERSION.SDK_INT >= 23) {
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            ui |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(blend(statusBarColor, statusBarAlpha));
            if (fullScreen) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (fullScreen && navigationBarWithKitkat) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        decor.setSystemUiVisibility(ui);
        int statusHeight = statusBarHeight();
        for (View v : titleBars) {
            if (PADDED.add(v)) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                if (lp != null && lp.height > 0) {
                    lp.height += statusHeight;
                    v.setLayoutParams(lp);
                }
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop() + statusHeight, v.getPaddingRight(), v.getPaddingBottom());
            }
        }
        if (keyboardEnable && keyboardListener == null) {
            watchKeyboard(decor);
        }
    }

    private void watchKeyboard(final View decor) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        keyboardContent = decor.findViewById(android.R.id.content);
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int baseGap = Integer.MAX_VALUE;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                // The smallest gap below the visible frame is the navigation bar; more is the keyboard.
                int gap = Math.max(decor.getHeight() - visible.bottom, 0);
                baseGap = Math.min(baseGap, gap);
                int pad = gap - baseGap;
                if (keyboardContent.getPaddingBottom() != pad) {
                    keyboardContent.setPadding(keyboardContent.getPaddingLeft(), keyboardContent.getPaddingTop(),
                            keyboardContent.getPaddingRight(), pad);
                }
            }
        };
        decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    public void destroy() {
        if (keyboardListener != null) {
            window.getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
        titleBars.clear();
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static int blend(int color, float blackAlpha) {
        float keep = 1 - blackAlpha;
        int a = Color.alpha(color);
        int alpha = Math.round(a + (255 - a) * blackAlpha);
        return Color.argb(alpha, Math.round(Color.red(color) * keep), Math.round(Color.green(color) * keep),
                Math.round(Color.blue(color) * keep));
    }
}
