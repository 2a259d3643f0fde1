/*
 * Lists OnlineUser2Bean friends for adding to a group, with avatar, nickname, online icon,
 * selection mark and count labels whose layout depends on displayMode. showGiftedMode and
 * showToMeMode only set the mode, and bindItem reads it each time a row is bound. Rows already on
 * screen therefore keep their old labels until the caller refreshes the adapter.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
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

public class SelectFriendToGroupAdapter extends BaseQuickAdapter {

    /**
     * With 0, the sent label shows the gifted count and tomeid shows the to-me count. Any other
     * value, such as 1, moves the to-me count into the sent label and hides tomeid.
     */
    public int displayMode = 0;


    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder, (OnlineUser2Bean) item);
    }

    public SelectFriendToGroupAdapter(Context context) {
        super(R.layout.item_select_friend_add_group, null);
    }

    protected void bindItem(BaseViewHolder holder, OnlineUser2Bean user) {

        RoundedImageView onlineUserImage = holder.getView(R.id.imageViewRoundAvatar);
        TextView onlineCaption = holder.getView(R.id.textViewNickname);


        if (displayMode == 0) {
            // tomeid is made visible again here because the other mode hides it, and a row view
            // may be rebound after that.
            holder.getView(R.id.tomeid).setVisibility(View.VISIBLE);
            holder.setText(R.id.sent, "Gifted " + user.getSent())
                    .setText(R.id.tomeid, "To me " + user.getTo_me());
        } else {
            holder.setText(R.id.sent, "To me " + user.getTo_me());
            holder.getView(R.id.tomeid).setVisibility(View.GONE);
        }
        final ImageView viewSelect = holder.getView(R.id.viewSelect);
        final ImageView viewOnline = holder.getView(R.id.viewOnline);
        final ImageView viewOffline = holder.getView(R.id.viewOffline);

        GlideApp.with(onlineUserImage)
                .load(user.getAvatar())
                .centerCrop()
                .placeholder(ParamUtil.getDefaultImageRes())
                .error(ParamUtil.getDefaultImageRes())
                .into(onlineUserImage);
        onlineCaption.setText(user.getNickname());
        viewOnline.setVisibility(user.isIsOnline() ? View.VISIBLE : View.GONE);
        viewOffline.setVisibility(user.isIsOnline() ? View.GONE : View.VISIBLE);
        viewSelect.setVisibility(user.isSelected() ? View.VISIBLE : View.GONE);

    }


    public void showGiftedMode() {
        displayMode = 0;
    }

    public void showToMeMode() {
        displayMode = 1;
    }
}
