/*
 * Binds each followed user's nickname, country, relative date, avatar, country flag and gender
 * icon into a list row. The row's chat button opens a one-to-one chat with that user, and its
 * other button asks the ChatHistoryView to show the user's info.
 */
package com.zenrafen.live.coco.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.module.everyone.view.ChatHistoryView;
import com.zenrafen.live.coco.module.message.activity.ChatSingleActivity;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.util.List;

public class ChatHistoryAdapter extends CommonAdapter<FollowUserBean>{
	final Object lock = new Object();
	ChatHistoryView historyView;

	public ChatHistoryAdapter(Context context,List<FollowUserBean> mDatas,ChatHistoryView historyView) {
		super(context, mDatas, R.layout.item_likeme);
		this.historyView = historyView;
	}

	@Override
	public void convert(ViewHolder holder, FollowUserBean user) {
		 // The time view is set visible on every bind, so a reused row never stays hidden.
		 holder.setVisibility(R.id.timeView, View.VISIBLE);
			holder.setText(R.id.nicknameView, user.getNickname());
			holder.setText(R.id.countryView, user.getCountry());
			holder.setText(R.id.timeView, DateUtils.formatRelativeDate(user.getDate()));
			CircleImageView avatar = (CircleImageView) holder.findView(R.id.avatar);
			// The placeholder chosen from the gender shows while the image loads and also when
			// loading fails.
			loadAvatar(ParamUtil.getPlaceholderRes(user.getGender()), user.getImage(), avatar);
			ImageView countryFlag = (ImageView) holder.findView(R.id.countryFlag);
			countryFlag.setImageDrawable(Utils.getCountryFlag(context, user.getCountrycode()));

			// Gender 1 gets the male icon, and any other value gets the female icon.
			if(user.getGender()==1){
				GlideApp.with(context).load(R.drawable.icon_male).into((ImageView) holder.findView(R.id.imageView6));
			}else{
				GlideApp.with(context).load(R.drawable.icon_female).into((ImageView) holder.findView(R.id.imageView6));
			}

			//chat
		holder.findView(R.id.chatButton).setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Casts the context to Activity, so the adapter must be built with an Activity
				// context.
				ChatSingleActivity.start((Activity) context, user);
			}
		});

		holder.findView(R.id.ibLikeme).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				// Passes the user's username and 0 to the view.
				historyView.showUserInfo(user.getUsername(),0);
			}
		});
	}
	
	/**
	 * Crops the image to fill the view, and uses resId as both the placeholder and the error
	 * image.
	 */
	private void loadAvatar(int resId, String url, ImageView imageView) {
		GlideApp.with(context).load(url).centerCrop()
				.placeholder(resId)
				.error(resId).into(imageView);
	}
	
}
