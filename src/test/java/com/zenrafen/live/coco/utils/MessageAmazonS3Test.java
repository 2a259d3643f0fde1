package com.zenrafen.live.coco.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenrafen.live.coco.StandIn;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageAmazonS3Test {

    @Test
    public void chatFileIsStoredAndReadBackFromItsUrl() throws Exception {
        StandIn.server();
        Context app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "chat_" + System.nanoTime() + ".jpg");
        byte[] picture = "picture bytes".getBytes(StandardCharsets.UTF_8);
        Files.write(file.toPath(), picture);

        boolean[] done = new boolean[1];
        MessageAmazonS3 upload = new MessageAmazonS3(app, file, file.getName());
        upload.setOnCompleteListener(() -> done[0] = true);
        upload.execute();
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done[0]);

        HttpURLConnection get = (HttpURLConnection) new URL(UrlUtil.s3BaseUrl + file.getName()).openConnection();
        assertEquals(200, get.getResponseCode());
        try (InputStream in = get.getInputStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}
