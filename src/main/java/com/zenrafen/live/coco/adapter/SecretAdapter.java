/*
 * Fills each row of the item_message layout from one stored MessageGreen, showing avatar,
 * nickname, last message text and a formatted date. CommonAdapter passes convert a ViewHolder and
 * a message for each row.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.Date;

public class SecretAdapter extends CommonAdapter<MessageGreen> {

    public final Object lock = new Object();
    int flag = 0;

    public SecretAdapter(Context context) {
        super(context, null, R.layout.item_message);
    }

    @Override
    public void convert(ViewHolder holder, MessageGreen message) {
        // A null message leaves the row's views as they were. The date field is read as
        // milliseconds since the epoch, because that is what new Date(long) takes, and
        // DateUtils.formatDate turns it into text.
        if (message != null) {
            RoundedImageView imageViewAvatar = (RoundedImageView) holder.findView(R.id.imageViewAvatar);
            TextView imageDot = (TextView) holder.findView(R.id.imageDot);

            // image
            ParamUtil.loadImage(message.getAvatar(), context, imageViewAvatar,-1);
            // The unread dot is hidden on every bound row in this adapter.
            imageDot.setVisibility(View.GONE);

            // nickname
            holder.setText(R.id.textViewNickname, message.getNickname());

            // last message
            holder.setText(R.id.textViewMessage, message.getMessage());

            // date
            holder.setText(R.id.textViewDate, DateUtils.formatDate(new Date(message.getDate())));
        }

    }
}
