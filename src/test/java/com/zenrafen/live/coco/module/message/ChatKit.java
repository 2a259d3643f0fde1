package com.zenrafen.live.coco.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zenrafen.live.coco.OpenScreens;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.service.ChatService;
import com.zenrafen.live.coco.module.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Test side of the chat screens: starts screens the way the app does and closes them after the test. */
public class ChatKit extends OpenScreens {
    private ServiceController<ChatService> service;

    public ChatKit() {
        // Static state the app keeps for its process; tests share one, so a call left open by an
        // earlier test must not count.
        App.isInCall = false;
    }

    /** A group made on the server by its owner (as the app's own group client does), returning its id. */
    public static String group(String owner, String name, String members) {
        return ServiceGenerator.createRxService(GroupApiservice.class)
                .creatRCGroup2(owner, name, members, "", App.hs2Token).toBlocking().first().getGroupId();
    }

    /**
     * What the stand-in server got on a path (e.g. "POST sendChatGift") whose parameter has this
     * value; the server serves every test of the run, so calls are told apart by their users.
     */
    public static List<Map<String, ?>> received(String what, String param, String value) {
        List<Map<String, ?>> all = StandIn.server().received(what);
        all.removeIf(m -> !value.equals(m.get(param)) && !List.of(value).equals(m.get(param)));
        return all;
    }

    /**
     * Opens the home screen on the message tab. The host runs the ChatService the home screen
     * started, and the screen's IM login (token from rc/v2) is awaited.
     */
    public MainActivity messageTab() {
        MainActivity main = open(MainActivity.class, null);
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(ChatService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(ChatService.class, started).create().startCommand(0, 1);
        assertTrue("IM connected", until(() -> LiveKit.connectionStatus == 0 && signedIn()));
        main.findViewById(R.id.tb_message).performClick();
        idle(300);
        return main;
    }

    private static boolean signedIn() {
        try {
            Field user = LiveKit.class.getDeclaredField("currentUser");
            user.setAccessible(true);
            return user.get(null) != null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Closes the screens and ChatService. */
    @Override
    public void closeAll() {
        super.closeAll();
        try {
            if (service != null) {
                service.destroy();
            }
        } catch (RuntimeException ignored) {
            // late work of a closed screen
        }
        service = null;
    }

    /** A small picture file, as the gallery would hand one back. */
    public static Uri picture(String name) throws IOException {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(png);
    }

    /** Answers the gallery pick the activity asked for with the given picture. */
    public static void pickPicture(Activity activity, Uri picture) {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Idles the main looper 100 ms at a time, giving the server a moment each time, until the condition holds. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    public static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    public static boolean shows(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps the list row that shows this text, as a finger on it would. */
    public static void tapRow(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertTrue("row " + text, v != null);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof RecyclerView)
                && !(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        if (v.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            v.performClick();
        }
        idle(100);
    }

    /** The visible view showing this text (for clicking a row), or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
