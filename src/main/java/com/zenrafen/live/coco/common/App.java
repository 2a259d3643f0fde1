package com.zenrafen.live.coco.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.utils.Mlog;

import java.lang.ref.WeakReference;

/**
 * The Application: holds the app context, the activity in front and app-wide flags.
 */
public class App extends Application {

    private static App instance;
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);

    /**
     * Fixed client token sent as "hs2" with the server requests.
     */
    public static String hs2Token = "HS2_TOKEN_PLACEHOLDER";

    /**
     * Channel for private and group messages: defaultRegion sends over Rong, defaultRole over the socket.
     */
    public static final int defaultRegion = 1;
    public static final int defaultRole = 2;
    public static int defaultGender = defaultRegion;

    /**
     * Set once the Rong client has been initialized.
     */
    public static boolean appFeatureFlagL = false;

    public static String fileProviderAuthority;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        fileProviderAuthority = getPackageName() + ".fileprovider";
        LocalUserInfo.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity.get() == activity) {
                    currentActivity.clear();
                }
            }
        });
    }

    public static Context getAppContext() {
        return instance;
    }

    /**
     * The activity last created or resumed that is not yet destroyed, or null.
     */
    public static Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public static UserLoginBean getUserLoginBean() {
        return LocalUserInfo.getUserInfo();
    }

    public static void saveUserLogin(UserLoginBean userLoginBean) {
        LocalUserInfo.saveUserInfo(userLoginBean);
    }

    /**
     * Hook run after a message was sent; nothing is attached to it.
     */
    public static void reserved() {
    }

    /**
     * Analytics page event; only logged here.
     */
    public static void sendPageAction(String page) {
        Mlog.logInfo("page action " + page);
    }

    /**
     * Analytics session event with its value; only logged here.
     */
    public static void sendSessionAction(String action, String value) {
        Mlog.logInfo("session action " + action + " " + value);
    }

    /**
     * Clears the stored login and starts the app again from its launcher screen, which leads to login.
     */
    public void logout(Activity activity) {
        LocalUserInfo.clearLoginInfo();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
