/*
 * Keeps one process-wide stack of activities so they can all be finished together. Callers push
 * activities as they open, and finishAll later finishes those still alive and empties the stack.
 * The stack holds weak references, so an activity that was pushed but never finished can still be
 * garbage-collected.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Stack;

public class FinishActivityManager {

    private static FinishActivityManager instance;
    private Stack<WeakReference<Activity>> activities;
    private FinishActivityManager() {
    }

    /**
     * Creates the instance lazily, taking the class lock only while it is still null.
     */
    public static FinishActivityManager getInstance() {
        if (instance == null) {
            synchronized (FinishActivityManager.class) {
                if (instance == null) {
                    instance = new FinishActivityManager();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        // The stack is created on the first push; until then finishAll does nothing.
        if (activities == null) {
            activities = new Stack<>();
        }
        // A weak reference keeps the stack from holding a destroyed activity in memory.
        activities.add(new WeakReference<>(activity));
    }

    public void finishAll() {
        if (activities != null) {
            for (WeakReference<Activity> activityRef : activities) {
                Activity activity = activityRef.get();
                // References whose activity has already been collected are skipped.
                if (activity != null) {
                    activity.finish();
                }
            }
            // Emptying the stack means a later finishAll will not revisit these activities.
            activities.clear();
        }
    }
}
