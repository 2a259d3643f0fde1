/*
 * Records a video from the device camera into an MP4 file and hands the file to
 * VideoPrepareActivity when the recording is long enough. initViews sets the length limits from
 * the video_type extra and builds the preview, and onResume opens a camera after a delay. A tap on
 * the record view calls startRecording, which builds the MediaRecorder through prepareRecorder and
 * starts a 10 ms timer. A second tap, or the timer reaching the bar maximum, calls stopRecording.
 * The camera and recorder are shared fields, and releaseRecorder must run while the camera is
 * still open because it relocks it.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.ui.CameraPreview;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ToastUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class RecordVideoActivity extends BaseActivity {
    @BindView(R.id.container)
    FrameLayout container;
    private CameraPreview cameraPreview;
    private MediaRecorder mediaRecorder;
    private String videoPath;
    /**
     * Elapsed recording time in milliseconds. It grows by 10 on each timer tick, is also the
     * progress bar value, and stopRecording compares it with maxMillis.
     */
    private int recordProgress; //进度
    private Camera camera;
    private boolean recording = false;
    /**
     * Static, so the last chosen lens and torch state carry over to the next instance in the same
     * process; findFrontCameraId and findBackCameraId overwrite frontCamera whenever they find a
     * lens.
     */
    private static boolean frontCamera = false;
    private static boolean torchEnabled = false;

    /**
     * Upper limit of a recording in seconds; initPreview turns it into the bar maximum in
     * milliseconds, which prepareRecorder also uses as the recorder's maximum duration.
     */
    private int maxSeconds;
    /**
     * Minimum length in milliseconds: a stop tap is refused, and a stopped file is not handed on,
     * until the recording exceeds it.
     */
    private int maxMillis;

    private int cameraState = 4;
    String videoType;
    @BindView(R.id.item_time)
    ProgressBar itemTime;
    @BindView(R.id.item_change)
    View itemChange;
    @BindView(R.id.item_record)
    View itemRecord;
    @BindView(R.id.tx_video_time)
    TextView txVideoTime;
    private Timer progressTimer;
    private TimerTask progressTimerTask;
    String videoName;
    //实现计时器
    long recordedTenths = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_video;
    }

    @Override
    protected void initViews() {
        // finish() does not return early, so the rest of the setup below still runs in this call.
        if (App.cameraBusy) {
            finish();
            ToastUtil.showToast("Can't use the Camera Now!", Toast.LENGTH_LONG);
        }

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        App.inRecordVideo = true;

        Intent intent = getIntent();
        videoType = intent.getStringExtra("video_type");
        // Short videos take their upper limit from the login data, falling back to 60 s when it is
        // 0, with a 15 s minimum. Any other type gets a 600 s limit, a 240 s minimum and an alert
        // with the hint_recordmin text.
        if (videoType.equals("short_videdo")) {
            maxSeconds = getLoginBean().getVid_record_max();
            if (maxSeconds == 0) {
                maxSeconds = 60;
            }
            maxMillis = 15000;

        } else {
            maxMillis = 240000;
            maxSeconds = 600;
            AlertDialogUtil.showAlertWithCallback(this, getResources().getString(R.string.hint_recordmin), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        }

        initPreview();
    }

    /**
     * Returns the index of the first front-facing camera, or -1 when there is none, and sets
     * frontCamera to true only when one is found.
     */
    private int findFrontCameraId() {
        int cameraId = -1;
        // Search for the front facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                frontCamera = true;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Returns the index of the first back-facing camera, or -1 when there is none, and sets
     * frontCamera to false only when one is found.
     */
    private int findBackCameraId() {
        int cameraId = -1;
        // Search for the back facing camera
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                frontCamera = false;
                break;
            }
        }
        return cameraId;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 判断是否已经打开摄像头
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        }, 500);
        if (recording) {
            stopRecording();
        }
    }


    /**
     * Does nothing while a camera is open. Otherwise it saves the previous frontCamera choice
     * first, because findFrontCameraId overwrites that flag. With no front camera the switch
     * button is hidden and the back camera is used; with one, the back camera is used unless front
     * was chosen before. The torch is requested only for the back camera.
     */
    public void openCamera() {
        // Without the camera feature the recorder and camera are released and the screen closes.
        if (!hasCamera(this)) {
            Toast.makeText(this, R.string.cc_record_not_find_device, Toast.LENGTH_SHORT).show();
            releaseRecorder();
            releaseCamera();
            finish();
            return;
        }
        if (camera == null) {
            releaseCamera();
            boolean isOpenFrontCamera = frontCamera;
            int cameraId = findFrontCameraId();
            if (cameraId < 0) {
                itemChange.setVisibility(View.GONE);
                cameraId = findBackCameraId();
                if (torchEnabled) {
                    cameraPreview.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                }
            } else {
                if (!isOpenFrontCamera) {
                    cameraId = findBackCameraId();
                    if (torchEnabled) {
                        cameraPreview.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    }
                }
            }
            // Focus is configured before the preview restarts on the new camera; cameraState is
            // set back to 4 each time.
            camera = Camera.open(cameraId);
            configureFocus(camera);
            cameraPreview.restartPreview(camera);
            cameraState = 4;

        }
    }


    /**
     * Adds the preview to the container and wires the record tap and tap-to-focus. It also sets
     * the bar maximum in milliseconds, so a 60 s limit gives 60000. It must run after maxSeconds
     * is set, as initViews does, because prepareRecorder reads this maximum.
     */
    public void initPreview() {
        cameraPreview = new CameraPreview(this, camera);
        container.addView(cameraPreview);
        itemRecord.setOnClickListener(clickListener);
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    try {
                        // Focus errors are swallowed so a failing focus request does not propagate
                        // out of the touch handler.
                        focusOnTouch(event);
                    } catch (Exception e) {
                        // 聚焦失败时忽略
                    }
                }
                return true;
            }
        });
        itemTime.setMax(maxSeconds * 1000);

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // While recording, recordedTenths grows by one every 10 ms, so dividing by 100 gives
            // whole seconds. A stop tap is refused until that reaches maxMillis in seconds. For a
            // short video after 12 s, 1200 / 100 = 12 is below 15000 / 1000 = 15, so a toast shows
            // and recording continues.
            if (videoType.equals("long_video") && recordedTenths != 0) {
                if (recordedTenths / 100 < (maxMillis / 1000)) {
                    ToastUtil.showToast(getResources().getString(R.string.hint_recordmin), Toast.LENGTH_SHORT);
                    return;
                }

            } else if (videoType.equals("short_videdo") && recordedTenths != 0) {
                if (recordedTenths / 100 < (maxMillis / 1000)) {
                    ToastUtil.showToast(getResources().getString(R.string.hint_recordshort), Toast.LENGTH_SHORT);
                    return;
                }
            }
            // The same tap starts or stops depending on the recording flag.
            if (!recording) {
                startRecording();
            } else {
                stopRecording();
            }
        }
    };


    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!recording) {
                        startRecording();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (recording) {
                        stopRecording();
                    }
                    break;
            }
            return true;
        }
    };

    /*设置聚焦信息*/
    public void configureFocus(Camera camera) {
        // Logs the supported modes, then prefers continuous picture focus. Otherwise it falls back
        // to auto focus and cancels any running focus pass. A failure in setParameters is caught
        // and ignored, so openCamera still goes on to start the preview.
        Camera.Parameters parameters = camera.getParameters();
        //先判断是否支持聚焦
        List<String> focusModes = parameters.getSupportedFocusModes();
        for (int i = 0; i < focusModes.size(); i++) {
            Mlog.logError("对焦支持：" + focusModes.get(i));
        }
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);/*自动对焦*/
        } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            camera.cancelAutoFocus();
        }

        try {
            camera.setParameters(parameters);
        } catch (Exception e) {

        }


    }

    /**
     * The view binding calls this on a switch-view click. Switching is refused while recording;
     * with more than one camera, the current one is released before swapCamera opens the other.
     */
    @OnClick
    public void switchCamera() {
        if (recording) {  //录制中不准切换摄像头
            return;
        }
        if (Camera.getNumberOfCameras() > 1) {
            releaseCamera();
            swapCamera();
        } else {
            AlertDialogUtil.showToast(this, R.string.cc_video_no_front_camera);  //该设备没有前置摄像头
        }
    }

    /*camera切换*/
    public void swapCamera() {
        // frontCamera reflects the lens last found, so this opens the opposite one. Switching to
        // the front lens turns the torch off and clears torchEnabled.
        if (frontCamera) {
            int cameraId = findBackCameraId();
            if (cameraId >= 0) {
                camera = Camera.open(cameraId);
                cameraPreview.restartPreview(camera);
            }
        } else {
            int cameraId = findFrontCameraId();
            if (cameraId >= 0) {
                camera = Camera.open(cameraId);
                if (torchEnabled) {
                    torchEnabled = false;
                    cameraPreview.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                }
                cameraPreview.restartPreview(camera);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // While recording, the camera stays open so the recorder keeps its source; otherwise it is
        // released and the delayed open in onResume reopens it.
        App.inRecordVideo = true;
        if (!recording) {
            releaseCamera();
        }
    }

    private boolean hasCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean result = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (result) {
            Mlog.logError("有摄像头");
        } else {
            Mlog.logError("没有摄像头");
        }
        return result;
    }


    /**
     * Counters restart from zero. The recording flag is set and the switch button hidden only
     * after start succeeds; a failure in start releases the recorder and camera and closes the
     * screen.
     */
    private void startRecording() {
        recordedTenths = 0;
        if (!prepareRecorder()) {
            AlertDialogUtil.showToast(this, R.string.cc_video_toast_tips_1);
            releaseCamera();
            releaseRecorder();
            finish();
        }
        try {
            mediaRecorder.start();
            startTimer();
        } catch (Exception e) {
            ToastUtil.showToast("Can not use the Camera now!", Toast.LENGTH_LONG);
            e.printStackTrace();
            releaseRecorder();
            releaseCamera();
            finish();
            return;
        }

        recording = true;
        itemChange.setVisibility(View.GONE);
    }

    /**
     * A file longer than maxMillis is handed to VideoPrepareActivity; a shorter one only triggers
     * a toast. In both cases the timer, recorder and camera are released, the recorder first
     * because it relocks the camera.
     */
    private void stopRecording() {
        itemChange.setVisibility(View.VISIBLE);
        try {
            mediaRecorder.stop();
            if (recordProgress > maxMillis) {
                openVideoPrepare();
            } else {
                showToast(R.string.hint_recordshort);
            }
            stopTimer();
            releaseRecorder();
            releaseCamera();
            recording = false;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            recordProgress = 0;
            recordedTenths = 0;
            itemTime.setProgress(0);
        } catch (RuntimeException e) {
            showToast(R.string.hint_recordshort);
            Mlog.logError("RuntimeException  recoder");
            File file = new File(videoPath);
            if (file.exists()) {
                file.delete();
            }
            stopTimer();
            releaseRecorder();
            releaseCamera();
            itemTime.setProgress(0);
            recording = false;
        }
    }


    private void openVideoPrepare() {
        Intent intent = new Intent(this, VideoPrepareActivity.class);
        intent.putExtra("FIlE_Path", videoPath);
        intent.putExtra("video_name", videoName);
        intent.putExtra("video_type", videoType);

        // Request code 0 is matched in onActivityResult.
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_video_in, R.anim.activity_video_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1000 from the prepare screen is passed on to this activity's caller and the
        // screen closes; the bar is reset in either case.
        if (requestCode == 0) {
            if (resultCode == 1000) {
                setResult(1000);
                finish();
            }
            itemTime.setProgress(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Resets and frees the recorder, then calls camera.lock to take back the camera that
     * prepareRecorder unlocked. The camera must still be non-null whenever a recorder exists.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    /**
     * Builds a recorder over the open camera, opening one first when needed. The setters follow
     * the MediaRecorder state order: sources before output format, then encoders and video
     * settings, then output file, then prepare. Returns false when prepare fails, after releasing
     * the recorder.
     */
    private boolean prepareRecorder() {
        boolean result = true;
        mediaRecorder = new MediaRecorder();
        if (camera == null) {
            openCamera();
        }
        // The camera must be unlocked before setCamera so the recorder can take it over.
        camera.unlock();
        mediaRecorder.setCamera(camera);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setVideoEncodingBitRate(1500000);
        mediaRecorder.setVideoFrameRate(30);
        // 1280x720 H.264 at 1.5 Mbit/s and 30 fps, with AAC audio in an MP4 container.
        mediaRecorder.setVideoSize(1280, 720);
        // The recorder stops itself at the bar maximum, for example 60000 ms for a 60 s limit.
        mediaRecorder.setMaxDuration(itemTime.getMax());
        // In portrait the hint rotates the stored video, by 270 degrees for the front lens and 90
        // for the back; in landscape no hint is set.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (frontCamera) {
                // 前置镜头，则视频旋转270度
                mediaRecorder.setOrientationHint(270);
            } else {
                // 后置镜头，则视频旋转90度
                mediaRecorder.setOrientationHint(90);
            }
        }


        File fileFolder = new File(Utils.getVideoCacheDir());
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }

        // A random UUID name gives each recording its own file. videoName and videoPath are later
        // passed to the prepare screen or used to delete the file.
        videoName = "cake_" + UUID.randomUUID() + ".mp4";//使用UUID给视频重命名
        File videoFile = new File(fileFolder, videoName);
        if (videoFile.exists()) { //如果此文件存在，删除它
            videoFile.delete();
        }
        videoPath = videoFile.getPath();
        mediaRecorder.setOutputFile(videoPath);

        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            releaseRecorder();
            result = false;
        } catch (IOException e) {
            e.printStackTrace();
            releaseRecorder();
            result = false;
        }
        return result;
    }

    /**
     * Releases the camera and sets both the field and the preview's camera to null; it does
     * nothing when no camera is open.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
            cameraPreview.setCamera(null);
        }
    }

    /**
     * 计时器 每隔 10ms 刷新界面
     */
    private void startTimer() {
        // Each 10 ms tick adds 10 to recordProgress and 1 to recordedTenths, and the time text
        // updates on the UI thread. When recordProgress equals the bar maximum, stopRecording is
        // posted to the UI thread. Both step by 10 from 0, so a maximum that is a multiple of 10,
        // such as 60000, is hit exactly.
        progressTimer = new Timer();
        progressTimerTask = new TimerTask() {
            @Override
            public void run() {
                recordProgress += 10;
                recordedTenths += 1;
                itemTime.setProgress(recordProgress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txVideoTime.setText(formatTime(recordedTenths));
                    }
                });
                if (recordProgress == itemTime.getMax()) { //录制完成
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopRecording();
                        }
                    });
                }
            }
        };
        progressTimer.schedule(progressTimerTask, 10, 10);
    }

    /**
     * Turns the tick count into hh:mm:ss through whole seconds (tenths / 100). For 7523: 75 s
     * gives 00 hours, 75 / 60 = 01 minutes and 75 % 60 = 15 seconds, so "00:01:15".
     */
    public String formatTime(long tenths) {
        DecimalFormat format00 = new DecimalFormat("00"); //时间格式
        String formatHours = format00.format(tenths / 100 / 3600);
        String formatMinutes = format00.format(tenths / 100 % 3600 / 60);
        String formatSeconds = format00.format(tenths / 100 % 60);
        return new String(formatHours + ":" + formatMinutes + ":" + formatSeconds);
    }


    /**
     * 停止计时
     */
    private void stopTimer() {
        // Must only follow startTimer, since it dereferences both timer fields; it also zeroes
        // both counters.
        progressTimer.cancel();
        progressTimerTask.cancel();
        progressTimer = null;
        progressTimerTask = null;
        recordProgress = 0;
        recordedTenths = 0;
    }

    /**
     * The view binding also calls this on a click on the title bar's left view. While recording,
     * it stops the recorder and deletes the file whatever its length, even when stop throws. It
     * then releases the recorder; onPause later frees the camera.
     */
    @OnClick
    @Override
    public void onBackPressed() {
        if (recording) {
            try {
                mediaRecorder.stop();
                stopTimer();
                recording = false;
                File file = new File(videoPath);
                if (file.exists()) {//关闭录制时，如果文件存在，无论文件大小都删除
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                stopTimer();
                recording = false;
                File file = new File(videoPath);
                if (file.exists()) {//关闭录制时，如果文件存在，无论文件大小都删除
                    if (file.isFile()) {
                        file.delete();
                    }
                }
            }
            releaseRecorder();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleans up only a recording still in progress; otherwise the camera was already released
        // in onPause.
        if (recording) {
            stopTimer();
            releaseRecorder();
            releaseCamera();
            recording = false;
        }
        App.inRecordVideo = false;
    }

    /**
     * 点击屏幕聚焦
     */
    private void focusOnTouch(MotionEvent event) {
        // Where metering areas are supported, the tapped region becomes the focus area with weight
        // 800 before focusing; otherwise the camera focuses without an area.
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getMaxNumMeteringAreas() > 0) {
                //将点击坐标转换为相机上的坐标
                Rect rect = calculateFocusRect(event.getX(), event.getY());
                //将点击区域作为聚焦区域
                List<Camera.Area> meteringAreas = new ArrayList<>();
                meteringAreas.add(new Camera.Area(rect, 800));
                parameters.setFocusAreas(meteringAreas);
                camera.setParameters(parameters);
                //通知执行对焦
                camera.autoFocus(autoFocusCallback);
            } else {
                camera.autoFocus(autoFocusCallback);
            }

        }
    }

    /**
     * Only logs whether the focus pass succeeded.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                Mlog.logError("auto-focus success!");
            } else {
                Mlog.logError("auto-focus fail!");
            }
        }
    };


    //----------------计算触摸后聚焦的位置-----------------------

    private Rect calculateFocusRect(float x, float y) {
        // Maps the tap into the camera's -1000..1000 space. On a 1080-wide preview, x = 540 gives
        // 0 and a left edge of -250, so the 500-wide area spans -250..250. x = 1080 gives 1000,
        // clamped to 500..1000.
        final int FOCUS_AREA_SIZE = 500;
        int centerX = clampFocusCoordinate(Float.valueOf((x / (float) cameraPreview.getWidth()) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);
        int centerY = clampFocusCoordinate(Float.valueOf((y / (float) cameraPreview.getHeight()) * 2000 - 1000).intValue(), FOCUS_AREA_SIZE);
        return new Rect(centerX, centerY, centerX + FOCUS_AREA_SIZE, centerY + FOCUS_AREA_SIZE);
    }

    /**
     * Returns the left or top edge of a square of focusAreaSize centred on coordinate, kept inside
     * -1000..1000. With size 500: 0 gives -250, 900 gives 500 because 900 + 250 exceeds 1000, and
     * -900 gives -1000.
     */
    private int clampFocusCoordinate(int coordinate, int focusAreaSize) {
        int result = 0;
        if (Math.abs(coordinate) + focusAreaSize / 2 > 1000) {
            if (coordinate > 0) {
                result = 1000 - focusAreaSize;
            } else {
                result = -1000;
            }
        } else {
            result = coordinate - focusAreaSize / 2;
        }
        return result;
    }


}
