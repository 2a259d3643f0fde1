/*
 * A dedicated thread that owns the Agora RtcEngine and a Looper for it. Start the thread and call
 * waitForReady before any other method, because handler is created only inside run. joinChannel2,
 * configEngine2, preview2 and exit2 check the calling thread. On another thread, each packs its
 * arguments into a Message for WorkerThreadHandler, which calls the same method again on this
 * thread, where the work is done. leaveChannel posts a Runnable that leaves the channel and
 * destroys the engine, and getOrCreateEngine builds a new engine on the next call.
 */
package com.zenrafen.live.coco.common.agora;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.SurfaceView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.dialog.VolumeDialog;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Utils;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.RtcEngineEx;
import io.agora.rtc.video.VideoCanvas;
import io.agora.videoprp.AgoraYuvEnhancer;

import java.io.File;

public class WorkerThread extends Thread {
    private final MyEngineEventHandler eventHandler;

    private WorkerThreadHandler handler;

    private volatile RtcEngine rtcEngine;

    private EngineConfig engineConfig;

    private final Context context;

    private AgoraYuvEnhancer yuvEnhancer = null;
    /**
     * volatile so the thread polling in waitForReady sees the write made in run and exit2.
     */
    private volatile boolean ready;

    public static int rtcEngineVolume;
    /**
     * Integer division: a maxVolume of 100 gives a step of 6.
     */
    public static int volumeStep = VolumeDialog.maxVolume / 15;
    private AudioManager audioManager;

