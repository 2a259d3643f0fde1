package com.zenrafen.live.coco.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenrafen.live.coco.api.ExceptionApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.agora.WorkerThread;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.settings.activity.InviteFriendActivity;
import com.zenrafen.live.coco.utils.ActivityCollection;
import com.zenrafen.live.coco.utils.Mlog;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

    /**
     * Username of the support account: it is added to the follow list and its chat has no input bar.
     */
    public static String supportEmail = "support@app.example";

    /**
     * When set, type 4 payloads open no alert.
     */
    public static boolean suppressNotifications = false;

    /**
     * Screens in front: while one of these is set, a push notification opens nothing on click.
     */
    public static boolean inLiveRoom = false;
    public static boolean inPrivateCall = false;
    public static boolean inDiamondPage = false;
    public static boolean inEventPage = false;
    public static boolean inPromotionPage = false;
    public static boolean inRechargePage = false;

    /**
     * Set during a one-on-one call; a chat then refuses to start another call.
     */
    public static boolean isInCall = false;

    public static boolean inRecordVideo = false;

    /**
     * When set, the video recorder closes at once since the camera is in use elsewhere.
     */
    public static boolean cameraBusy = false;

    /**
     * Set while a group chat shows a live video.
     */
    public static boolean isBroadcasting = false;

    /**
     * When set, the chat button of the user dialog only shows "not available".
     */
    public static boolean chatDisabled = false;

    /**
     * Whether the install was attributed to a campaign (sent with the registration event).
     */
    public static boolean attributedFromCampaign = false;

    /**
     * appFeatureFlagH: set while the live room runs in host mode. appFeatureFlagN: set while a live room
     * is open (the profile dialog then hides chat and add-friend). appFeatureFlagQ: chat and add-friend
     * of the profile dialog only show a toast. appFeatureFlagP: set while the moderator chat is open.
     */
    public static boolean appFeatureFlagH = false;
    public static boolean appFeatureFlagN = false;
    public static boolean appFeatureFlagQ = false;
    public static boolean appFeatureFlagP = false;

    public static String fileProviderAuthority;

    /**
     * Whether the payload service polls at its fast rate.
     */
    private static boolean fastPolling = false;

    private WorkerThread workerThread;
    private VideoCacheProxy proxy;
    private ExceptionApiService exceptionApi;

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
                ActivityCollection.getInstance().addActivity(activity);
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
                ActivityCollection.getInstance().removeActivity(activity);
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
     * Clears the stored login, closes the user's socket.io connection and starts the app again from its
     * launcher screen, which leads to login.
     */
    public void logout(Activity activity) {
        LocalUserInfo.clearLoginInfo();
        SocketIM.getInstance().removeAllListeners();
        SocketIM.getInstance().disconnect();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    public synchronized void initWorkerThread() {
        if (workerThread == null) {
            workerThread = new WorkerThread(getApplicationContext());
            workerThread.start();
            workerThread.waitForReady();
        }
    }

    /**
     * The app's one engine thread, created and started on first use.
     */
    public synchronized WorkerThread getWorkerThread() {
        initWorkerThread();
        return workerThread;
    }

    /**
     * Sends the exception text to the server's exception api, made on first use.
     */
    public void ensureExceptionApi(String exception) {
        if (exceptionApi == null) {
            exceptionApi = ServiceGenerator.createJsonService(ExceptionApiService.class);
        }
        exceptionApi.getException(exception).enqueue(new Callback<JSONObject>() {
            @Override
            public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            }

            @Override
            public void onFailure(Call<JSONObject> call, Throwable t) {
                Mlog.logError("exception report failed " + t.getMessage());
            }
        });
    }

    public VideoCacheProxy getProxy() {
        if (proxy == null) {
            proxy = new VideoCacheProxy();
        }
        return proxy;
    }

    public static boolean isFastPolling() {
        return fastPolling;
    }

    public void inviteFriends(Activity activity) {
        activity.startActivity(new Intent(activity, InviteFriendActivity.class));
    }

    /**
     * Stored login type: 0 not logged in, 1 account, 2 Facebook.
     */
    public int getLocalUserId() {
        return LocalUserInfo.getLoginType();
    }

    /**
     * Stored account name of an account login.
     */
    public String getLocalAccessToken() {
        return LocalUserInfo.getAccount();
    }

    /**
     * Stored account name; empty when no account login is stored.
     */
    public String getCakeData() {
        return LocalUserInfo.getAccount();
    }

    /**
     * Stored password of an account login.
     */
    public String getLocalNickname() {
        return LocalUserInfo.getPassword();
    }

    /**
     * Stored Facebook profile data, "{}" when none.
     */
    public JSONObject getLocalUserJson() {
        return LocalUserInfo.getFacebookData();
    }

    public JSONObject getFace() {
        return LocalUserInfo.getFacebookData();
    }

    /**
     * Closes every activity of the app's task, starting from the one in front.
     */
    public void exitApp() {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
