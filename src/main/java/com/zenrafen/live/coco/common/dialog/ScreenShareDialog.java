/*
 * Plays a recorded clip from a live room in a loop and, on share, uploads the file and opens a
 * tweet composer. showVideo stores the user, room ID, live ID and file, derives the file name
 * without extension, starts playback and shows the dialog. The share tap starts the upload and
 * reports the file's URL to the room API once the upload completes. It then builds a share link,
 * starts the composer with request code 1 and dismisses. showVideo must run before share, because
 * onClick reads the fields it sets.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.RoomApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.utils.CommonAmazonS3;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.UrlUtil;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播截屏分享
 */
public class ScreenShareDialog implements View.OnClickListener {
    /**
     * Picks which of the user's two share texts goes into the tweet.
     */
    boolean shareFlag;
    View rootView;
    private Activity activity;
    private Dialog dialog;
    VideoView videoView;
    TextView titleView;
    TextView shareView;
    ImageView closeView;
    UserLoginBean user;
    String roomId;
    String liveId;
    File videoFile;
    String fileName;
    String shareChannel;

    public ScreenShareDialog(Activity activity) {
        this.activity = activity;
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.layout_screen_share_dialog, null);
            videoView = rootView.findViewById(R.id.vv_video);
            closeView = rootView.findViewById(R.id.iv_close);
            titleView = rootView.findViewById(R.id.tv_title);
            shareView = rootView.findViewById(R.id.tv_share);
            shareView.setOnClickListener(this);
            closeView.setOnClickListener(this);
        }
        // The Dialog is created outside the null check, so every constructor call makes a new one.
        dialog = new Dialog(activity, R.style.dialog_coconut);
        dialog.setContentView(rootView);
        dialog.setCancelable(false);
    }

    public void showVideo(String title, File videoFile, Boolean flag, UserLoginBean user, String roomId, String liveId) {
        if (dialog != null) {
            this.shareFlag = flag;
            this.user = user;
            this.roomId = roomId;
            this.liveId = liveId;
            this.videoFile = videoFile;
            //文件名称，无后缀
            fileName = videoFile.getName().substring(0, videoFile.getName().lastIndexOf("."));
            titleView.setText(title);
            playVideo(this.videoFile);
            dialog.show();
        }
    }

    /**
     * Looping is switched on once the player is prepared. The completion listener reloads the path
     * and restarts playback if it ends anyway.
     */
    private void playVideo(File file) {
        final String videoPath = file.getAbsolutePath();
        videoView.setVideoPath(videoPath);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.setVideoPath(videoPath);
                videoView.start();
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // The URL where the file is expected after upload: the S3 base URL plus the file
                // name.
                String s3Url = UrlUtil.s3BaseUrl + videoFile.getName();
                String localUrl = videoFile.getAbsolutePath();
                //S3上传
                Uri videoUri = Uri.fromFile(videoFile);
                Mlog.logError("video  S3地址-----------" + s3Url);
                Mlog.logError("video  本地绝对路劲-----------" + localUrl + "------------videoUri------" + videoUri);
                // The upload runs in the background. The composer intent below is built and
                // started without waiting for it to finish.
                uploadScreenshot(videoFile, "2", s3Url, user.getUsername(), roomId, liveId);
                shareChannel = "twitter";
                String udl = buildShareUrl(shareChannel, fileName);
                Mlog.logError("twitterurl===" + udl);
                Intent intent = null;
                // shareFlag true selects getTwitterliveShareInfo; false selects
                // getTwitterliveShareInfo_2.
                String shareInfo = shareFlag ? user.getTwitterliveShareInfo() : user.getTwitterliveShareInfo_2();
                try {
                    intent = new TweetComposer.Builder(activity)
                            .text(shareInfo)
                            .url(new URL(udl))
                            .image(videoUri)
                            .createIntent();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                // Started for a result with request code 1, so the hosting activity's
                // onActivityResult receives the composer's outcome.
                activity.startActivityForResult(intent, 1);
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * 上传文件
     */
    private void uploadScreenshot(File file, final String sharetype, final String screenshotUrl, String username, final String id, final String from) {
        //S3 上传
        CommonAmazonS3 s3 = new CommonAmazonS3(activity, file, sharetype);
        s3.execute();
        final RoomApiService apiService = ServiceGenerator.createRxService(RoomApiService.class);
        // Only after the S3 upload completes is screenshotUrl reported to the room API. The report
        // carries the stored user's username, the room and live IDs, fixed flag values and
        // App.hs2Token.
        s3.setOnCompleteListener(new CommonAmazonS3.OnCompleteListener() {
            @Override
            public void onComplete(File file, String fileName) {
                apiService.uploadScreenshottype(screenshotUrl, user.getUsername(), id, from, "0", "3", "0", App.hs2Token).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // A non-null response body is read and logged; a null body is skipped.
                            if (response.body() != null) {
                                Mlog.logError("本地上传完成" + response.body().string());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            }
        });
    }

    /**
     * shareChanner是分享sdk渠道
     *
     * @param sharechanner 分享sdk渠道
     */
    private String buildShareUrl(String sharechanner, String filename) {
        // Appends "network=" and "code=" straight after the share path, with no separator. The
        // path must therefore end with "?" or "&". For example, "/s?" gives
        // ".../s?network=twitter&code=ABC".
        String str = "http://www.app-host.example" + user.getLiveshareUrl_3();
        String udl = str + "network=" + sharechanner + "&code=" + user.getInvite_code();
        Mlog.logError("share url = " + udl);
        return udl;
    }

}
