/*
 * Binds followed users with a nickname, a country name and flag, a gender placeholder avatar and a
 * gender icon. The constructor that takes a CommonView gives normal mode: the send-message button
 * opens a single chat, and a row tap asks the view to show user info. The two-argument constructor
 * gives selection mode, mode 1: the message button is hidden, and a row tap posts a SelectFriend
 * event on the default EventBus. Both constructors start with a null list. As a scroll listener,
 * the adapter pauses Glide requests while the list moves and resumes them when it is idle.
 */
package com.zenrafen.live.coco.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.module.message.activity.ChatSingleActivity;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;
import com.zenrafen.live.coco.view.CommonView;

import org.greenrobot.eventbus.EventBus;

public class FollowListAdapter extends CommonAdapter implements AbsListView.OnScrollListener {

    final Object lock = new Object();
    private CommonView view;
    String currentUsername;
    /**
     * Only the two-argument constructor sets this to 1. The view stays null in that mode, and the
     * mode-1 branch never uses it.
     */
    int mode = 0;//0正常模式，1选择模式

    public FollowListAdapter(Context context, CommonView view, String currentUsername) {
        // The list starts null, and items are supplied later through the base adapter.
        super(context, null, R.layout.item_follow);
        this.view = view;
        this.currentUsername = currentUsername;
    }

    /**
     * 选择模式Adapter
     */
    public FollowListAdapter(Context context, String currentUsername) {
        super(context, null, R.layout.item_follow);
        this.currentUsername = currentUsername;
        this.mode = 1;
    }

    @Override
    public void convert(ViewHolder holder, Object item) {
        FollowUserBean f = (FollowUserBean) item;
        final FollowUserBean user = f;
        holder.setText(2131231633, user.getNickname());
        holder.setText(R.id.online_country_name, user.getCountry());
        CircleImageView imageView = (CircleImageView) holder.findView(R.id.check_layout);
        loadImage(ParamUtil.getPlaceholderRes(user.getGender()), user.getImage(), imageView);
        ImageView image = (ImageView) holder.findView(R.id.online_country);
        image.setImageDrawable(Utils.getCountryFlag(context, user.getCountrycode()));
        ImageView gender = (ImageView) holder.findView(2131231169);
        // The gender avatar resource is passed both as the image and as its placeholder.
        ParamUtil.loadImageRes(ParamUtil.getAvatarRes(user.getGender()), context, gender, ParamUtil.getAvatarRes(user.getGender()));

        if (mode == 1) {
            holder.findView(R.id.btnSendMsg).setVisibility(View.GONE);
            View convertView = holder.findView(R.id.user_all);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new EventType.SelectFriend(user.getUsername(), user.getNickname(), user.getImage()));
                }
            });
        } else {
            holder.findView(R.id.btnSendMsg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context is cast to Activity, so in normal mode the adapter must be built
                    // with an Activity context.
                    ChatSingleActivity.start((Activity) context, user);
                }
            });

            View convertView = holder.findView(R.id.user_all);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FollowListAdapter.this.view.showUserInfo(user.getUsername(), 0);
                }
            });
        }
    }

    private void loadImage(int resId, String url, ImageView imageView) {
        ParamUtil.loadImage(url, context, imageView, resId);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            GlideApp.with(context).resumeRequests();
        } else {
            GlideApp.with(context).pauseRequests();
        }
    }
}
