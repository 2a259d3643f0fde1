package com.zenrafen.live.coco.module.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.Steps;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.ui.NoScrollViewPager;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives the settings screens as a user does: MainActivity's "me" tab, its rows, the screens they open. */
public final class SettingsScreens {

    private SettingsScreens() {
    }

    /** Idles the main looper 100 ms at a time (and lets the network threads run), up to ~15 s, until done holds. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    public static MainActivity settingsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tb_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** MainActivity's discover page, opened by its tab button. */
    public static DiscoverFragment discover() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tb_discover).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NoScrollViewPager pager = main.findViewById(R.id.view_pager);
        return (DiscoverFragment) main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + pager.getCurrentItem());
    }

    /** Clicks the view, then idles the main looper (ButterKnife ignores a click until the previous one is done). */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of a received form field (the server keeps each field's values as a list). */
    public static String field(Map<String, ?> sent, String name) {
        Object value = sent.get(name);
        return value instanceof List ? String.valueOf(((List<?>) value).get(0)) : (String) value;
    }

    /** Clicks the view and builds the activity it started, asserting its type. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        click(from.findViewById(viewId));
        return next(from, type);
    }

    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, Steps.started(from, type)).setup().get();
    }

    /** The row view of a ListView whose text contains the given text, or null. */
    public static View row(ListView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The latest dialog if it is showing and holds the text, else null. */
    public static Dialog dialogShowing(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text) ? dialog : null;
    }

    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
