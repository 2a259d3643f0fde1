package com.zenrafen.live.coco.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.Looper;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void missingPermissionsAreAskedForAndLoginOpensOnceTheyAreGranted() {
        StandIn.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertEquals(31110, asked.requestCode);
        assertEquals("the system's permission prompt, not login", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(splash).getNextStartedActivity().getAction());

        int[] answers = new int[asked.requestedPermissions.length];
        Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(31110, asked.requestedPermissions, answers);
        assertEquals(splash.getString(R.string.permission_denied_tip), Screens.dialogMessage());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        Arrays.fill(answers, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(31110, asked.requestedPermissions, answers);
        Screens.started(splash, LoginActivity.class);
    }
}
