/*
 * Previews a just-recorded video file in a looping player and lets the user either discard it or
 * upload it. Saving starts AmazonUploadService with the file path, and progress and completion
 * come back as EventBus events on the main thread. These drive the progress ring and, on success,
 * send the video id, S3 URL, rounded duration in seconds and a type flag to RecordVideoPresenter,
 * then upload the first frame as a JPEG. The presenter answers through showList. The local file is
 * deleted on retake or destroy unless an upload has completed, and the service is stopped when the
 * screen is destroyed.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.service.AmazonUploadService;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.presenter.RecordVideoPresenter;
import com.zenrafen.live.coco.ui.FanProgress;
import com.zenrafen.live.coco.ui.FullVideoView;
import com.zenrafen.live.coco.utils.ImageUtils;
import com.zenrafen.live.coco.utils.MessageAmazonS3;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ToastUtil;
import com.zenrafen.live.coco.utils.UrlUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPrepareActivity extends BaseActivity implements RefreshView{
    @BindView(R.id.video)
    FullVideoView video;
    @BindView(R.id.bottom)
    View view;
    @BindView(R.id.item_reTake)
    LinearLayout itemReTake;
    @BindView(R.id.item_save)
    LinearLayout itemSave;
    @BindView(R.id.circle_progress_video)
    FanProgress circleProgressVideo;

    /**
     * Set true only in onComplete when a non-empty URL arrives; while it is false, reTake and
     * onDestroy delete the local file.
     */
    boolean uploaded = false;
    String filePath;
    String videoType;
    /**
     * Filled when the player is prepared, so it stays 0 if an upload completes before preparation.
     */
    int durationMs;
    MediaMetadataRetriever metadataRetriever;
    Bitmap firstFrame;
    RecordVideoPresenter videoPresenter;
    File videoFile;
    String videoName;
    Intent uploadIntent;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_prepare;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);

        // Extra keys are case-sensitive, so the caller must use exactly this spelling.
        filePath = getIntent().getStringExtra("FIlE_Path");
        videoType = getIntent().getStringExtra("video_type");
        videoName = getIntent().getStringExtra("video_name");

        Mlog.logError("filepath=" + filePath);
        metadataRetriever = new MediaMetadataRetriever();
        // The frame at time 0 is captured now and kept for the thumbnail uploaded after a
        // successful upload.
        metadataRetriever.setDataSource(filePath);
        firstFrame = metadataRetriever.getFrameAtTime(0);
        videoPresenter = new RecordVideoPresenter(this, getLoginBean().getUsername());

        MediaController mediaController = new MediaController(this);
        mediaController.setVisibility(View.GONE);
        video.setZOrderOnTop(true);
        video.setZOrderMediaOverlay(true);
        video.setMediaController(mediaController);
        video.setVideoPath(filePath);
        mediaController.setMediaPlayer(video);
        // Playback starts and loops once the player is ready, and the duration is read at that
        // point because it is not known earlier.
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
                durationMs=video.getDuration();
            }
        });
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                video.setVideoPath(filePath);
                video.start();
            }
        });
        video.requestFocus();
        video.start();
        videoFile = new File(filePath);
        // This intent is created here so that onBackPressed and onDestroy can call stopService
        // even if save was never pressed; startUpload replaces it.
        uploadIntent = new Intent(this, AmazonUploadService.class);
        uploadIntent.putExtra("filePath", filePath);
    }

    @OnClick(R.id.video)
    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.item_reTake)
    public void reTake() {
        // Only an unsaved recording is deleted; result 1001 is then set before the screen closes.
        if (!uploaded) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        video.stopPlayback();
        setResult(1001);
        finish();
        this.overridePendingTransition(R.anim.alpha, R.anim.alpha2);

    }

    @OnClick(R.id.item_save)
    public void save() {
        circleProgressVideo.setVisibility(View.VISIBLE);
        // Both video types start the same upload; videoType matters only when the result is
        // reported in onComplete and showList.
        if (videoType.equals("short_videdo")){
            startUpload(filePath);
        }else{
            startUpload(filePath);
        }
    }

    public void startUpload(String filepath){
        // Both buttons stay disabled until a failure re-enables them. Result 1000 is set at the
        // start, so the caller receives it when the screen closes unless reTake overwrites it with
        // 1001.
        itemReTake.setEnabled(false);
        itemSave.setEnabled(false);
        setResult(1000);
        uploadIntent = new Intent(this, AmazonUploadService.class);
        uploadIntent.putExtra("FIlE_Path", filePath);
        startService(uploadIntent);
    }

    private void uploadFirstFrame(String uuid) {
        String cacheDir = Utils.getVideoCacheDir();
        // The thumbnail is named after the video id inside the video cache directory, and any
        // existing file is replaced; for example, id "abc" gives cacheDir/abc.jpg.
        File firstFrameFile = new File(cacheDir + File.separator + uuid + ".jpg");
        try {
            if (firstFrameFile.exists()) {
                firstFrameFile.delete();
            }
            firstFrameFile.createNewFile();
            // The bitmap's bytes are copied into the file in 1024-byte chunks, and both streams
            // are closed in finally even if a write fails.
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(ImageUtils.bitmapToBytes(firstFrame));
            byte[] bytes = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(firstFrameFile);
            try {
                int len;
                while ((len = byteArrayInputStream.read(bytes)) != -1) {
                    fileOutputStream.write(bytes, 0, len);
                }
            } finally {
                byteArrayInputStream.close();
                fileOutputStream.close();
            }
            // An IOException at any earlier step is only printed, and no thumbnail upload happens.
            MessageAmazonS3 firstFrameUpload = new MessageAmazonS3(this, firstFrameFile, firstFrameFile.getName());
            firstFrameUpload.execute();
            firstFrameUpload.setOnCompleteListener(new MessageAmazonS3.OnCompleteListener() {
                @Override
                public void onComplete() {
                    Mlog.logError("视频第一帧上传完毕");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms stops the upload service and discards the recording
        // through reTake; otherwise a toast is shown and the time is stored. For example, presses
        // at 10000 and 11500 ms are 1500 ms apart, so the recording is cancelled.
        if ((System.currentTimeMillis() - lastBackPressTime) < 2000) {//2秒内按两次取消编辑
            if (uploadIntent != null) {
                stopService(uploadIntent);
            }
            reTake();
        } else {
            ToastUtil.showToast(getResources().getString(R.string.press_a_key_to_cancel), Toast.LENGTH_SHORT);
            lastBackPressTime = System.currentTimeMillis();
        }
    }



    /**
     * Starts at 0, so the first press is always far more than 2000 ms after it and only shows the
     * toast.
     */
    private long lastBackPressTime = 0;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The recording survives destruction only if onComplete marked it uploaded.
        if (!uploaded) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
        }
        try {
            metadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The upload service is stopped whether or not the upload finished, and unregistering
        // pairs with the register call in initViews.
        stopService(uploadIntent);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showList(List list) {
        // A non-null list (upload accepted) shows an alert whose text depends on videoType, then
        // closes. A null list restores the upload controls.
        if (list != null){
            if (videoType.equals("short_videdo")){
                AlertDialogUtil.showAlertWithCallback(this, getResources().getString(R.string.upload_failed_toolong), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }else{
                AlertDialogUtil.showAlertWithCallback(this, getResources().getString(2131689690), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        }else{
            // The progress is reset to 0 so that the next attempt starts the ring from empty.
            circleProgressVideo.setVisibility(View.GONE);
            circleProgressVideo.setProgress(0);
            itemReTake.setEnabled(true);
            itemSave.setEnabled(true);
            AlertDialogUtil.showAlertResId(this, R.string.upload_error);
        }

    }

    /**
     * Delivered on the main thread because the handler updates a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressUpdate(EventType.onProgressUpdate event) {
        Mlog.logError("update=" + event.progress);
        circleProgressVideo.setProgress(event.progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplete(EventType.videoUploadComplete event) {
        File file = event.file;
        String url = event.url;
        circleProgressVideo.setVisibility(View.GONE);
        circleProgressVideo.setProgress(0);
        // A null or empty URL counts as a failed upload, and the controls are restored.
        if (TextUtils.isEmpty(url)) {
            itemReTake.setEnabled(true);
            itemSave.setEnabled(true);
            AlertDialogUtil.showAlertResId(this, R.string.upload_error);
        } else {
            // The S3 address is rebuilt from the base URL plus the id taken from the returned URL;
            // for example, id "abc" gives s3BaseUrl + "abc.mp4".
            String uuid = Utils.getVideoId(url);
            Mlog.logError("uuid = " + uuid);
            String s3url = UrlUtil.s3BaseUrl + uuid + ".mp4";
            Mlog.logError("s3url=" + s3url);
            if (videoType.equals("short_videdo")){
                // The duration is rounded to whole seconds: 12345 ms becomes 12 and 12500 ms
                // becomes 13. The last argument is 0 for short videos and 1 for all others.
                videoPresenter.loadVideos(uuid, s3url, Math.round(durationMs / 1000f), 0);
            }else{
                videoPresenter.loadVideos(uuid, s3url, Math.round(durationMs / 1000f), 1);
            }

            Mlog.logError("videoTime=" + durationMs);
            // The flag is set before the thumbnail upload so that reTake and onDestroy keep the
            // local file from now on.
            uploaded = true;
            uploadFirstFrame(uuid);
        }
    }
}
