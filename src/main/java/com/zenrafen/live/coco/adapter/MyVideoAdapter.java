package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.module.message.bean.MyVideoBean;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;

/**
 * Grid of the user's own videos: poster, avatar and nickname. A tap on the poster goes to the
 * OnItemChildClickListener.
 */
public class MyVideoAdapter extends BaseQuickAdapter<MyVideoBean, BaseViewHolder> {

    private final Context context;

    public MyVideoAdapter(Context context) {
        super(R.layout.item_promoted_video, null);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoBean bean) {
        ImageView cover = helper.getView(R.id.iv_cover);
        ParamUtil.loadImage(Utils.getPosterUrl(Utils.getVideoId(bean.getStory())), context, cover, -1);
        helper.setVisible(R.id.iv_lock, false);
        ImageView head = helper.getView(R.id.civ_head);
        ParamUtil.loadImage(bean.getImage(), context, head, -1);
        helper.setText(R.id.tv_nickname, bean.getNickname());
        helper.addOnClickListener(R.id.iv_cover);
    }
}
