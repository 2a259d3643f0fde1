package com.zenrafen.live.coco.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.agora.WorkerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The volume screen as the call room (call volume) and the video player (music volume) start it on a volume key. */
@RunWith(RobolectricTestRunner.class)
public class VolumeDialogTest {

    private static void press(VolumeDialog dialog, int key, int times) {
        for (int i = 0; i < times; i++) {
            assertTrue(dialog.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key)));
        }
    }

    @Test
    public void callVolumeMovesInStepsOfTwentyFiveBetweenSilentAndTheTop() {
        StandIn.loggedIn("vdcall");
        WorkerThread.rtcEngineVolume = 200;
        VolumeDialog dialog = Robolectric.buildActivity(VolumeDialog.class,
                new Intent(RuntimeEnvironment.getApplication(), VolumeDialog.class)).setup().get();
        SeekBar bar = dialog.findViewById(R.id.volumeSeekBar);
        assertEquals(8, bar.getProgress());
        assertEquals(10, bar.getMax());

        press(dialog, KeyEvent.KEYCODE_VOLUME_UP, 3);
        assertEquals(250, WorkerThread.rtcEngineVolume);
        assertEquals(10, bar.getProgress());
        press(dialog, KeyEvent.KEYCODE_VOLUME_DOWN, 11);
        assertEquals(0, WorkerThread.rtcEngineVolume);
        assertEquals(0, bar.getProgress());
    }

    @Test
    public void videoVolumeMovesTheMusicStreamOneStepPerKey() {
        StandIn.loggedIn("vdvideo");
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        VolumeDialog dialog = Robolectric.buildActivity(VolumeDialog.class,
                new Intent(RuntimeEnvironment.getApplication(), VolumeDialog.class).putExtra("VoLUmE_TyPE", 2)).setup().get();
        SeekBar bar = dialog.findViewById(R.id.volumeSeekBar);
        assertEquals(5, bar.getProgress());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());

        press(dialog, KeyEvent.KEYCODE_VOLUME_UP, 1);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        press(dialog, KeyEvent.KEYCODE_VOLUME_DOWN, 8);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
