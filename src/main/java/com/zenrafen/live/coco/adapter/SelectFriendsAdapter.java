/*
 * Shows SimpleFriend rows with a check mark and lets the user pick friends, one at a time by
 * tapping or in bulk through setAllChecked and checkFirstPage. The checked flags live on the
 * SimpleFriend objects in the adapter's own list. getCheckedUsernames reads those flags back as
 * one comma-separated string. Taps are ignored while VideoToFriendsActivity.selectAllFlag equals
 * "1".
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.SimpleFriend;
import com.zenrafen.live.coco.module.message.activity.VideoToFriendsActivity;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectFriendsAdapter extends BaseQuickAdapter {

    final Object lock = new Object();
    Context context;
    String source;


    @Override
    public void convert(BaseViewHolder holder, Object item) {
        bindFriend(holder, (SimpleFriend) item);
    }

    public SelectFriendsAdapter(Context context, String source) {
        super(R.layout.item_select_friends, null);
        this.context = context;
        this.source = source;

    }

    public void bindFriend(BaseViewHolder holder, SimpleFriend friend ) {
        holder.setText(R.id.textViewNickname, friend.getNickname());
        TextView textViewDiamonds2Me = holder.getView(R.id.textViewDiamonds2Me);
        // The diamond count is formatted into the message_diamond_fmt string resource.
        textViewDiamonds2Me.setText(String.format(context.getString(R.string.message_diamond_fmt), friend.getDiamondsSent()));
        CircleImageView imageView = holder.getView(R.id.imageViewAvatar);
        loadImage(ParamUtil.getDefaultImageRes(), friend.getImage(), imageView);

        if (friend.isChecked())
            holder.setVisible(R.id.imageViewChecked, true);
        else
            holder.setVisible(R.id.imageViewChecked, false);

        holder.getView(R.id.itemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When tapping is allowed, the friend's flag is toggled. A CheckedChange event is
                // posted only when toggle() returns false, and the whole list is redrawn either
                // way so the check mark follows the flag.
                if(!VideoToFriendsActivity.selectAllFlag.equals("1")){
                    if (!friend.toggle())
                        EventBus.getDefault().post(new EventType.CheckedChange());
                    notifyDataSetChanged();
                }
            }
        });

    }

    public void setAllChecked(boolean checked) {
        List<SimpleFriend> list = mData;
        for (SimpleFriend friend : list) {
            friend.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    /**
     * Sets the first 50 friends at most to the given value and always unchecks the rest. For
     * example, with 120 friends and checked true, items 0 to 49 become checked and 50 to 119
     * unchecked; with 30 friends only the first loop runs.
     */
    public void checkFirstPage(boolean checked) {
        int index = mData.size() > 50 ? 50 : mData.size();
        for (int i = 0; i < index; i++) {
            SimpleFriend friend = (SimpleFriend) getItem(i);
            friend.setChecked(checked);
        }
        if (mData.size() > 50) {
            for (int i = 50; i < mData.size(); i++) {
                SimpleFriend friend = (SimpleFriend) getItem(i);
                friend.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Joins the trimmed usernames of checked friends with commas, with no trailing comma, e.g. "
     * ann" and "bo " give "ann,bo". With nothing checked the result is an empty string.
     */
    public String getCheckedUsernames() {
        StringBuffer buffer = new StringBuffer();
        List<SimpleFriend> list = mData;
        for (SimpleFriend friend : list) {
            if (friend.isChecked()) {
                if (buffer.length() == 0) {
                    buffer.append(friend.getUsername().trim());
                } else {
                    buffer.append("," + friend.getUsername().trim());
                }
            }
        }
        return buffer.toString();
    }

    private void loadImage(final int placeholder, String url, ImageView view) {
        ParamUtil.loadImage(url, context, view, placeholder);
    }

    /**
     * Returns the adapter's own data list, so edits to it change the adapter's data but are not
     * drawn until a notify call.
     */
    public List<SimpleFriend> getFriends() {
        return mData;
    }
}
