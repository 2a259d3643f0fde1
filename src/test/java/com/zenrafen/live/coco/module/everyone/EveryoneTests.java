package com.zenrafen.live.coco.module.everyone;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.api.ChatRoomApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.model.biz.impl.ICallEveryoneBiz;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.everyone.activity.CallEveryoneActivity;

import io.agora.rtc.RtcEngine;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps the everyone-tab tests share: waiting on the app's threads and getting matched. */
public final class EveryoneTests {

    private EveryoneTests() {
    }

    /** Runs the main looper in step with the clock until done holds or the time is up. */
    public static boolean await(BooleanSupplier done, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return done.getAsBoolean();
    }

    /** The next activity the given one starts, waited for. */
    public static Intent started(Activity activity, int seconds) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null, seconds);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a view and lets the main looper run what the click posted (ButterKnife's re-enable too). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The everyone tab of a freshly started MainActivity, with camera and microphone allowed. The
     * video engine is a process-wide singleton: one left from an earlier test would still report
     * to that test's app, so it is let go first, as a new process starts without one.
     */
    public static MainActivity main() {
        RtcEngine.destroy();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /** Presses "start match" on the everyone tab and opens the call screen it starts. */
    public static CallEveryoneActivity startMatching(MainActivity main) {
        click(main.findViewById(R.id.btn_start_match));
        Intent call = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CallEveryoneActivity.class, call).setup().get();
    }

    /** user gives amount tokens to peer (both signed up) as a gift, leaving the server with fewer. */
    public static void spendTokens(String user, String peer, int amount) {
        Map<String, String> gift = new HashMap<>();
        gift.put("username", user);
        gift.put("username_2", peer);
        gift.put("amount", String.valueOf(amount));
        try {
            ServiceGenerator.createRxService(ChatRoomApiService.class).sendGift(gift).execute();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** peer waits for a call, then me logs in and starts matching: the call screen. */
    public static CallEveryoneActivity matchWith(String me, String peer) {
        StandIn.loggedIn(peer);
        new ICallEveryoneBiz().sendCallEveryone(peer, "0").toBlocking().first();
        StandIn.loggedIn(me);
        return startMatching(main());
    }

    /** me is matched with the waiting peer: the intent of the room the call screen opens. */
    public static Intent matchedRoom(String me, String peer) {
        return started(matchWith(me, peer), 15);
    }
}
