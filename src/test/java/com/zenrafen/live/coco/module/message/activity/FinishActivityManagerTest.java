package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinishActivityManagerTest {

    @Test
    public void finishAllClosesPushedActivitiesOnce() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        FinishActivityManager manager = FinishActivityManager.getInstance();
        manager.push(first);
        manager.push(second);
        manager.finishAll();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());

        Activity later = Robolectric.buildActivity(Activity.class).setup().get();
        manager.push(later);
        manager.finishAll();
        assertTrue(later.isFinishing());
        Activity untouched = Robolectric.buildActivity(Activity.class).setup().get();
        manager.finishAll();
        assertFalse(untouched.isFinishing());
    }
}
