package com.zenrafen.live.coco.adapter;

import android.content.Context;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.Date;
import java.util.List;

/**
 * Say-hi conversations, one row per user's latest message: avatar, nickname, message, date, and
 * the dot while that message is unread.
 */
public class SayHiListAdapter extends CommonAdapter<MessageGreen> {

    public SayHiListAdapter(Context context) {
        super(context, null, R.layout.item_message);
    }

    public void setData(List<MessageGreen> messages) {
        setItems(messages);
    }

    @Override
    public void convert(ViewHolder holder, MessageGreen message) {
        RoundedImageView imageViewAvatar = holder.findView(R.id.imageViewAvatar);
        ParamUtil.loadImage(message.getAvatar(), context, imageViewAvatar, -1);
        holder.setVisibility(R.id.imageDot, message.getRead() == 0 ? 0 : 1);
        holder.setText(R.id.textViewNickname, message.getNickname());
        holder.setText(R.id.textViewMessage, message.getMessage());
        holder.setText(R.id.textViewDate, DateUtils.formatDate(new Date(message.getDate())));
    }
}
