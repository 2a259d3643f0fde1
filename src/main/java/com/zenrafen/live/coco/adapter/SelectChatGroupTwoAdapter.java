/*
 * Renders OnlineUser2Bean rows for choosing group chat members: a cropped avatar, nickname, gift
 * and to-me counts, and exactly one of the online or offline icons. The data list is given at
 * construction, and convert casts each item and hands it to bindItem.
 */
package com.zenrafen.live.coco.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.List;

public class SelectChatGroupTwoAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder,(OnlineUser2Bean) item);
    }

    public SelectChatGroupTwoAdapter(int layoutId, List data) {
        super(layoutId, data);
    }

    protected void bindItem(BaseViewHolder holder, OnlineUser2Bean user) {

        RoundedImageView onlineUserImage = holder.getView(R.id.imageViewRoundAvatar);
        TextView onlineCaption = holder.getView(R.id.textViewNickname);
        final ImageView viewSelect = holder.getView(R.id.viewSelect);

        TextView sent = holder.getView(R.id.sent);

        // The gift label is hidden when the count is zero, so a reused row that showed "Gifted 3"
        // is reset rather than left stale.
        if (user.getSent() != 0) {
            sent.setVisibility(View.VISIBLE);
            sent.setText("Gifted " + user.getSent());
        } else {
            sent.setVisibility(View.GONE);
        }
        holder.setText(R.id.tomeid, "To me " + user.getTo_me());

        final ImageView viewOnline = holder.getView(R.id.viewOnline);
        final ImageView viewOffline = holder.getView(R.id.viewOffline);

        // Both icons read the same flag in opposite ways, so exactly one of them is visible.
        viewOnline.setVisibility(user.isIsOnline()?View.VISIBLE:View.GONE);
        viewOffline.setVisibility(user.isIsOnline()?View.GONE:View.VISIBLE);

        // The default image serves both while loading and when the avatar fails to load, and
        // centerCrop fills the round view.
        GlideApp.with(onlineUserImage)
                .load(user.getAvatar())
                .centerCrop()
                .placeholder(ParamUtil.getDefaultImageRes())
                .error(ParamUtil.getDefaultImageRes())
                .into(onlineUserImage);
        onlineCaption.setText(user.getNickname());
    }
}
