/*
 * Shows a non-cancelable progress dialog while a video uploads and is then registered with the
 * server. startUpload shows the dialog, registers it on EventBus, starts AmazonUploadService with
 * the file path, and reads the first frame and the duration. Progress events then move the bar.
 * The completion event either reports failure, or passes the video id, URL, rounded duration and
 * type to RecordVideoPresenter and uploads the first frame. close unregisters and dismisses, so
 * each startUpload needs exactly one close before the next.
 */
package com.zenrafen.live.coco.module.video.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.service.AmazonUploadService;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.presenter.RecordVideoPresenter;
import com.zenrafen.live.coco.ui.FanProgress;
import com.zenrafen.live.coco.utils.ImageUtils;
import com.zenrafen.live.coco.utils.MessageAmazonS3;
import com.zenrafen.live.coco.utils.Mlog;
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

public class VideoUploadDialog extends Dialog {
    Context context;
    @BindView(R.id.progress)
    FanProgress progress;
    String filePath;
    MediaMetadataRetriever retriever;
    /**
     * Captured at time 0 in startUpload and saved under the video id once the upload returns a
     * URL.
     */
    Bitmap firstFrame;

    Intent intent;

    /**
     * Cleared by startUpload and set only when the completion event carries a URL.
     */
    boolean complete;

    private onUploadListener uploadListener;

    public void setUploadListener(onUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    RecordVideoPresenter presenter;
    long videoDuration;
    CustomDialog loadingDialog;


    public interface onUploadListener {
        void onSuccess();

        void onFailure();
    }

    public VideoUploadDialog(Context mContext) {
        super(mContext, R.style.MyDialog);
        this.context = mContext;
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_upload_video, null);
        ButterKnife.bind(this, view);
        this.setCancelable(false);
        setContentView(view);

        presenter = new RecordVideoPresenter(LocalUserInfo.getUserInfo().getUsername());

    }

    /**
     * Passed unchanged to the presenter along with the video.
     */
    int type;

    public void startUpload(String filePath, int type) {
        show();

        // Registration happens before the service starts, so events it posts from then on reach
        // this dialog.
        EventBus.getDefault().register(this);
        this.filePath = filePath;
        this.type = type;
        complete = false;
        intent = new Intent(context, AmazonUploadService.class);
        intent.putExtra("FIlE_Path", filePath);
        context.startService(intent);

        // The retriever is released in the finally block whether or not the reads succeed; the
        // duration is kept in milliseconds.
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            firstFrame = retriever.getFrameAtTime(0);
            videoDuration = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        progress.setProgress(0);
    }

    public void close() {
        EventBus.getDefault().unregister(this);
        VideoUploadDialog.this.dismiss();
    }

    /**
     * MAIN delivery updates the bar on the UI thread whatever thread posts the event; values
     * outside 0 to 100 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressUpdate(EventType.onProgressUpdate update) {
        Mlog.logError("update=" + update.progress);
        if (update.progress >= 0 && update.progress <= 100) {
            progress.setProgress(update.progress);
        }
    }

    private void resetProgress() {
        progress.setProgress(0);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onComplete(EventType.videoUploadComplete update) {
        File videoPath = update.file;
        String url = update.url;

        resetProgress();
        // An empty or null URL means the upload failed. The dialog is closed, and so unregistered,
        // before the listener and the alert are called.
        if (TextUtils.isEmpty(url)) {
            close();
            if (uploadListener != null) {
                uploadListener.onFailure();
            }
            AlertDialogUtil.showAlert(context, context.getResources().getString(R.string.video_upload_fail));
        } else {
            complete = true;

            // The id taken from the URL names both the server-side video and the first-frame file;
            // s3url is s3BaseUrl, then the id, then ".mp4".
            String uuid = Utils.getVideoId(url);
            Mlog.logError("uuid = " + uuid);
            String s3url = UrlUtil.s3BaseUrl + uuid + ".mp4";
            Mlog.logError("s3url=" + s3url);

            // The duration is sent in seconds rounded to nearest, so 12600 ms becomes 13. A
            // non-null result shows the success alert and calls onSuccess only when the alert is
            // clicked; a null result calls onFailure and shows the failure alert.
            presenter.loadVideosWithRefresh(uuid, s3url, Math.round(videoDuration / 1000f), type, new RefreshView<CommonBean>() {

                @Override
                public void showList(List<CommonBean> results) {
                    close();
                    if (results != null) {
                        AlertDialogUtil.showAlertWithCallback(context,
                                context.getResources().getString(R.string.video_upload_success), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (uploadListener != null) {
                                            uploadListener.onSuccess();
                                        }
                                    }
                                });
                    } else {
                        if (uploadListener != null) {
                            uploadListener.onFailure();
                        }
                        AlertDialogUtil.showAlert(context, context.getResources().getString(R.string.video_upload_fail));
                    }
                }

            });
            Mlog.logError("videoTime=" + videoDuration);
            // The first frame is saved and uploaded whatever the presenter later reports.
            saveFirstFrame(uuid);
        }
    }

    /**
     * Replaces any earlier file of the same name in the video cache folder and copies the frame's
     * bytes in 1 KB chunks. It then hands the file to MessageAmazonS3 for upload; an IOException
     * is printed and skips the upload.
     */
    private void saveFirstFrame(String uuid1) {
        String fileName;
        File file;
        fileName = uuid1 + ".jpg";
        file = new File(Utils.getVideoCacheDir() + File.separator + fileName);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            ByteArrayInputStream bais = new ByteArrayInputStream(ImageUtils.bitmapToBytes(firstFrame));
            byte[] buffer = new byte[1024];
            int byteread;
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                while ((byteread = bais.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, byteread);
                }
            } finally {
                fileOutputStream.close();
            }
            bais.close();

            MessageAmazonS3 amazonS3 = new MessageAmazonS3(context, file, file.getName());
            amazonS3.execute();
            amazonS3.setOnCompleteListener(new MessageAmazonS3.OnCompleteListener() {

                @Override
                public void onComplete() {
                    Mlog.logError("视频第一帧上传完毕");
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
