/*
 * Lists the videos that VideoProvider returns and lets the user pick one to send. The provider
 * runs on an IO thread, and its result reaches the main thread one second later. It is gathered
 * into videos and shown once the stream completes, with a loading dialog covering the wait.
 * Tapping a row opens PlaySendVideoActivity for request code 5 with that video's duration and
 * path, and a result of 5 from it closes this screen too.
 */
package com.zenrafen.live.coco.module.video.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.SelectvideoAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.module.video.Video;
import com.zenrafen.live.coco.module.video.view.AbstructProvider;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.ToastUtil;
import com.zenrafen.live.coco.utils.VideoProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectLocalVideoActivity extends BaseActivity {

	@BindView(R.id.title_bar) TitleBar titleBar;
	@BindView(R.id.recyclerView) RecyclerView recyclerView;//RecyclerView相关
	SelectvideoAdapter adapter;
	/**
	 * Filled in onNext and handed to the adapter once, so a row position indexes the same Video
	 * here.
	 */
	List<Video> videos;
	LoadingDialog loadingDialog;

	@Override protected void initImmersionBar() {
		super.initImmersionBar();
		immersionBar = ImmersionBar.with(this)
				.titleBar(titleBar);
		immersionBar.init();
	}

	@Override protected int getLayoutId() {
		return R.layout.activity_select_local_video;
	}

	@Override protected void initViews() {
		titleBar.setLeftTextWithListener("back", new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		loadingDialog = new LoadingDialog(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new SelectvideoAdapter(R.layout.item_select_my_video_gv, this);
		recyclerView.setAdapter(adapter);
		videos = new ArrayList<>();
		final AbstructProvider provider = new VideoProvider(this);
		loadingDialog.show();
		// The raw OnSubscribe receives an Object; the cast hands it to the typed method, which
		// emits a single list and completes.
		Observable.create(new Observable.OnSubscribe() {
			@Override
			public void call(Object subscriber) {
				subscribeVideos((Subscriber) subscriber);
			}

			public void subscribeVideos(Subscriber<? super List<Video>> subscriber) {
				List<Video> videoList = provider.getVideos();
				subscriber.onNext(videoList);
				subscriber.onCompleted();
			}

		})
				.subscribeOn(Schedulers.io())
				.delay(1, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<List<Video>>() {

					public void addVideos(List<Video> data) {
						videos.addAll(data);
					}

					@Override
					public void onCompleted() {
						// A null or empty result shows a toast instead of rows.
						if (videos != null && !videos.isEmpty()) {
							showVideos(videos);
							loadingDialog.dismiss();
						} else {
							loadingDialog.dismiss();
							ToastUtil.showToast("Video does not exist.", Toast.LENGTH_SHORT);
						}
					}

					@Override
					public void onError(Throwable e) {
						// On failure only the dialog closes; the list stays empty and no message
						// is shown.
						loadingDialog.dismiss();
					}

					@Override
					public void onNext(List<Video> data) {
						addVideos(data);
					}
				});


		recyclerView.addOnItemTouchListener(new OnItemClickListener() {
			@Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
				Intent intent = new Intent(SelectLocalVideoActivity.this, PlaySendVideoActivity.class);
				// The duration goes as a string; PlaySendVideoActivity parses it with
				// Integer.parseInt.
				intent.putExtra("VIDEOTIME", videos.get(position).getDuration() + "");
				intent.putExtra("SELECTVIDEOSEND", videos.get(position).getPath());
				SelectLocalVideoActivity.this.startActivityForResult(intent, 5);
			}
		});
	}

	public void showVideos(List<Video> videos) {

		if (videos.size() > 0) {
			adapter.addData(videos);
		}

	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 5: backing out of the player gives RESULT_CANCELED, which is 0, so
		// this screen stays open.
		if (requestCode == 5 && resultCode == 5) {
			finish();
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
