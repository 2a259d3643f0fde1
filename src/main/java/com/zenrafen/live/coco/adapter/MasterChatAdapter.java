/*
 * Shows a two-sided chat of MasterChatBean items, choosing the layout by item type. A time label
 * appears above a message that starts the list or comes more than 12 seconds after the previous
 * one. addMessage appends a message and scrolls the RecyclerView to the end.
 */
package com.zenrafen.live.coco.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.module.message.bean.MasterChatBean;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.util.Date;

public class MasterChatAdapter extends BaseMultiItemQuickAdapter {

    public MasterChatAdapter() {
        super(null) ;
        // Type 1 uses the right-hand layout; types 0 and -1 share the left-hand layout.
        addItemType(1, R.layout.right_chat_item_layout);
        addItemType(0, R.layout.left_chat_item_layout);
        addItemType(-1, R.layout.left_chat_item_layout);
     }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindChatItem(helper,(MasterChatBean) item) ;

    }
   protected  void bindChatItem(BaseViewHolder baseViewHolder,MasterChatBean itemData) {
    int position = baseViewHolder.getAdapterPosition() ;


    if (itemData.getItemType()==1){
        baseViewHolder.setText(R.id.tv_right_chat,itemData.getRongJsonBean().getMessage()) ;
        // Right-side rows always hide the arrow and point indicators.
        baseViewHolder.setVisible(R.id.img_r_arrow, false);
        baseViewHolder.setVisible(R.id.img_r_point, false);
        CircleImageView imageView = (CircleImageView) baseViewHolder.getView(R.id.img_head_r);
        loadAvatar(imageView,itemData);
    }else  if (itemData.getItemType()==0){
        baseViewHolder.setText(R.id.tv_left_chat,itemData.getRongJsonBean().getMessage());
        CircleImageView imageView = (CircleImageView) baseViewHolder.getView(R.id.img_head_l);
        loadAvatar(imageView,itemData);
    }else if (itemData.getItemType()==-1){
        // Type -1 shows a fixed default message from resources and loads no avatar, whatever its
        // bean holds.
        baseViewHolder.setText(R.id.tv_left_chat,mContext.getResources().getString(R.string.master_default_msg));
    }
        TextView tvTimer = (TextView) baseViewHolder.getView(R.id.timer_text);
      // Timestamps are strings of epoch milliseconds, as new Date(long) expects. Long.parseLong
      // throws NumberFormatException on non-numeric text.
      long newDate=  Long.parseLong(itemData.getRongJsonBean().getTimestamp());
          if (position==0){
              tvTimer.setVisibility(View.VISIBLE);
              tvTimer.setText(DateUtils.formatDate(new Date(newDate)));

          }else {
              long oldDate = Long.parseLong(((MasterChatBean) getItem(position - 1)).getRongJsonBean().getTimestamp());
              // The gap is in milliseconds, so 12000 means 12 seconds. A previous 1000000 and a
              // current 1013000 differ by 13000 and show the time; a gap of exactly 12000 hides
              // it.
              if (newDate - oldDate > 12000) {
                  tvTimer.setVisibility(View.VISIBLE);
                  tvTimer.setText(DateUtils.formatDate(new Date(newDate)));
              } else {
                  tvTimer.setVisibility(View.GONE);
              }
          }


    }

    public void loadAvatar(ImageView imageView,MasterChatBean itemData) {
      ParamUtil.loadImage(itemData.getRongJsonBean().getAvatar(),mContext,imageView,-1);
    }

    public void addMessage(MasterChatBean bean) {

    addData(bean);
    // After addData the last index is the message just added, so the list scrolls to it.
    getRecyclerView().smoothScrollToPosition(getData().size()-1);

    }

}
