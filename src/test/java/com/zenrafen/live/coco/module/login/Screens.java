package com.zenrafen.live.coco.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.Steps;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.biz.impl.ILoginBiz;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens the way a user moves through them, from SplashActivity on. */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the app as a user does on a device (which has an ANDROID_ID; permissions granted) and
     * follows it to the screen it opens.
     */
    public static Activity launch() {
        StandIn.server();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return open(splash, LoginActivity.class);
    }

    /** A fresh start with no stored login: the login choices. */
    public static LoginActivity loginScreen() {
        LocalUserInfo.clearLoginInfo();
        return (LoginActivity) launch();
    }

    /** A user the server knows, signed up with this password and not logged in on this device. */
    public static void account(String name, String password) throws Exception {
        StandIn.server();
        Map<String, String> params = new HashMap<>();
        params.put("usertype", "1");
        params.put("username", name);
        params.put("password", password);
        assertEquals(1, new ILoginBiz().loginWithPhone(params).execute().body().getSuccess());
    }

    /** Opens the activity that from started last, which must be of the given type. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = started(from, type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent started(Activity from, Class<? extends Activity> type) {
        return Steps.started(from, type);
    }

    /** Hands a finished child's result back to the parent that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(new Intent(parent, child.getClass()), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks a view and lets the main looper run what the click posted (Butterknife takes clicks
     * again only after a runnable it posts has run).
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value the app sent for a form field. */
    public static Object sent(Map<String, ?> params, String key) {
        Object value = params.get(key);
        return value instanceof List ? ((List<?>) value).get(0) : value;
    }

    /** Idles the main looper in step with real time (network replies arrive there) until done, 5 s at most. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits until the screen starts another screen; true when it did. */
    public static boolean waitForStart(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).peekNextStartedActivity() != null;
    }

    /** The message of the message dialog (not a progress one) shown last, once one is up; null when none came. */
    public static String dialogMessage() {
        waitFor(() -> message() != null);
        return message() == null ? null : message().getText().toString();
    }

    private static TextView message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog ? null
                : (TextView) dialog.findViewById(android.R.id.message);
    }
}
