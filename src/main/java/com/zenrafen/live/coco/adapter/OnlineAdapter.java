package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.OnlineUserBean;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;

/**
 * Grid of online users: avatar, nickname and country flag.
 */
public class OnlineAdapter extends CommonAdapter<OnlineUserBean> {

    public OnlineAdapter(Context context) {
        super(context, null, R.layout.item_online_user);
    }

    @Override
    public void convert(ViewHolder holder, OnlineUserBean user) {
        ImageView avatar = holder.findView(R.id.iv_avatar);
        ParamUtil.loadImage(user.getAvatar(), context, avatar, ParamUtil.getPlaceholderRes(user.getGender()));
        holder.setText(R.id.tv_nickname, user.getNickname());
        ImageView flag = holder.findView(R.id.iv_country);
        flag.setImageDrawable(Utils.getCountryFlag(context, user.getCountry_code()));
    }
}
