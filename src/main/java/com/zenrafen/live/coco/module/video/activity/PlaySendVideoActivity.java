/*
 * Previews a chosen local video in a looping full-screen player and sends it. On send, a video
 * shorter than ParamUtil.timeoutMillis starts AmazonUploadService with the file path, and a longer
 * one goes to VideoEditActivity instead. Upload progress and the result come back as EventBus
 * events. On success, the id taken from the returned URL builds an S3 URL that
 * RecordVideoPresenter registers, and the first frame decoded by Glide is written as a JPEG and
 * uploaded under the same id. The presenter answers through showList, which confirms and finishes
 * with result 5.
 */
package com.zenrafen.live.coco.module.video.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.service.AmazonUploadService;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.settings.view.RefreshView;
import com.zenrafen.live.coco.presenter.RecordVideoPresenter;
import com.zenrafen.live.coco.ui.FanProgress;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ImageUtils;
import com.zenrafen.live.coco.utils.MessageAmazonS3;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.TikTokController;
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

public class PlaySendVideoActivity extends BaseActivity implements RefreshView {


	@BindView(R.id.iv_back) ImageView ivBack;
	@BindView(R.id.tv_send) TextView tvSend;
	@BindView(R.id.frame_layout) FrameLayout frameLayout;
	@BindView(R.id.circleProgress_video) FanProgress circleProgressVideo;


	private IjkVideoView videoView;
	private TikTokController controller;

	String filePath;

	/**
	 * Duration string from the VIDEOTIME extra; both uses parse it with Integer.parseInt, which
	 * throws on non-integer text.
	 */
	String videoTime;
	RecordVideoPresenter presenter;
	/**
	 * Set asynchronously by Glide and null until decoding finishes, in which case saveFirstFrame
	 * does nothing.
	 */
	Bitmap firstFrame;
	Intent uploadIntent;
	boolean isUploading = false;

	@Override protected boolean isImmersionEnabled() {
		return false;
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_playsendvideo;
	}

	@Override protected void initViews() {
		// Registered here and unregistered in onDestroy, so progress and completion events reach
		// the activity only while it is alive.
		EventBus.getDefault().register(this);
		//设置全局全屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		//设置屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		filePath = getIntent().getStringExtra("SELECTVIDEOSEND");
		videoTime = getIntent().getStringExtra("VIDEOTIME");
		presenter = new RecordVideoPresenter(this, getLoginBean().getUsername());
		// Glide decodes an image from the video file; the drawable is cast to BitmapDrawable to
		// keep its bitmap for the cover upload.
		GlideApp.with(this).load(Uri.fromFile(new File(filePath))).into(new SimpleTarget<Drawable>() {
			@Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
				BitmapDrawable bd = (BitmapDrawable) resource;
				firstFrame = bd.getBitmap();
			}
		});


		videoView = new IjkVideoView(this);
		PlayerConfig playerConfig = new PlayerConfig.Builder()
				.enableMediaCodec()//开启硬解码
				.setLooping()
				.build();
		videoView.setPlayerConfig(playerConfig);
		controller = new TikTokController(this);
		controller.getCloseImg().setVisibility(View.GONE);
		videoView.setVideoController(controller);
		frameLayout.addView(videoView);
		videoView.setUrl("file://" + filePath);
		videoView.setScreenScale(5);
		videoView.start();


