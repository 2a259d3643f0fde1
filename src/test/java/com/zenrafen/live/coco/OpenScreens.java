package com.zenrafen.live.coco;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The screens a test started the way the app starts them, closed after the test. */
public class OpenScreens {
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /**
     * Starts the activity the given one started last (it must be of the given type); screens that
     * finished themselves are destroyed first, as the system would.
     */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = Steps.started(from, type);
        for (ActivityController<?> c : screens) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        return open(type, intent);
    }

    /**
     * Closes the screens, newest first. Work they left queued on the main looper may run after
     * their views are gone; that is no part of the test, so it is not reported here.
     */
    public void closeAll() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            try {
                if (!screens.get(i).get().isDestroyed()) {
                    screens.get(i).pause().stop().destroy();
                }
            } catch (RuntimeException ignored) {
                // a screen that finished itself, or late work of a closed screen
            }
        }
        screens.clear();
    }
}
