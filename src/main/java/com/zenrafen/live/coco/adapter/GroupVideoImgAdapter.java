/*
 * Binds grid cells for GroupVideoImgBean.ListBean items, choosing the thumbnail source, whether it
 * is blurred, and which overlays appear. convert casts each untyped item and hands it to bindView.
 * bindView first hides every optional overlay, then loads the thumbnail through GlideApp, then
 * picks at most one badge icon from the buy, charge and ownership fields. Items of type 3 take
 * their picture from getUrl; all others take a poster URL built from the story id.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.module.message.bean.GroupVideoImgBean;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.Utils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GroupVideoImgAdapter extends BaseQuickAdapter {
Context context ;

    public GroupVideoImgAdapter(Context context) {
        // A null list is passed, so the adapter starts empty until data is set on it.
        super(R.layout.group_video_img_item,null);
        this.context= context ;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindView(helper, (GroupVideoImgBean.ListBean) item);
    }



    protected void bindView(BaseViewHolder baseGridViewHolder, GroupVideoImgBean.ListBean itemData) {

        ImageView imgStory = (ImageView) baseGridViewHolder.getView(R.id.img_story);
        ImageView imgStoryBackgroudn = (ImageView) baseGridViewHolder.getView(R.id.img_story_backgroudn);
        ImageView imgStoryPlay = (ImageView) baseGridViewHolder.getView(R.id.img_play);
        TextView tvisVip = (TextView) baseGridViewHolder.getView(R.id.tv_is_vip);
        // Every overlay is hidden first so a reused holder does not keep the play icon, badge or
        // duration of the item it showed before; the branches below only switch them back on.
        imgStoryBackgroudn.setVisibility(View.GONE);
        imgStoryPlay.setVisibility(View.GONE);
        tvisVip.setVisibility(View.GONE);
        baseGridViewHolder.getView(R.id.img_lock).setVisibility(View.GONE);
         if (itemData.getType()==3){
             ImageView img_pic_lock = (ImageView) baseGridViewHolder.getView(R.id.img_lock);
             img_pic_lock.setVisibility(View.GONE);
        // Blurs the picture and shows the unlock icon only when the item is paid (charge not 0),
        // not bought (buy 0) and owned by someone other than the local user. Otherwise the picture
        // loads sharp with no icon.
        if (itemData.getCharge()!=0&&itemData.getBuy()==0&&!itemData.getUsername().equals(LocalUserInfo.getUserInfo().getUsername())){
            GlideApp.with(context).load(itemData.getUrl()).placeholder(R.drawable.icon_default_male).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25)).into(imgStory);

            img_pic_lock.setImageResource(R.mipmap.ico_unlock_big);
            img_pic_lock.setVisibility(View.VISIBLE);
        }else {
            GlideApp.with(context).load(itemData.getUrl()).placeholder(R.drawable.icon_default_male).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgStory);


        }
        }else {
            // Items that are not type 3 never use getUrl: the thumbnail comes from the story id
            // and is always blurred, whatever the purchase state.
            String img_url= Utils.getPosterUrl(itemData.getStoryId());
            GlideApp.with(context).load(img_url).placeholder(R.drawable.icon_default_male).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25)).into(imgStory);

        }

        imgStory.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Badge choice for items that are not type 3, first match wins: bought, own item, or
        // charge 0 gives vip_open; unbought with charge 1 gives the diamond. For example, type 1
        // with buy 0 and charge 1 from another user reaches the third branch. An unbought item
        // from another user whose charge is neither 0 nor 1 matches no branch and keeps all
        // overlays hidden.
        if (itemData.getType()!=3&&itemData.getBuy()!=0){
            ImageView img_pic_lock = (ImageView) baseGridViewHolder.getView(R.id.img_lock);
           img_pic_lock.setImageResource(R.mipmap.vip_open);
            img_pic_lock.setVisibility(View.VISIBLE);
            imgStoryBackgroudn.setVisibility(View.VISIBLE) ;
            tvisVip.setVisibility(View.VISIBLE);
        }
      else  if (itemData.getType()!=3&&itemData.getUsername().equals(LocalUserInfo.getUserInfo().getUsername())){
            ImageView img_pic_lock = (ImageView) baseGridViewHolder.getView(R.id.img_lock);
            img_pic_lock.setImageResource(R.mipmap.vip_open);
            img_pic_lock.setVisibility(View.VISIBLE);
            imgStoryBackgroudn.setVisibility(View.VISIBLE) ;
            tvisVip.setVisibility(View.VISIBLE);
        }

      else if (itemData.getType()!=3&& itemData.getBuy() == 0 && itemData.getCharge() == 1) {
            ImageView img_pic_lock = (ImageView) baseGridViewHolder.getView(R.id.img_lock);
            img_pic_lock.setImageResource(R.mipmap.ico_diamond);
            img_pic_lock.setVisibility(View.VISIBLE);
            imgStoryBackgroudn.setVisibility(View.VISIBLE) ;
            tvisVip.setVisibility(View.VISIBLE);
        }
      else  if (itemData.getType()!=3&&itemData.getCharge() == 0) {
            ImageView img_pic_lock = (ImageView) baseGridViewHolder.getView(R.id.img_lock);
            img_pic_lock.setImageResource(R.mipmap.vip_open);
            img_pic_lock.setVisibility(View.VISIBLE);
            imgStoryBackgroudn.setVisibility(View.VISIBLE) ;
            tvisVip.setVisibility(View.VISIBLE);
        }
// The play icon depends only on type 2, separate from the badge branches above.
if (itemData.getType()==2){
    imgStoryPlay.setVisibility(View.VISIBLE);
}

        // the time is given in seconds
        tvisVip.setText("" + Utils.formatDuration(itemData.getTime() * 1000));

    }


}
