package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rate dialog as the settings tab's rate row opens it: the page for this user, its links and its close link. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    @Test
    public void ratePageLinksOpenOutsideAndTheCloseLinkOnlyCloses() {
        StandIn.loggedIn("rdrater");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tb_settings));
        shadowOf(main).clearNextStartedActivities();

        click(main.findViewById(R.id.ll_rate));
        Dialog dialog = latest();
        assertTrue(showing(dialog));
        WebView page = dialog.findViewById(R.id.wv_rate_content);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("rate_app?u=rdrater&"));
        WebViewClient client = shadowOf(page).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(page, "todo://close"));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main.findViewById(R.id.ll_rate));
        assertTrue(client.shouldOverrideUrlLoading(page, "market://details?id=coco"));
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=coco", store.getDataString());
    }
}
