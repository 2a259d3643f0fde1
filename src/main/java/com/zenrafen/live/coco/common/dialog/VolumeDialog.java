/*
 * Runs as a small activity pinned to the top of the screen that adjusts volume with a seek bar or
 * the hardware volume keys. It then closes itself after about five seconds without input. An
 * intent extra picks the mode: the call engine's speaker volume in steps of 25 up to 250, which
 * also mutes remote audio at zero and mirrors the level onto the ring stream, or the media stream
 * at the device's own scale. Key presses change currentVolume and move the seek bar, and the seek
 * bar listener is the single place that applies the level. A background thread counts idle ticks
 * that every interaction resets to zero.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.agora.WorkerThread;

import io.agora.rtc.RtcEngine;

/**
 * Volume dialog.
 */
public class VolumeDialog extends Activity {
    SeekBar volumeSeekBar;
    AudioManager audioManager;
    /**
     * Static, so the value written by initVolume is shared with every other instance and any code
     * reading it.
     */
    public static int maxVolume = 250;
    int volumeStep = 25;
    int currentVolume = 0;
    /**
     * Counted up by the auto-close thread and reset to zero on each adjustment. Both writes lock
     * the activity, so an increment cannot overwrite a reset.
     */
    volatile int idleTime = 0;
    int idleLimit = 500;
    boolean useRtcVolume = true;
    boolean muted = false;


    /**
     * Sleeps 10 ms per tick until idleTime reaches idleLimit, so 500 ticks give roughly 5 seconds
     * of inactivity before finishing. An interrupt does not end the loop, and only the idle count
     * stops it.
     */
    Thread autoCloseThread = new Thread() {
        public void run() {
            while (idleTime < idleLimit) {
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (VolumeDialog.this) {
                    idleTime++;
                }
            }
            if (!isFinishing()) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        setContentView(R.layout.activity_volume_change);
        initVolume();
        // Seek bar positions are volume divided by step. In engine mode that gives 0 to 10, with
        // 250 / 25 = 10, and in media mode it is the raw stream index.
        volumeSeekBar.setProgress(currentVolume / volumeStep);
        volumeSeekBar.setMax(maxVolume / volumeStep);
        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                synchronized (VolumeDialog.this) {
                    idleTime = 0;
                }
                // Turns the position back into a volume, for example position 4 in engine mode
                // becomes 4 * 25 = 100.
                currentVolume = volumeStep * i;
                if (useRtcVolume) {
                    WorkerThread.rtcEngineVolume = currentVolume;
                    getRtcEngine().setSpeakerphoneVolume(WorkerThread.rtcEngineVolume);

                    if (currentVolume <= 0) {
                        muted = true;
                    } else {
                        muted = false;
                    }
                    // Remote streams are muted only at position 0, so the lowest engine level
                    // plays no remote audio.
                    getRtcEngine().muteAllRemoteAudioStreams(muted);


                    try {
                        // A SecurityException from the system is swallowed, leaving the ring
                        // volume as it was while the engine volume and mute state already applied.
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, currentVolume / WorkerThread.volumeStep, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    } catch (SecurityException e) {

                    }
                } else {
                    // Media mode uses step 1, so the volume here is already a media stream index.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        autoCloseThread.start();
    }

    /**
     * Must run after setContentView, since it looks up the seek bar, and before the seek bar is
     * configured in onCreate.
     */
    public void initVolume() {
        Window window = this.getWindow();
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);


        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeSeekBar = (SeekBar) findViewById(R.id.volumeSeekBar);
        int type = getIntent().getIntExtra("VoLUmE_TyPE", 0);
        // Type 2 selects media mode, and any other value, including the default 0 when the extra
        // is missing, selects engine mode.
        useRtcVolume = type != 2;
        if (useRtcVolume) {
            maxVolume = 250;
            currentVolume = WorkerThread.rtcEngineVolume;
            volumeStep = 25;
            if (currentVolume<=0){
                muted=true;
            }else {
                muted=false;
            }
            // Applies the mute state from the stored engine volume as soon as the dialog opens,
            // before any adjustment.
            getRtcEngine().muteAllRemoteAudioStreams(muted);
        } else {
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeStep = 1;
        }
    }

    /**
     * Clamps at maxVolume, for example 225 + 25 = 250 and one more press stays at 250. The actual
     * volume change happens in the seek bar listener that setProgress triggers.
     */
    public void increaseVolume() {
        synchronized (VolumeDialog.this) {
            idleTime = 0;
        }
        currentVolume += volumeStep;
        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        }
        volumeSeekBar.setProgress(currentVolume / volumeStep);
    }

    /**
     * Clamps at 0, so a press at 0 leaves the level at 0, which in engine mode keeps remote audio
     * muted.
     */
    public void decreaseVolume() {
        synchronized (VolumeDialog.this) {
            idleTime = 0;
        }
        currentVolume -= volumeStep;
        if (currentVolume < 0) {
            currentVolume = 0;
        }
        volumeSeekBar.setProgress(currentVolume / volumeStep);
    }

    /**
     * Volume keys are consumed here, so they drive this dialog's level and reset the idle timer
     * instead of reaching the default handling. All other keys keep their normal behaviour.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                decreaseVolume();
                result = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                increaseVolume();
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Looks up the engine through the application's worker thread on every call, so nothing is
     * cached in the activity.
     */
    protected final RtcEngine getRtcEngine() {
        return getApp().getWorkerThread().getRtcEngine();
    }

    protected App getApp() {
        return (App) getApplication();
    }
}
