/*
 * Renders a ranked list of top users with a follow button and opens a user's info through the
 * CommonView callback. convert numbers each row from its position, loads the avatar with a
 * gender-based placeholder, and wires the follow and card taps; both taps record clickedPosition.
 * updateFollowStatus later writes a follow status into the bean at that recorded position and
 * redraws, so it is meant to run after one of those taps.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.model.bean.TopVideosBean;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.view.CommonView;

import java.util.List;

public class TopVideosAdapter extends CommonAdapter<TopVideosBean> {
	
	final Object LOCK = new Object();
	
	/**
	 * Stays -1 until a follow or card tap on another user's row records that row's position.
	 */
	private int clickedPosition = -1;// User who is clicked
	private String currentUsername;
	private CommonPresenter presenter = new CommonPresenter();
	private CommonView callback;
	
	private int mode;

	public TopVideosAdapter(Context context, List<TopVideosBean> items, int mode, CommonView callback, String username) {
		super(context, items, R.layout.view_videoinfo);
		this.mode = mode;
		this.callback = callback;
		this.currentUsername = username;
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void convert(final ViewHolder holder, final TopVideosBean bean) {
		
		// The rank is the holder position plus one, so the first row shows "1".
		holder.setText(R.id.best1_count, (holder.getPosition() + 1) + "" );
		
		holder.setText(R.id.best1_header_name_text, bean.getNickname());
		
		ImageView imageView = (ImageView) holder.findView(R.id.imageView);
		int defaultAvatar = ParamUtil.getPlaceholderRes(bean.getGender());

		loadImage(defaultAvatar, bean.getImage(), imageView);
		
		final View txt_follow = holder.findView(R.id.text_follow);
		final View txt_following = holder.findView(R.id.text_following);
		// Visibility is reset first; the branch below hides the follow view only on the current
		// user's own row.
		txt_follow.setVisibility(View.VISIBLE);
		// Rows for the current user get no follow button; for other users, iffollow 0 means not
		// yet followed.
		if(!currentUsername.equals(bean.getUsername())){
			if (bean.getIffollow() == 0) {
				txt_following.setVisibility(View.GONE);
				txt_follow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The request is sent, then the bean is marked followed and the listener
						// removed, so a second tap on this view cannot send it again.
						presenter.follow(currentUsername, bean.getUsername());
						bean.setIffollow(1);
						txt_following.setVisibility(View.VISIBLE);
						txt_follow.setOnClickListener(null);
						String msg = context.getResources().getString(R.string.alert_following, bean.getNickname());
						AlertDialogUtil.showAlert(context, msg);
						clickedPosition = holder.getPosition();
					}
				});
			} else {
				txt_following.setVisibility(View.VISIBLE);
				txt_follow.setOnClickListener(null);
			}
		}else{
			txt_follow.setVisibility(View.GONE);
		}
		
		// Modes 0 and 1 fill the video count and total hits; any other mode leaves these texts
		// untouched.
		if (mode == 0) {
			holder.setText(R.id.best1_float_start_text, bean.getVidCount() + "" );
			holder.setText(R.id.best1_tothits, bean.getTot() + "" );
		} else if(mode == 1){
			holder.setText(R.id.best1_float_start_text, bean.getVidCount() + "" );
			holder.setText(R.id.best1_tothits, bean.getTot() + "" );
		}
		
		holder.findView(R.id.card_view).setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Taps on the current user's own row do nothing and record no position.
				if(!currentUsername.equals(bean.getUsername())){
					callback.showUserInfo(bean.getUsername(), 0);
					clickedPosition = holder.getPosition();
				}
			}
		});
	}
	
	public void updateFollowStatus(int status) {
		// Uses the position recorded by the last follow or card tap, stores the status on that
		// bean and redraws the list.
		getItem(clickedPosition).setIffollow(status);
		notifyDataSetChanged();
	}
	
	private void loadImage(int placeholder, String url, ImageView targetView) {
		ParamUtil.loadImage(url, context, targetView, placeholder);
	}
}
