package com.zenrafen.live.coco.utils;

import android.app.Activity;

import com.zenrafen.live.coco.common.App;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有的Activity，用于结束除最后一个以外的所有Activity
 */

public class ActivityCollection {
    private static List<Activity> activities = new ArrayList<Activity>();
    private static ActivityCollection instance;

    private ActivityCollection() {
    }

    public static ActivityCollection getInstance() {
        if (instance == null) {
            instance = new ActivityCollection();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllExceptLast() {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (i == activities.size() - 1) {
                App applicationContext = (App) activity.getApplication();
                applicationContext.logout(activity);
                break;
            } else {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

}
