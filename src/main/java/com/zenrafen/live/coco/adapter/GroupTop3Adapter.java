/*
 * Binds the top group members. Each row shows a diamond count on a badge and an avatar that opens
 * a user dialog through DialogView when tapped. The badge background is coloured by position, with
 * rank1, rank2 and rank3 for the first three rows.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.module.message.bean.SelfGroupSocket;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.view.DialogView;

public class GroupTop3Adapter extends BaseQuickAdapter<SelfGroupSocket.ListBean, BaseViewHolder> {
    Context context;
    DialogView dialogView;


    public GroupTop3Adapter(Context context, DialogView dialogView) {
        super(R.layout.item_group_top3, null);
        this.context = context;
        this.dialogView = dialogView;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, SelfGroupSocket.ListBean listBean) {
        bindItem(baseViewHolder, listBean);
    }

    protected void bindItem(BaseViewHolder bh, final SelfGroupSocket.ListBean item) {
        // The position is read at bind time and only picks the badge colour.
        int adapterPosition = bh.getAdapterPosition();
        String url = item.getAvatar();
        TextView tv_number = bh.getView(2131231633);
        CircleImageView imageView = bh.getView(R.id.check_layout);
        tv_number.setText(item.getDiamond() + "");
        // mutate() gives this badge its own drawable, so recolouring it does not change other
        // views that share the background resource. The cast requires the background to be a
        // GradientDrawable.
        GradientDrawable drawable = (GradientDrawable) tv_number.getBackground().mutate();
        // Only positions 0 to 2 set a colour here, and the drawable of any later position is not
        // touched.
        if (adapterPosition == 0) {
            drawable.setColor(context.getResources().getColor(R.color.rank1));
        } else if (adapterPosition == 1) {
            drawable.setColor(context.getResources().getColor(R.color.rank2));
        } else if (adapterPosition == 2) {
            drawable.setColor(context.getResources().getColor(R.color.rank3));
        }
        ParamUtil.loadImage(url, context, imageView);
        // The listener captures this row's item, so a tap opens the dialog for the user bound
        // here.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogView.showUserDialog(item.getUsernameX());
            }
        });
    }
}
