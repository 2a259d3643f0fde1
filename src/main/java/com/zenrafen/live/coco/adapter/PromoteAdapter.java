package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;

/**
 * Grid of promoted videos: the video's poster, the lock while it is unpaid, and the poster's
 * avatar and nickname.
 */
public class PromoteAdapter extends CommonAdapter<PromotedListBean> {

    public PromoteAdapter(Context context) {
        super(context, null, R.layout.item_promoted_video);
    }

    @Override
    public void convert(ViewHolder holder, PromotedListBean bean) {
        ImageView cover = holder.findView(R.id.iv_cover);
        ParamUtil.loadImage(Utils.getPosterUrl(Utils.getVideoId(bean.getStory())), context, cover, -1);
        holder.setVisibility(R.id.iv_lock, bean.isLocaked() ? 0 : 1);
        ImageView head = holder.findView(R.id.civ_head);
        ParamUtil.loadImage(bean.getImage(), context, head, -1);
        holder.setText(R.id.tv_nickname, bean.getNickname());
    }
}
