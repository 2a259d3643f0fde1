package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.view.CommonView;

import java.util.Date;

/**
 * Private-call history, one row per contact: avatar (a tap opens the user's profile through
 * CommonView, action 0), nickname, last call message and date.
 */
public class PrivateCallAdapter extends CommonAdapter<MessageGreen> {

    private final CommonView commonView;

    public PrivateCallAdapter(Context context, CommonView commonView) {
        super(context, null, R.layout.item_message);
        this.commonView = commonView;
    }

    @Override
    public void convert(ViewHolder holder, final MessageGreen message) {
        RoundedImageView imageViewAvatar = holder.findView(R.id.imageViewAvatar);
        ParamUtil.loadImage(message.getAvatar(), context, imageViewAvatar, -1);
        imageViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonView.showUserInfo(message.getUsername(), 0);
            }
        });
        holder.setVisibility(R.id.imageDot, 1);
        holder.setText(R.id.textViewNickname, message.getNickname());
        holder.setText(R.id.textViewMessage, message.getMessage());
        holder.setText(R.id.textViewDate, DateUtils.formatDate(new Date(message.getDate())));
    }
}
