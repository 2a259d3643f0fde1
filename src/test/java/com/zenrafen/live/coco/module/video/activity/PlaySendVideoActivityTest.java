package com.zenrafen.live.coco.module.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.provider.MediaStore;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.video.MediaKit;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaySendVideoActivityTest {
    private final MediaKit kit = new MediaKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void videoUnderAMinuteIsUploadedWholeFromThePreview() throws Exception {
        StandIn.loggedIn("max");
        File clip = MediaKit.mp4(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "short.mp4"), 20);
        MediaKit.MediaStoreRows.serve(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                new Object[]{clip.getPath(), 20400L});

        MainActivity main = kit.videoTab();
        PlaySendVideoActivity preview = kit.previewDeviceVideo(main);
        MediaKit.click(preview.findViewById(R.id.tv_send));

        MediaKit.runUpload(clip.getPath());
        Map<String, ?> story = MediaKit.sent("GET story/save", "u", "max");
        assertEquals(List.of("20"), story.get("t"));
        assertEquals(List.of("2"), story.get("m"));
        assertTrue(((List<?>) story.get("story")).get(0).toString().endsWith("/short.mp4"));
        assertTrue(MediaKit.until(() -> MediaKit.dialogMessage().equals(preview.getString(R.string.record_video_upload_complete))));
        MediaKit.answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(5, shadowOf(preview).getResultCode());
    }
}
