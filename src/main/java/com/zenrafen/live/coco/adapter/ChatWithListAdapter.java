/*
 * Lists users under sticky section headers grouped by each user's getIfFriends value. The header
 * id is the first character of that value, and the header text depends on whether the value is
 * "1". Tapping a row opens a chat for friends or the user's info for anyone else. setUsers
 * replaces the whole list and redraws it.
 */
package com.zenrafen.live.coco.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.module.message.activity.ChatSingleActivity;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.sticky.StickyRecyclerHeadersAdapter;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;
import com.zenrafen.live.coco.view.CommonView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChatWithListAdapter extends RecyclerView.Adapter implements
		StickyRecyclerHeadersAdapter {
	final Object lock = new Object();
	/**
	 * The adapter owns this list; setUsers copies the given collection into it.
	 */
	private List<FollowUserBean> users = new ArrayList<>();
	private Context context;
	private CommonView commonView;
	
	public class MyHolder extends RecyclerView.ViewHolder {
		public CircleImageView avatar;
		public TextView nicknameView;
		public TextView countryView;
		public TextView chatButton;
		public ImageView countryFlag;
		public ImageView genderIcon;

		public MyHolder(View itemView) {
			super(itemView);
		}
		
		/**
		 * Called on every bind, so the views are looked up again each time the row is bound.
		 */
		public void bindViews(){
			avatar = (CircleImageView) itemView.findViewById(R.id.avatar);
			genderIcon = (ImageView) itemView.findViewById(R.id.imageView6);
			countryFlag = (ImageView) itemView.findViewById(R.id.countryFlag);
			nicknameView = (TextView) itemView.findViewById(R.id.nicknameView);
			countryView = (TextView) itemView.findViewById(R.id.countryView);
			chatButton = (TextView) itemView.findViewById(R.id.chatButton);
		}
	}
	
	public ChatWithListAdapter(Context context,CommonView commonView) {
		// Stable ids come from getItemId, which uses the bean's hashCode.
		setHasStableIds(true);
		this.context = context;
		this.commonView = commonView;
	}
	
	private void loadAvatar(int resId, String url,ImageView imageView) {
		GlideApp.with(context).load(url).centerCrop()
				.placeholder(resId)
				.error(resId).into(imageView);
	}
	
	public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_likeme, parent, false);
		MyHolder holder = new MyHolder(view);
		return holder;
	}
	
	public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
		final MyHolder holder = (MyHolder) _holder;
		holder.bindViews();
		final FollowUserBean user = getUser(position);
		holder.nicknameView.setText(user.getNickname());
		holder.countryView.setText(user.getCountry());
		loadAvatar(ParamUtil.getPlaceholderRes(user.getGender()), user.getImage(),holder.avatar);
		holder.countryFlag.setImageDrawable(Utils.getCountryFlag(context, user.getCountrycode()));
		if(user.getGender()==1){
			GlideApp.with(context).load(R.drawable.icon_male).into(holder.genderIcon);
		}else{
			GlideApp.with(context).load(R.drawable.icon_female).into(holder.genderIcon);
		}
		//click
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The position is the one captured at bind time and is read again on click, while
				// user is the object captured at bind. Friends open the chat, which needs an
				// Activity context. Others go to showUserInfo with 1.
				if("1".equals(getUser(position).getIfFriends())){
					ChatSingleActivity.start((Activity) context, user);
				}else{
					commonView.showUserInfo(user.getUsername(), 1);
				}
			}
		});
	}
	
	@Override
	public long getHeaderId(int position) {
		// The id is the character code of the first character, so "1" gives 49 and "0" gives 48.
		// The value must not be empty.
		return getUser(position).getIfFriends().charAt(0);
	}
	
	/**
	 * Reuses MyHolder for the header, but bindViews is never called on it. The section_header root
	 * must be a TextView, because onBindHeaderViewHolder casts it to one.
	 */
	public MyHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.section_header, parent, false);
		return new MyHolder(view);
	}
	
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		TextView textView = (TextView) holder.itemView;
		// A value of "1" gives the i_chatted_with label; any other value gives chatted_with_me.
		int resId = "1".equals(getUser(position).getIfFriends())?R.string.i_chatted_with:R.string.chatted_with_me;
		textView.setText(resId);
	}
	
	/**
	 * A null collection is ignored and the current list is kept; otherwise the list is replaced
	 * entirely.
	 */
	public void setUsers(Collection<? extends FollowUserBean> users) {
		if(users!=null){
			this.users.clear();
			this.users.addAll(users);
			notifyDataSetChanged();
		}
	}
	
	public FollowUserBean getUser(int position) {
		return users.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Two users with equal hash codes share the same id.
		return getUser(position).hashCode();
}
	public int getItemCount() {
		return users.size();
	}


}
