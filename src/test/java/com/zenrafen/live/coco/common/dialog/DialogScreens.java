package com.zenrafen.live.coco.common.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zenrafen.live.coco.StandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Drives dialogs in tests: a host screen, clicks, waiting for the server's answer, the latest alert. */
final class DialogScreens {

    private DialogScreens() {
    }

    /** A screen of the app's theme to open dialogs from, as the app's screens do. */
    static AppCompatActivity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper 100 ms at a time (and waits 50 ms for network and timer threads), up to 240 times, until done holds. */
    static void await(BooleanSupplier done) {
        for (int i = 0; i < 240 && !done.getAsBoolean(); i++) {
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the screen draw, clicks the view (it must take the click) and runs what the click posted. */
    static void click(View view) {
        idle(10);
        assertTrue(view.performClick());
        idle(10);
    }

    static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    static boolean showing(Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /** The message of the alert showing now (AlertDialogUtil's alerts), or null. */
    static String alert() {
        Dialog dialog = latest();
        if (!showing(dialog)) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** A form field of a call the server received (it keeps each field's values as a list). */
    static String field(Map<String, ?> sent, String name) {
        Object value = sent.get(name);
        return value instanceof List ? String.valueOf(((List<?>) value).get(0)) : String.valueOf(value);
    }

    /** The calls to the path whose field has the value (other tests share the server), oldest first. */
    static List<Map<String, ?>> sent(String call, String name, String value) {
        List<Map<String, ?>> out = new ArrayList<>();
        for (Map<String, ?> sent : StandIn.server().received(call)) {
            if (value.equals(field(sent, name))) {
                out.add(sent);
            }
        }
        return out;
    }

    static Intent started(Activity from, Class<? extends Activity> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + ", got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
