/*
 * Shows group members with a nickname and an avatar, and shows a tag only for members whose type
 * is 1. The list starts null and is filled through BaseQuickAdapter.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.GroupUser;
import com.zenrafen.live.coco.utils.ParamUtil;

public class GroupAllMessageChangeAdapter extends BaseQuickAdapter {

    Context context;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // The cast means every item given to this adapter must be a GroupUser.
        bindItem(baseViewHolder, (GroupUser) o);
    }

    public GroupAllMessageChangeAdapter(Context context) {
        super(R.layout.item_group_members, null);
        this.context = context;
    }


    protected void bindItem(BaseViewHolder bh, GroupUser member) {
        RoundedImageView iv_photo = (RoundedImageView) bh.getView(R.id.iv_photo);

        TextView tv_tag = (TextView) bh.getView(R.id.tv_tag);

        bh.setText(R.id.tv_name, member.getNickname());

        if (member.getType() == 1) {
            tv_tag.setVisibility(View.VISIBLE);
        } else {
            tv_tag.setVisibility(View.GONE);
        }
        // The avatar loads with -1 as the placeholder argument, where the other adapters pass a
        // gender resource.
        ParamUtil.loadImage(member.getAvatar(), context, iv_photo, -1);

    }
}
