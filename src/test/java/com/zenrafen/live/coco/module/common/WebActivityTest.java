package com.zenrafen.live.coco.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.everyone.EveryoneTests;
import com.zenrafen.live.coco.ui.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * WebActivity shows a page in its own web view only when asked to (the message tab's banner);
 * every other caller has it hand the address to the browser.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static WebActivity open(MainActivity main, int tab, int item) {
        EveryoneTests.click(main.findViewById(tab));
        EveryoneTests.click(main.findViewById(item));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, web).setup().get();
    }

    @Test
    public void bannerShowsTheServersPageInTheApp() {
        StandIn.loggedIn("ev_banner");
        WebActivity web = open(EveryoneTests.main(), R.id.tb_message, R.id.iv_baner);
        ProgressWebView page = web.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:" + StandIn.server().getHttpPort() + "/banner",
                shadowOf(page.getWebView()).getLastLoadedUrl());
        assertFalse(web.isFinishing());
        EveryoneTests.click(web.findViewById(R.id.iv_close));
        assertTrue(web.isFinishing());
    }

    @Test
    public void otherLinksGoToTheBrowser() {
        StandIn.loggedIn("ev_browser");
        WebActivity web = open(EveryoneTests.main(), R.id.tb_settings, R.id.item_cam);
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.streamsite.example/promo/cam", browser.getDataString());
        assertTrue(web.isFinishing());
    }
}
