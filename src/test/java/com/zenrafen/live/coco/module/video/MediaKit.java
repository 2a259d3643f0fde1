package com.zenrafen.live.coco.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.zenrafen.live.coco.OpenScreens;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.Steps;
import com.zenrafen.live.coco.common.service.AmazonUploadService;
import com.zenrafen.live.coco.common.service.CakeService;
import com.zenrafen.live.coco.common.service.ChatService;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.video.activity.PlaySendVideoActivity;
import com.zenrafen.live.coco.module.video.activity.SelectLocalVideoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test side of the media screens: small media files made on the spot, the device's media store
 * rows, screens started the way the app starts them (closed after each test) and waiting for the
 * stand-in server's answers.
 */
public class MediaKit extends OpenScreens {

    public MainActivity videoTab() {
        MainActivity main = open(MainActivity.class, null);
        // the chat and payload services the home screen starts have no part in the media jobs
        assertEquals(ChatService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        assertEquals(CakeService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        main.findViewById(R.id.tv_video).performClick();
        idle(300);
        return main;
    }

    /** From the video tab's submit button to the preview of the one video the device holds. */
    public PlaySendVideoActivity previewDeviceVideo(MainActivity main) {
        main.findViewById(R.id.submit_video).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        SelectLocalVideoActivity select = next(main, SelectLocalVideoActivity.class);
        RecyclerView videos = select.findViewById(R.id.recyclerView);
        assertTrue(until(() -> videos.getAdapter().getItemCount() == 1));
        tap(videos, 0);
        return next(select, PlaySendVideoActivity.class);
    }

    /** Runs the upload the app started, which must be of this file (the host runs started services). */
    public static void runUpload(String path) {
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null));
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(path, upload.getStringExtra("FIlE_Path"));
        Robolectric.buildService(AmazonUploadService.class, upload).create().startCommand(0, 1);
    }

    public static Intent started(Activity from, Class<?> type) {
        return Steps.started(from, type);
    }

    public static void idle(long ms) {
        Steps.idle(ms);
    }

    /** Idles the main looper 100 ms at a time until the condition holds (at most about 24 s). */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 240; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * For work timed by the real clock (e.g. a recording's timer): checks every 100 ms of real time,
     * running the main looper in between, for at most the given seconds.
     */
    public static boolean waitReal(BooleanSupplier condition, int seconds) throws InterruptedException {
        long end = System.nanoTime() + seconds * 1_000_000_000L;
        while (System.nanoTime() < end) {
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
            idle(100);
        }
        return condition.getAsBoolean();
    }

    /**
     * Waits (in real time, without running the main looper) until a background task has written
     * a file with this ending into the folder, and gives it.
     */
    public static File awaitFile(File dir, String ending) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            File[] files = dir.listFiles((d, name) -> name.endsWith(ending));
            if (files != null && files.length > 0) {
                return files[0];
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + ending + " file written in " + dir);
    }

    /**
     * Waits until the stand-in server got a call (e.g. "GET story/save") whose parameter has this
     * value, and gives the last such call's parameters. The server lives as long as the sandbox, so
     * calls of other tests are told apart by the value.
     */
    public static Map<String, ?> sent(String what, String param, String value) {
        List<Map<String, ?>> found = new ArrayList<>();
        until(() -> {
            found.clear();
            for (Map<String, ?> call : StandIn.server().received(what)) {
                if (List.of(value).equals(call.get(param))) {
                    found.add(call);
                }
            }
            return !found.isEmpty();
        });
        assertTrue(what + " with " + param + "=" + value, !found.isEmpty());
        return found.get(found.size() - 1);
    }

    /** Waits until the list holds an item that matches, and taps it. */
    public static void tapItem(AdapterView<?> list, Predicate<Object> which) {
        int[] at = {-1};
        assertTrue("item shown", until(() -> {
            for (int i = 0; i < list.getCount() && at[0] < 0; i++) {
                if (which.test(list.getItemAtPosition(i))) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }));
        list.performItemClick(list.getChildAt(at[0] - list.getFirstVisiblePosition()), at[0], list.getItemIdAtPosition(at[0]));
        idle(100);
    }

    /** The message of the dialog shown last (an app-compat or platform alert). */
    public static String dialogMessage() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        TextView message = d.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Presses a button (DialogInterface.BUTTON_...) of the alert shown last. */
    public static void answer(int which) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        Button button = d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        button.performClick();
        idle(100);
    }

    /** Clicks a view and lets the click's posted work run (the app's click listeners debounce). */
    public static void click(View view) {
        view.performClick();
        idle(100);
    }

    /** Clicks the shown view (in a dialog shown, else in the screen) whose text is this. */
    public static void tapText(Activity screen, String text) {
        List<View> roots = new ArrayList<>();
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(screen.getWindow().getDecorView());
        for (View root : roots) {
            View v = find(root, text);
            if (v != null) {
                while (!v.isClickable() && v.getParent() instanceof View) {
                    v = (View) v.getParent();
                }
                v.performClick();
                idle(100);
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    public static boolean shows(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a RecyclerView row as a finger would (down and up on its middle). */
    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(100);
    }

    /** A small PNG picture. */
    public static File png(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A small MP4 of the given length: one timed-text track with a sample per second. */
    public static File mp4(File file, int seconds) throws IOException {
        TextTrackImpl track = new TextTrackImpl();
        for (int s = 0; s < seconds; s++) {
            track.getSubs().add(new TextTrackImpl.Line(s * 1000L, (s + 1) * 1000L, "second " + s));
        }
        Movie movie = new Movie();
        movie.addTrack(track);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    /** The device's media store answering with the given rows for whatever columns are asked. */
    public static class MediaStoreRows extends ContentProvider {
        public static final List<Object[]> rows = new ArrayList<>();
        public static String[] columns;

        public static void serve(String[] columns, Object[]... rows) {
            MediaStoreRows.columns = columns;
            MediaStoreRows.rows.clear();
            MediaStoreRows.rows.addAll(java.util.Arrays.asList(rows));
            Robolectric.setupContentProvider(MediaStoreRows.class, "media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] names = projection != null ? projection : columns;
            MatrixCursor cursor = new MatrixCursor(names);
            for (Object[] row : rows) {
                Object[] values = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    int at = java.util.Arrays.asList(columns).indexOf(names[i]);
                    values[i] = at < 0 ? null : row[at];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
