package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.IVideoBiz;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.video.MediaKit;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Recording a short video from "my videos" and posting it: camera and recorder are the host's
 * stand-ins (Robolectric's), the recorder's file is written by the test where the app asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest {
    private final MediaKit kit = new MediaKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void recordedVideoIsUploadedAsAStory() throws Exception {
        StandIn.loggedIn("cam");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);

        MainActivity main = kit.videoTab();
        main.findViewById(R.id.my_video).performClick();
        StoryListActivity stories = kit.next(main, StoryListActivity.class);
        stories.findViewById(R.id.ll_img_tx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cb_first_check).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue).performClick();
        RecordVideoActivity record = kit.next(stories, RecordVideoActivity.class);
        MediaKit.idle(600);

        record.findViewById(R.id.item_record).performClick();
        ProgressBar time = record.findViewById(R.id.item_time);
        // a short video must run past 15 seconds before it can be stopped
        assertTrue(MediaKit.waitReal(() -> time.getProgress() > 15100, 30));
        record.findViewById(R.id.item_record).performClick();
        Intent prepare = MediaKit.started(record, VideoPrepareActivity.class);
        File recorded = MediaKit.mp4(new File(prepare.getStringExtra("FIlE_Path")), 16);
        ShadowMediaMetadataRetriever.addFrame(recorded.getPath(), 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded.getPath()), new ShadowMediaPlayer.MediaInfo(16000, 0));
        VideoPrepareActivity prepared = kit.open(VideoPrepareActivity.class, prepare);
        VideoView preview = prepared.findViewById(R.id.video);
        assertEquals(recorded.getPath(), shadowOf(preview).getVideoPath());
        // the device's player reads the file and reports it ready
        shadowOf(preview).setDuration(16000);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(recorded.getPath());
        player.prepare();
        shadowOf(preview).getOnPreparedListener().onPrepared(player);

        prepared.findViewById(R.id.item_save).performClick();
        MediaKit.runUpload(recorded.getPath());

        Map<String, ?> story = MediaKit.sent("GET story/save", "u", "cam");
        assertEquals(List.of("16"), story.get("t"));
        assertTrue(((List<?>) story.get("story")).get(0).toString().endsWith("/" + recorded.getName()));
        assertTrue(MediaKit.until(() -> "Your story has been uploaded.".equals(MediaKit.dialogMessage())));
        MediaKit.answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(prepared.isFinishing());
        assertEquals(1, StandIn.server().received("PUT voicecall/" + recorded.getName()).size());
        // the story's cover in "my videos" is the first frame uploaded under the story's id
        String id = new IVideoBiz().getStory("cam").toBlocking().first().getList().get(0).getStory_id();
        assertTrue(MediaKit.until(() -> StandIn.server().received("PUT voicecall/" + id + ".jpg").size() == 1));
    }
}
