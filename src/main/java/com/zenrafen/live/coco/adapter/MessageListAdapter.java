package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.message.bean.MessageListBean;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.Date;

/**
 * Rows of the message tab by relation type: 0 a chat (the user's avatar and name), 1 the say-hi,
 * 2 the secret and 4 the private-call folder (folder icon and title, the latest sender before the
 * text), 5 a group (icon, name, live badge; the latest sender before the text, none for a system
 * row). Each shows its latest message, date and unread count.
 */
public class MessageListAdapter extends BaseMultiItemQuickAdapter<MessageListBean, BaseViewHolder> {

    private final Context context;

    public MessageListAdapter(Context context) {
        super(null);
        this.context = context;
        addItemType(0, R.layout.item_message);
        addItemType(1, R.layout.item_message);
        addItemType(2, R.layout.item_message);
        addItemType(4, R.layout.item_message);
        addItemType(5, R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListBean bean) {
        ImageView avatar = helper.getView(R.id.imageViewAvatar);
        MessageGreen message = bean.getMessageGreen();
        GroupGreen groupMessage = bean.getGroupGreen();
        String text = "";
        helper.setVisible(R.id.imageLive, false);
        switch (bean.getRelationType()) {
            case 0:
                ParamUtil.loadImage(message.getAvatar(), context, avatar, -1);
                helper.setText(R.id.textViewNickname, bean.getNickname());
                text = message.getMessage();
                break;
            case 1:
            case 2:
            case 4:
                avatar.setImageResource(bean.getRelationType() == 1 ? R.drawable.icon_message_say_hi
                        : bean.getRelationType() == 2 ? R.drawable.icon_message_secret
                        : R.drawable.icon_private_call_tipicon);
                helper.setText(R.id.textViewNickname, context.getString(bean.getRelationType() == 1
                        ? R.string.message_say_hi
                        : bean.getRelationType() == 2 ? R.string.message_secret : R.string.message_private_call));
                text = message.getNickname() + ": " + message.getMessage();
                break;
            case 5:
                ParamUtil.loadImage(bean.getGroupIcon(), context, avatar, -1);
                helper.setText(R.id.textViewNickname, bean.getGroupName());
                helper.setVisible(R.id.imageLive, bean.isLive());
                if (groupMessage != null) {
                    text = groupMessage.getNickname() == null ? groupMessage.getMessage()
                            : groupMessage.getNickname() + ": " + groupMessage.getMessage();
                }
                break;
        }
        helper.setText(R.id.textViewMessage, text);
        helper.setText(R.id.textViewDate, bean.getDate() == 0 ? "" : DateUtils.formatDate(new Date(bean.getDate())));
        helper.setText(R.id.imageDot, String.valueOf(bean.getBadageNum()));
        helper.setVisible(R.id.imageDot, bean.getBadageNum() > 0);
    }
}