		// uploadVideo recreates this intent if null and adds the path before starting the service.
		uploadIntent = new Intent(this, AmazonUploadService.class);
		uploadIntent.putExtra("filePath", filePath);
	}

	@OnClick public void setOnclickView(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_send:

				// Short videos upload directly and longer ones go to the editor; a value equal to
				// the threshold takes the editor path.
				if (Integer.parseInt(videoTime) < ParamUtil.timeoutMillis) {
					// bringToFront raises the progress ring above its siblings so it draws over
					// the video.
					circleProgressVideo.bringToFront();
					circleProgressVideo.setVisibility(View.VISIBLE);
					uploadVideo(filePath);
				} else {
					Intent intent = new Intent(PlaySendVideoActivity.this, VideoEditActivity.class);
					intent.putExtra("FIlE_Path", filePath);
					startActivity(intent);
					// Finishing here means backing out of the editor skips this preview.
					finish();
				}
				break;
		}
	}


	public void uploadVideo(String path) {
		if (uploadIntent == null) {
			uploadIntent = new Intent(this, AmazonUploadService.class);
		}
		uploadIntent.putExtra("FIlE_Path", path);
		startService(uploadIntent);
	}


	//-------EventBus-------

	@Subscribe(threadMode = ThreadMode.MAIN) public void onProgressUpdate(EventType.onProgressUpdate onProgressUpdate) {
		Mlog.logError("update=" + onProgressUpdate.progress);
		circleProgressVideo.setProgress(onProgressUpdate.progress);
	}

	@Subscribe(threadMode = ThreadMode.MAIN) public void onComplete(EventType.videoUploadComplete complete) {
		File file = complete.file;
		String url = complete.url;
		circleProgressVideo.setVisibility(View.GONE);
		// Reset so the next upload starts the ring from zero.
		circleProgressVideo.setProgress(0);

		// An empty or null URL is the failure signal and only shows an alert.
		if (TextUtils.isEmpty(url)) {
			AlertDialogUtil.showAlertResId(this, R.string.record_video_upload_error);
		} else {
			final String uuid = Utils.getVideoId(url);
			Mlog.logError("uuid = " + uuid);
			// For an id of abc the URL is UrlUtil.s3BaseUrl followed by abc.mp4.
			final String s3url = UrlUtil.s3BaseUrl + uuid + ".mp4";
			Mlog.logError("s3url=" + s3url);
			// The duration is divided by 1000 and rounded: 15400 becomes 15.4 and then 15, while
			// 15500 becomes 16.
			presenter.loadVideos(uuid, s3url, Math.round(Integer.parseInt(videoTime) / 1000f), 2);

			Mlog.logError("videoTime=" + Integer.parseInt(videoTime));
			isUploading = true;

			// The cover is named by the same id, linking it to the registered video.
			saveFirstFrame(uuid);
		}
	}

	/**
	 * Any non-null list counts as success; result 5 is what SelectLocalVideoActivity checks to
	 * close itself as well.
	 */
	@Override public void showList(List list) {
		if (list != null) {
			AlertDialogUtil.showAlertWithCallback(PlaySendVideoActivity.this, getResources().getString(R.string.record_video_upload_complete),
					new DialogInterface.OnClickListener() {
						@Override public void onClick(DialogInterface dialog, int which) {
							setResult(5);
							finish();
						}
					});

		}
	}

	private void saveFirstFrame(String uuid) {
		if (firstFrame == null) {
			return;
		}
		// Written to the video cache as the id plus .jpg; an existing file of that name is deleted
		// first.
		File cFile = new File(Utils.getVideoCacheDir() + File.separator + uuid + ".jpg");
		try {
			if (cFile.exists()) {
				cFile.delete();
			}
			cFile.createNewFile();
			ByteArrayInputStream in = new ByteArrayInputStream(ImageUtils.bitmapToBytes(firstFrame));
			// Copies in 1024-byte chunks: 2500 bytes are written as 1024, 1024 and 452.
			byte[] buff = new byte[1024];
			int len = 0;
			FileOutputStream fos = null;
			fos = new FileOutputStream(cFile);
			try {
				while ((len = in.read(buff)) != -1) {
					fos.write(buff, 0, len);
				}
			} finally {
				fos.close();
			}
			in.close();

			MessageAmazonS3 putVideo = new MessageAmazonS3(this, cFile, cFile.getName());
			putVideo.execute();
			putVideo.setOnCompleteListener(new MessageAmazonS3.OnCompleteListener() {
				@Override public void onComplete() {
					Mlog.logError("视频第一帧上传完毕");
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoView.resume();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		videoView.release();
		EventBus.getDefault().unregister(this);
	}

	@Override public void onBackPressed() {
		// The player gets the back press first; the activity handles it only when the player
		// returns false.
		if (!videoView.onBackPressed()) {
			super.onBackPressed();
		}
	}
}
