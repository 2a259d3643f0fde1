package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.await;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.field;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.utils.UrlUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clip share as the live chat opens it after a screen recording (showVideo with the host and room). */
@RunWith(RobolectricTestRunner.class)
public class ScreenShareDialogTest {

    @Test
    public void sharingTheClipStoresItReportsItAndOpensTheTweet() throws Exception {
        UserLoginBean me = StandIn.loggedIn("ssviewer");
        AppCompatActivity room = host();
        File clip = new File(room.getCacheDir(), "clip4711.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[2048]);
        }
        ScreenShareDialog share = new ScreenShareDialog(room);
        share.showVideo("Look at this", clip, true, me, "sshost", "4711");
        Dialog dialog = latest();
        assertEquals("Look at this", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

        click(dialog.findViewById(R.id.tv_share));
        assertFalse(dialog.isShowing());
        Intent tweet = shadowOf(room).getNextStartedActivityForResult().intent;
        android.net.Uri page = tweet.getData();
        assertEquals("Watch my live", page.getQueryParameter("text"));
        assertEquals("http://www.app-host.example/share?network=twitter&code=" + me.getInvite_code(), page.getQueryParameter("url"));

        await(() -> !sent("POST uploadScreenshot", "username", "ssviewer").isEmpty());
        assertEquals(1, StandIn.server().received("PUT voicecall/clip4711.mp4").size());
        Map<String, ?> upload = sent("POST uploadScreenshot", "username", "ssviewer").get(0);
        assertEquals(UrlUtil.s3BaseUrl + "clip4711.mp4", field(upload, "img_url"));
        assertEquals("ssviewer", field(upload, "username"));
        assertEquals("sshost", field(upload, "username_2"));
        assertEquals("4711", field(upload, "roomNo"));
    }
}
