package com.zenrafen.live.coco;

import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;

import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.utils.ActivityCollection;

import io.agora.rtc.RtcEngine;
import io.rong.imlib.RongIMClient;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before every test (Robolectric runs it through META-INF/services), sets the process-wide state
 * the app and its libraries keep in static fields back to how a newly started process has it. Test
 * classes share one sandbox, whose main looper drops queued work between tests, so otherwise an
 * earlier test's state stays: ButterKnife's click debouncer left shut by a click whose re-enable
 * never ran, EventBus's main-thread poster left waiting for a dropped message (and earlier screens
 * still subscribed), the video engine bound to an earlier screen's event handler, the IM client's
 * connection, the app's socket, LiveKit's user and handlers, the app's in-call/in-room flags and
 * list of open screens, the stand-in server's data (users, lives, waiting matches: a fresh install meets an empty server),
 * and the earlier test's windows, which stop laying out as removed ones do: else late work of that
 * test (a reply or an event that a background thread posts to the new main looper) could still lay
 * them out and reach the app.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
    /** Where the windows of the running test are kept (Robolectric starts a new one for each test). */
    private static WindowManagerGlobal windows;

    @Override
    public void onSetupApplicationState() {
        if (windows != null) {
            for (ViewRootImpl window : (List<ViewRootImpl>) get(WindowManagerGlobal.class, windows, "mRoots")) {
                set(ViewRootImpl.class, window, "mAdded", false);
            }
        }
        windows = WindowManagerGlobal.getInstance();
        set(DebouncingOnClickListener.class, "enabled", true);
        set(EventBus.class, "defaultInstance", null);
        RtcEngine.destroy();
        set(RongIMClient.class, "statusListener", null);
        set(RongIMClient.class, "receiveListener", null);
        RongIMClient.getInstance().logout();
        Object socketIM = get(SocketIM.class, "instance");
        if (socketIM != null && ((SocketIM) socketIM).getSocket() != null) {
            ((SocketIM) socketIM).getSocket().off();
            ((SocketIM) socketIM).getSocket().disconnect();
        }
        set(SocketIM.class, "instance", null);
        ((Map<?, ?>) get(SocketIM.class, "listeners")).clear();
        ((List<?>) get(SocketIM.class, "handlers")).clear();
        ((List<?>) get(SocketIM.class, "callbackHandlers")).clear();
        StandIn.reset();
        ((List<?>) get(ActivityCollection.class, "activities")).clear();
        if (loaded("com.zenrafen.live.coco.common.LiveKit")) {
            set(LiveKit.class, "currentUser", null);
            set(LiveKit.class, "currentUserId", null);
            set(LiveKit.class, "chatRoomId", null);
            LiveKit.connectionStatus = 0;
            ((List<?>) get(LiveKit.class, "roomHandlers")).clear();
            ((List<?>) get(LiveKit.class, "globalHandlers")).clear();
        }
        for (Field flag : App.class.getDeclaredFields()) {
            if (flag.getType() == boolean.class && Modifier.isStatic(flag.getModifiers())
                    && !Modifier.isFinal(flag.getModifiers())) {
                set(App.class, flag.getName(), false);
            }
        }
    }

    /** Whether an earlier test has set the class up (LiveKit's own set-up needs the app, which doesn't exist yet). */
    private static boolean loaded(String name) {
        try {
            Class<?> type = Class.forName(name, false, FreshProcess.class.getClassLoader());
            Field theUnsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            return !((sun.misc.Unsafe) theUnsafe.get(null)).shouldBeInitialized(type);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Class<?> type, String name) {
        return get(type, null, name);
    }

    private static Object get(Class<?> type, Object owner, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Class<?> type, String name, Object value) {
        set(type, null, name, value);
    }

    private static void set(Class<?> type, Object owner, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
