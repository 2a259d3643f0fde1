package com.zenrafen.live.coco.module.live;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.zenrafen.live.coco.AppStart;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.Steps;
import com.zenrafen.live.coco.adapter.WatchAdapter;
import com.zenrafen.live.coco.model.bean.LiveBean;
import com.zenrafen.live.coco.model.biz.impl.ILiveRoomBiz;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;

import io.agora.rtc.RtcEngine;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Drives the live screens in tests: idles the main looper, opens started screens, finds text. */
public final class LiveScreens {

    private LiveScreens() {
    }

    /**
     * Idles the main looper 50 ms at a time, letting the network threads run in between, until
     * done holds, for up to 10 s of real time.
     */
    public static boolean await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return done.getAsBoolean();
    }

    /**
     * Clicks a view and runs what the click posted at once, so the click debouncer of the bound
     * views is open again for the next click.
     */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("no click listener on " + view);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the middle of a control as a finger would, through its window, after checking that it
     * shows: laid out with room inside its padding, which a control with no art lacks.
     */
    public static void tap(View view) {
        if (!view.isShown() || view.getWidth() <= view.getPaddingLeft() + view.getPaddingRight()
                || view.getHeight() <= view.getPaddingTop() + view.getPaddingBottom()) {
            throw new AssertionError("nothing to see or tap: " + view);
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(long millis) {
        Steps.idle(millis);
    }

    /**
     * MainActivity as the app opens it, with the permissions a live needs granted and the Facebook
     * SDK started by its manifest provider, as the system does at app start.
     */
    public static MainActivity main() {
        // A new app process starts without a video engine; drop the one an earlier test's app made.
        RtcEngine.destroy();
        if (!FacebookSdk.isInitialized()) {
            AppStart.createProviders();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        return main;
    }

    /** Starts the screen the given one asked for, with the intent it gave. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        T screen = Robolectric.buildActivity(type, Steps.started(from, type)).setup().get();
        idle(200);
        return screen;
    }

    /**
     * Puts a public live of host on the server the way the host's app does (request-live, get-live,
     * then update-live with its video uid) and returns the room number. Call before logging the
     * viewer in.
     */
    public static String hostLive(String host) {
        StandIn.loggedIn(host);
        ILiveRoomBiz biz = new ILiveRoomBiz();
        biz.stopLive(host).toBlocking().first();
        String room = biz.getLiveDetail(host).toBlocking().first().getRoom_no();
        try {
            biz.getLiveStatus(room, host, "4242").execute();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return room;
    }

    /** From MainActivity's live tab, opens the listed live of host as a viewer. */
    public static LiveRoomActivity watch(String host) {
        MainActivity main = main();
        click(main.findViewById(R.id.tb_live));
        RecyclerView list = main.findViewById(R.id.recyclerview);
        WatchAdapter adapter = (WatchAdapter) list.getAdapter();
        if (!await(() -> position(adapter, host) >= 0)) {
            throw new AssertionError("the live of " + host + " is not listed");
        }
        int position = position(adapter, host);
        list.scrollToPosition(position);
        idle(100);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        LiveRoomActivity room = next(main, LiveRoomActivity.class);
        TextView nickname = room.findViewById(R.id.tv_nickname__big);
        if (!await(() -> host.equals(nickname.getText().toString()))) {
            throw new AssertionError("the room does not show its host " + host);
        }
        return room;
    }

    private static int position(WatchAdapter adapter, String host) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (host.equals(((LiveBean) adapter.getData().get(i)).getTalker_username1())) {
                return i;
            }
        }
        return -1;
    }

    /** The message of the dialog shown last. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The first visible TextView under root whose text contains text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity screen, String text) {
        return findText(screen.getWindow().getDecorView(), text) != null;
    }
}
