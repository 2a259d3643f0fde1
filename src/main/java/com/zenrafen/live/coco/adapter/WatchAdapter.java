/*
 * Shows live rooms in a multi-type list: type 1 uses item_live for one talker, type 2 uses
 * item_live_2 for two talkers, and type 3 uses header_dialog. convert casts each item to LiveBean,
 * and bindItem picks the binding from the bean's item type, reusing bindFirstTalker for the first
 * talker in types 1 and 2. Images are loaded with GlideApp into views found on the holder, each
 * with a placeholder and error image from ParamUtil.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.LiveBean;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;

public class WatchAdapter extends BaseMultiItemQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder,(LiveBean) o);
    }

    public WatchAdapter(Context mContext){
        super(null);
        // The numbers registered here must match the values LiveBean.getItemType returns, since
        // bindItem branches on the same numbers.
        addItemType(1,R.layout.item_live);
        addItemType(2,R.layout.item_live_2);
        addItemType(3,R.layout.header_dialog);
    }
    protected void bindItem(BaseViewHolder holder, LiveBean bean) {

        // An item type other than 1, 2 or 3 binds nothing.
        if(bean.getItemType() == 1){
            this.bindFirstTalker(holder,bean);
        } else if (bean.getItemType() == 2) {
            ImageView imageView = (ImageView) holder.getView(R.id.item_live_2_talker_image_id);
            String topURL = bean.getTalker_icon2();
            // The first talker's avatar, background, nickname and count are bound before the
            // second talker's avatar and nickname.
            this.bindFirstTalker(holder,bean);
            GlideApp.with(mContext)
                    .load(topURL)
                    .centerCrop()
                    .placeholder(ParamUtil.getDefaultImageRes())
                    .error(ParamUtil.getDefaultImageRes())
                    .into(imageView);
            holder.setText(R.id.item_live_2_nickname_text_id, bean.getTalker_nickname2());
        } else if (bean.getItemType() == 3) {
            // The header uses the first talker's view ids but loads no background image, and shows
            // the watch count as a bare number instead of through the format string.
            RoundedImageView imageView1 = (RoundedImageView)holder.getView(R.id.item_live_talker_image_id);
            TextView nickname1 = (TextView) holder.getView(R.id.name);
            TextView numbersView2 = (TextView) holder.getView(R.id.item_live_numbers_text_id);
            String topURL = bean.getTalker_icon1();
            GlideApp.with(mContext)
                    .load(topURL)
                    .centerCrop()
                    .placeholder(ParamUtil.getDefaultImageRes())
                    .error(ParamUtil.getDefaultImageRes())
                    .into(imageView1);
            nickname1.setText(bean.getTalker_nickname1());
            numbersView2.setText(bean.getWatchNum()+"");
        }
    }
    private void bindFirstTalker(BaseViewHolder holder, LiveBean bean) {
        RoundedImageView imageView1 = (RoundedImageView)holder.getView(R.id.item_live_talker_image_id);
        TextView nickname1 = (TextView) holder.getView(R.id.name);
        TextView numbersView1 = (TextView) holder.getView(R.id.item_live_numbers_text_id);
        ImageView backgroundImage1 = (ImageView) holder.getView(R.id.item_live_background_image_id);
        String topURL = bean.getTalker_icon1();
        // The same first-talker icon URL fills both the avatar and the background, with the
        // default image as placeholder for the avatar and the empty image for the background.
        GlideApp.with(mContext)
                .load(topURL)
                .centerCrop()
                .placeholder(ParamUtil.getDefaultImageRes())
                .error(ParamUtil.getDefaultImageRes())
                .into(imageView1);
        GlideApp.with(mContext)
                .load(topURL)
                .centerCrop()
                .placeholder(ParamUtil.getEmptyImageRes())
                .error(ParamUtil.getEmptyImageRes())
                .into(backgroundImage1);
        nickname1.setText(bean.getTalker_nickname1());
        // The watch count is inserted into the item_live_talker_watch_num format string.
        numbersView1.setText(String.format(mContext.getResources().getString(R.string.item_live_talker_watch_num),bean.getWatchNum()));
    }
}
