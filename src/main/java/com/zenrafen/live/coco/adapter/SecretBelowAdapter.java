/*
 * Shows online users in a selectable list. Each row gets an avatar, nickname, to-me count,
 * selection mark and one of an online or offline icon. convert casts each item to OnlineUser2Bean
 * and calls bindUser, which also installs a click handler. That handler either blocks the click
 * with an alert, or flips the mark and reports the row to the ItemOnclick listener. setItemOnclick
 * must be called before any row is clicked, since the handler uses the listener without a null
 * check.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.ParamUtil;

public class SecretBelowAdapter extends BaseQuickAdapter {

    private Context context;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindUser(holder, (OnlineUser2Bean) item);
    }

    public SecretBelowAdapter(int layoutId, Context context) {
        super(layoutId);
        this.context = context;
    }

    protected void bindUser(final BaseViewHolder holder, final OnlineUser2Bean onlineUser) {
        CircleImageView onlineUserImage = holder.getView(R.id.imageViewAvatar);
        TextView onlineCaption = holder.getView(R.id.textViewNickname);
        TextView sent = holder.getView(R.id.textViewDiamonds2Me);

        final ImageView viewOnline = holder.getView(R.id.viewOnline);
        final ImageView viewOffline = holder.getView(R.id.viewOffline);
        final ImageView viewSelect = holder.getView(R.id.imageViewSelected);

        // image
        ParamUtil.loadImage(onlineUser.getAvatar(), context, onlineUserImage);
        onlineCaption.setText(onlineUser.getNickname());
        // Concatenating with an empty string turns the count into text, e.g. 15 becomes "15".
        // Passing an int straight to setText would be read as a string resource id.
        sent.setText(onlineUser.getTo_me() + "");


        if (onlineUser.isSelected()) {
            viewSelect.setVisibility(View.VISIBLE);
        } else {
            viewSelect.setVisibility(View.GONE);
        }
        if (onlineUser.isIsOnline()) {
            viewOnline.setVisibility(View.VISIBLE);
            viewOffline.setVisibility(View.GONE);
        } else {
            viewOnline.setVisibility(View.GONE);
            viewOffline.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The labelled block works as a guard: breaking out lets the toggle below run,
                // while reaching its end shows the below_flag alert and returns. The toggle is
                // allowed when LocalUserInfo.state is under 200 or the user is already selected.
                // For example, with state 250 an unselected user cannot be selected, but a
                // selected one can still be deselected.
                belowFlag:
                {
                    if (LocalUserInfo.state < 200) {
                        break belowFlag;
                    }
                    if (onlineUser.isSelected()) {
                        break belowFlag;
                    }
                    AlertDialogUtil.showAlertResId(context, R.string.below_flag);
                    return;
                }
                // Only the mark is flipped here. The bean's selected flag is not changed, so the
                // listener receives the bean as it was before the click.
                if (onlineUser.isSelected()) {
                    viewSelect.setVisibility(View.GONE);
                } else {
                    viewSelect.setVisibility(View.VISIBLE);
                }
                itemOnclickListener.onItemClick(holder.getPosition(), onlineUser);

            }
        });

    }

    private ItemOnclick itemOnclickListener;

    public void setItemOnclick(ItemOnclick itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    public interface ItemOnclick {
        void onItemClick(int position, OnlineUser2Bean onlineUserBean);
    }

}
