/*
 * Binds OnlineUser2Bean items into rows of the rcv_online_user layout, showing only each user's
 * avatar in a circular image view loaded through ParamUtil. convert fills one row from one bean.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.BRViewHolder;
import com.zenrafen.live.coco.adapter.baseadapter.BaseRecyclerAdapter;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.ParamUtil;

public class SecretAboveAdapter extends BaseRecyclerAdapter<OnlineUser2Bean> {
    public SecretAboveAdapter(Context context) {
        // No initial data list is passed to the base adapter.
        super(null, context, R.layout.rcv_online_user);
    }

    @Override
    protected void convert(BRViewHolder holder, final OnlineUser2Bean user) {
        CircleImageView onlineUserImage = (CircleImageView) holder.getView(R.id.imageViewAvatar);

        // image
        ParamUtil.loadImage(user.getAvatar(), context, onlineUserImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }
}
