/*
 * Shows a grid of promoted videos fetched page by page through PromotedVideoPresenter, which
 * answers via showPromotedList. Pull-to-refresh clears the shared PageBean before requesting,
 * while load-more reuses it. Each answer either replaces or extends both the adapter and
 * promotedList, a parallel copy kept in the same order. Tapping an unlocked item hands that whole
 * list and the tapped position to ViewPageLayoutActivity, while a locked item shows a price
 * dialog. Two EventBus handlers mark a followed user's entries and trigger a refresh after a video
 * is sent.
 */
package com.zenrafen.live.coco.module.video;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.PromoteAdapter;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.message.activity.StoryListActivity;
import com.zenrafen.live.coco.module.message.view.PromotedView;
import com.zenrafen.live.coco.module.video.activity.SelectLocalVideoActivity;
import com.zenrafen.live.coco.module.video.activity.ViewPageLayoutActivity;
import com.zenrafen.live.coco.presenter.PromotedVideoPresenter;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment implements PromotedView {

	@BindView(R.id.gv_stories) GridView gvStories;
	@BindView(R.id.layout) SmartRefreshLayout layout;//下拉列表
	@BindView(R.id.my_video) ImageView my_video;//我的视频
	@BindView(R.id.submit_video) ImageView submit_video;//提交视频
	@BindView(R.id.top) View top;
	MainActivity mainActivity;
	PromoteAdapter adapter;
	PromotedListBean selectedItem;
	/**
	 * The 50 here matches the batch size checked in showPromotedList, where a shorter refresh
	 * batch calls noNext.
	 */
	PageBean page = new PageBean(50);
	PromotedVideoPresenter presenter;

	/**
	 * Created in lazyLoad and kept in the same order as the adapter, so a grid position indexes
	 * the same entry here.
	 */
	List<PromotedListBean> promotedList ;

	@Override protected int getLayoutId() {
		return R.layout.fragment_video_new;
	}

	@Override protected void initImmersionBar() {
		super.initImmersionBar();
		mImmersionBar = ImmersionBar.with(this).titleBar(top).statusBarDarkFont(true);
		mImmersionBar.init();
	}

	@Override protected void lazyLoad() {
		mainActivity = (MainActivity) getActivity();
		adapter = new PromoteAdapter(mainActivity);
		gvStories.setAdapter(adapter);
		//获取数据
		presenter = new PromotedVideoPresenter(mainActivity, this);
		promotedList = new ArrayList<>();
		layout.setEnableLoadMore(true);
		layout.autoRefresh();
		//下拉刷新
		layout.setOnRefreshListener(new OnRefreshListener() {
			@Override public void onRefresh(RefreshLayout refreshLayout) {
				// Resetting the page makes the refresh start over; showPromotedList replaces
				// rather than appends when it receives type 0.
				page.clear();
				presenter.loadMorePromotedVideos(getLoginUser().getUsername(), page);
			}
		});
		//上拉加载
		layout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override public void onLoadMore(RefreshLayout refreshLayout) {
				// Reuses the page without clearing it, so the request continues from whatever
				// paging state earlier calls left.
				presenter.loadMorePromotedVideos(getLoginUser().getUsername(), page);
			}
		});
		//列表中每个Item的点击
		gvStories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedItem = adapter.getItem(position);
				Mlog.logError("probean---"+selectedItem.toString());
				if (!selectedItem.isLocaked()){
						Intent intent = new Intent(mainActivity, ViewPageLayoutActivity.class);
						// promotedList is an ArrayList, so the cast to Serializable holds; the
						// position goes as a string, so tapping the fourth cell sends "3", which
						// the receiver must parse.
						intent.putExtra("promoted_listbean", (Serializable) promotedList);
						intent.putExtra("INTEM_POSITION", position + "");
						startActivity(intent);
				}else{
					new AlertDialog.Builder(mainActivity)
							.setMessage(ParamUtil.formatVideoPrice(mainActivity))
							.setNegativeButton(getResources().getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							})
							.setPositiveButton(getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {
								@Override public void onClick(DialogInterface dialog, int which) {
									Mlog.logError(getLoginUser().getUsername()+"---"+selectedItem.getUsername()+"---"+selectedItem.getStory_id());
								}
							})
							.show();
				}
			}

		});
	}

	/**
	 * The annotation lists no ids; the view-binding class attaches this method to my_video and
	 * submit_video, and the switch tells them apart.
	 */
	@OnClick public void onClickView(View v) {
		switch (v.getId()) {
			case R.id.my_video:
				Intent intent1 = new Intent(mainActivity, StoryListActivity.class);
				intent1.putExtra("video_from", "main_tovideo");
				mainActivity.startActivity(intent1);
				break;
			case R.id.submit_video:
				// Asks for confirmation before opening the local video picker; Cancel does nothing
				// beyond the dialog closing.
				new AlertDialog.Builder(mainActivity)
						.setMessage(getResources().getString(R.string.video_select))
						.setNegativeButton(getResources().getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {

							}
						})
						.setPositiveButton(getResources().getString(R.string.text_ok), new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(mainActivity, SelectLocalVideoActivity.class);
								mainActivity.startActivity(intent);
							}
						})
						.show();
				break;
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void changeVideo(EventType.VideoFollow videoFollow) {
		// Every entry whose username matches is marked followed, so a user who appears more than
		// once has all their entries updated.
		for (int i = 0; i < promotedList.size(); i++) {
			if (promotedList.get(i).getUsername().equals(videoFollow.username)) {
				promotedList.get(i).setIffollow(1);
			}
		}
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshVideos(EventType.SendVideoSuccess sendVideoSuccess) {
		// autoRefresh fires the refresh listener set in lazyLoad, which reloads the first page.
		layout.autoRefresh();
	}
	@Override public void showPromotedList(ArrayList<PromotedListBean> list, int type) {
		// A null list changes nothing and leaves the refresh or load-more indicator running.
		if (list != null) {
			if (type == 0) {
				// Only a refresh batch is tested: for example 30 items, fewer than 50, tells the
				// page there is no next page.
				if (list.size() < 50) page.noNext();
				adapter.setItems(list);
				// Cleared here so the addAll below replaces the copy; clear must come before that
				// addAll.
				promotedList.clear();
				layout.finishRefresh();
			} else {
				adapter.addItems(list);
				layout.finishLoadMore();
			}
			// Both branches append here, keeping promotedList in step with the adapter for the
			// position sent on item click.
			promotedList.addAll(list);
		}
	}
	@Override public void showToast(String msg) {

	}

	@Override public void showPlayVideo(PlayVideoBean bean) {
	}

	@Override public void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}
}
