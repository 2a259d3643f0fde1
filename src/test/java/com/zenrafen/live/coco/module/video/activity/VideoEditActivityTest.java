package com.zenrafen.live.coco.module.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.video.MediaKit;
import com.zenrafen.live.coco.module.video.util.PictureUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * The code's own job for a picked local video: the video tab's submit button opens the device's
 * videos; one longer than a minute goes from the preview to VideoEditActivity, which cuts the first
 * minute and uploads it as the user's own video (story/save with m=2), not to chosen friends.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    private final MediaKit kit = new MediaKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void pickedLongVideoIsTrimmedToAMinuteAndUploadedAsOwnVideo() throws Exception {
        StandIn.loggedIn("edna");
        File clip = MediaKit.mp4(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "holiday.mp4"), 70);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "70000");
        MediaKit.MediaStoreRows.serve(new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
                new Object[]{clip.getPath(), 70000L});

        MainActivity main = kit.videoTab();
        PlaySendVideoActivity preview = kit.previewDeviceVideo(main);
        preview.findViewById(R.id.tv_send).performClick();
        VideoEditActivity edit = kit.next(preview, VideoEditActivity.class);

        edit.findViewById(R.id.tv_save).performClick();
        // the cut runs on its own thread; the cut file's length and first frame as the device reads them
        File cut = MediaKit.awaitFile(new File(PictureUtils.getEditDirectory(edit)), ".mp4");
        ShadowMediaMetadataRetriever.addMetadata(cut.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        ShadowMediaMetadataRetriever.addFrame(cut.getPath(), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        MediaKit.runUpload(cut.getPath());

        Map<String, ?> story = MediaKit.sent("GET story/save", "u", "edna");
        assertEquals(List.of("60"), story.get("t"));
        assertEquals(List.of("2"), story.get("m"));
        assertEquals(60, seconds(((List<?>) story.get("story")).get(0).toString()));
        assertTrue(MediaKit.until(() -> MediaKit.dialogMessage().equals(edit.getString(R.string.video_upload_success))));
        MediaKit.answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(edit.isFinishing());
    }

    /** Length in whole seconds of the video stored at the URL. */
    private static long seconds(String url) throws Exception {
        File copy = File.createTempFile("stored", ".mp4");
        try (InputStream in = new URL(url).openStream()) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Track track = MovieCreator.build(copy.getPath()).getTracks().get(0);
        return track.getDuration() / track.getTrackMetaData().getTimescale();
    }
}