    public final void waitForReady() {
        // Polls every 20 ms and logs each round. An interrupt is printed and the wait continues.
        while (!ready) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Mlog.logError("wait for " + WorkerThread.class.getSimpleName());
        }
    }

    @Override
    public void run() {
        Mlog.logError("start to run");
        // The Looper must be prepared before the Handler is constructed so the handler is tied to
        // this thread's queue.
        Looper.prepare();
        handler = new WorkerThreadHandler(this);
        getOrCreateEngine();
        // Set only after the handler and the engine exist, so waitForReady returns only when
        // messages can be sent.
        ready = true;
        Looper.loop();
    }

    public WorkerThread(Context ctx) {
        this.context = ctx;
        engineConfig = new EngineConfig();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        engineConfig.uid = pref.getInt("pOCXx_uid", 0);

        eventHandler = new MyEngineEventHandler();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Ring stream volume index times volumeStep: an index of 5 with a step of 6 gives 30. The
        // field is static, so every instance shares it.
        rtcEngineVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING) * volumeStep;
        Mlog.logError("rtcEngineVolume=" + rtcEngineVolume);

        Mlog.logError("Agroa版本号：" + RtcEngine.getSdkVersion());
    }

    public final void releaseYuvEnhancer() {
        if (yuvEnhancer != null) {
            yuvEnhancer.StopPreProcess();
            yuvEnhancer = null;
        }
    }

    /**
     * 这个方法会在子线程执行
     */
    public final void joinChannel2(final String channelName, final String token, int optionalUid) {
        //异步调用
        if (Thread.currentThread() != this) {
            // When called from another thread, the channel and token travel in a String[] and the
            // uid in arg1. The handler unpacks them and calls this method again on the worker,
            // where the thread check passes.
            Mlog.logError("joinChannel() - worker thread asynchronously " + channelName + " " + optionalUid);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_JOIN_CHANNEL;
            envelop.obj = new String[]{channelName, token};
            envelop.arg1 = optionalUid;
            handler.sendMessage(envelop);
            return;
        }

        // A previous leaveChannel may have destroyed the engine; a fresh one is created here.
        getOrCreateEngine();

        rtcEngine.joinChannel(
                channelName,
                token,
                "OpenLive",
                optionalUid
        );

        // Recorded once joinChannel returns, not when onJoinChannelSuccess arrives.
        engineConfig.channelName = channelName;
        Mlog.logError("joinChannel " + channelName + " " + optionalUid+" "+token);
    }

    public final void leaveChannel(final String channel) {
        //handler为子线程的handler
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread after any messages already queued, so an earlier join
                // or config finishes before the leave.
                if (rtcEngine != null) {
                    rtcEngine.leaveChannel();
                }

                releaseYuvEnhancer();
                int clientRole = engineConfig.clientRole;
                engineConfig.clearChannel();

                Mlog.logError("销毁-----------------mRtcEngine");
                // Cleared before destroy so that any later call goes through getOrCreateEngine and
                // creates a new engine.
                rtcEngine = null;
                RtcEngine.destroy();
                Mlog.logError(Thread.currentThread() + "leaveChannel " + channel + " " + clientRole);
            }
        });


    }

    public final EngineConfig getEngineConfig() {
        return engineConfig;
    }

    public final void configEngine2(int cRole, int vProfile) {
        //异步调用
        if (Thread.currentThread() != this) {
            // The ints are autoboxed into Object[]; the handler casts them back to Integer and
            // unboxes them.
            Mlog.logError("configEngine() - worker thread asynchronously " + cRole + " " + vProfile);
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_CONFIG_ENGINE;
            envelop.obj = new Object[]{cRole, vProfile};
            handler.sendMessage(envelop);
            return;
        }

        getOrCreateEngine();

        engineConfig.clientRole = cRole;
        engineConfig.videoProfile = vProfile;

        rtcEngine.setVideoProfile(engineConfig.videoProfile, true);
        rtcEngine.setClientRole(cRole);

        Mlog.logError("configEngine " + cRole + " " + engineConfig.videoProfile);
    }

    public final void preview2(boolean start, SurfaceView view, int uid) {
        //异步调用
        if (Thread.currentThread() != this) {
            // Masking with 0xFFFFFFFFL logs the uid as unsigned: -1 prints as 4294967295.
            Mlog.logError("preview() - worker thread asynchronously " + start + " " + (uid & 0xFFFFFFFFL));
            Message envelop = new Message();
            envelop.what = ACTION_WORKER_PREVIEW;
            envelop.obj = new Object[]{start, view, uid};
            handler.sendMessage(envelop);
            return;
        }



        getOrCreateEngine();

        // Starting enables video, attaches the canvas and then previews. Stopping detaches the
        // canvas, stops the preview and disables video.
        if (start) {
            rtcEngine.enableVideo();
            rtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
            rtcEngine.startPreview();
        } else {
            rtcEngine.setupLocalVideo(null);
            rtcEngine.stopPreview();
            rtcEngine.disableVideo();
        }
    }


    private RtcEngine getOrCreateEngine() {
        RtcEngine engine;
        // Created lazily, and again after leaveChannel nulls the engine. Channel profile, video,
        // the log file and dual-stream settings are reapplied each time.
        if (rtcEngine == null) {
            Mlog.logError("mRtcEngine为空，创建对象");
            String appId = context.getString(R.string.agora_app_id);

            try {

                //初始化
                rtcEngine = RtcEngineEx.create(context, appId, eventHandler.engineEventListener);

                if (rtcEngine == null) {
                    Mlog.logError("mRtcEngine还是为空");
                } else {
                    Mlog.logError("mRtcEngine创建完成");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If creation throws, rtcEngine stays null and the method returns null, so the
                // next call tries again.
                return null;
            }

            rtcEngine.setChannelProfile(1);

            rtcEngine.enableVideo();
            rtcEngine.setLogFile(Utils.getAgoraLogDir() + File.separator + "agora-rtc.txt");

            //使用双流模式
            rtcEngine.enableDualStreamMode(true);
            //默认订阅大流
            rtcEngine.setRemoteDefaultVideoStreamType(0);
            engine = rtcEngine;
        } else {
            engine = rtcEngine;
        }
        return engine;
    }

    public MyEngineEventHandler getEventHandler() {
        return eventHandler;
    }

    public RtcEngine getRtcEngine() {
        // Creates the engine on whichever thread calls this if none exists yet.
        return getOrCreateEngine();
    }

    // ---------------------------------------------------------------------------------------------

    private final static int ACTION_WORKER_THREAD_QUIT = 0X1010; // quit this thread
    private final static int ACTION_WORKER_JOIN_CHANNEL = 0X2010;
    private final static int ACTION_WORKER_LEAVE_CHANNEL = 0X2011;
    private final static int ACTION_WORKER_CONFIG_ENGINE = 0X2012;


    private final static int ACTION_WORKER_PREVIEW = 0X2014;

    /**
     * Static class with an explicit reference, so release can cut the link to the thread. After
     * that, each message is logged and dropped.
     */
    private static final class WorkerThreadHandler extends Handler {
        private WorkerThread thread;

        WorkerThreadHandler(WorkerThread thread) {
            this.thread = thread;
        }

        public void release() {
            thread = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (thread == null) {
                Mlog.logError("handler is already released! " + msg.what);
                return;
            }

            switch (msg.what) {
                case ACTION_WORKER_THREAD_QUIT://停止线程
                    thread.exit2();
                    break;

                case ACTION_WORKER_JOIN_CHANNEL:
                    String[] data = (String[]) msg.obj;
                    thread.joinChannel2(data[0], data[1], msg.arg1);
                    break;

                case ACTION_WORKER_LEAVE_CHANNEL:
                    String channel = (String) msg.obj;
                    thread.leaveChannel(channel);
                    break;

                case ACTION_WORKER_CONFIG_ENGINE:
                    Object[] configData = (Object[]) msg.obj;
                    thread.configEngine2((Integer) configData[0], (Integer) configData[1]);
                    break;

                case ACTION_WORKER_PREVIEW:
                    Object[] previewData = (Object[]) msg.obj;
                    // The Object element is cast to int, which unboxes the Integer packed by
                    // preview2.
                    thread.preview2((Boolean) previewData[0], (SurfaceView) previewData[1], (int) previewData[2]);
                    break;
            }
        }
    }

    public final void exit2() {
        if (Thread.currentThread() != this) {
            Mlog.logError("exit() - exit app thread asynchronously");
            handler.sendEmptyMessage(ACTION_WORKER_THREAD_QUIT);
            return;
        }

        // Clearing ready means a later waitForReady keeps polling.
        ready = false;

        yuvEnhancer = null;

        Mlog.logError("exit() > start");
        // quit lets Looper.loop in run return, which ends the thread; messages still pending in
        // the queue are discarded.
        Looper.myLooper().quit();
        handler.release();

        Mlog.logError("exit() > end");
    }
}
