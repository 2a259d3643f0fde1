package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.module.message.bean.LootBoxResultBean;
import com.zenrafen.live.coco.utils.ParamUtil;

/**
 * Who has opened a group gift box: avatar, nickname and the amount each one got.
 */
public class OpenBoxGiftAdapter extends BaseQuickAdapter<LootBoxResultBean.UserListBean, BaseViewHolder> {

    private final Context context;

    public OpenBoxGiftAdapter(Context context) {
        super(R.layout.item_open_box_gift, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LootBoxResultBean.UserListBean user) {
        ImageView head = helper.getView(R.id.civ_head);
        ParamUtil.loadImage(user.getImage(), context, head, -1);
        helper.setText(R.id.tv_nickname, user.getNickname());
        helper.setText(R.id.tv_amount, String.valueOf(user.getAmount()));
    }
}
