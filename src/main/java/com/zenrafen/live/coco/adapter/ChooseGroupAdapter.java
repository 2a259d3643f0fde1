/*
 * Binds online users into contribution rows showing avatar, nickname, online or offline icon and a
 * selection mark. A public mode decides the counts: mode 0 shows the amount sent and the amount to
 * me, and any other mode shows only the amount to me.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.model.bean.OnlineUser2Bean;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;

public class ChooseGroupAdapter extends BaseQuickAdapter<OnlineUser2Bean,BaseViewHolder> {

    /**
     * Read at bind time. showSentMode and showReceivedMode do not refresh the list, so rows
     * already shown change only when they are rebound.
     */
    public int mode = 0;

    /**
     * 显示 gifted 和 To Me
     */
    public void showSentMode() {
        mode = 0;
    }

    /**
     * 显示 To Me
     */
    public void showReceivedMode() {
        mode = 1;
    }

    protected void bindUser(BaseViewHolder helper, OnlineUser2Bean item) {
        RoundedImageView avatar = (RoundedImageView) helper.getView(2131231382);
        TextView nicknameView = (TextView) helper.getView(R.id.nicknameView);
        // Mode 0 makes the received label visible again, because the other mode hides it on rows
        // that get reused.
        if (mode == 0) {
            helper.getView(R.id.recieved).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv4, "Gifted " + item.getSent());
            helper.setText(R.id.recieved, "To me " + item.getTo_me());
        } else {
            helper.setText(R.id.tv4, "To me " + item.getTo_me());
            helper.getView(R.id.recieved).setVisibility(View.GONE);
        }
        ImageView selectIcon = (ImageView) helper.getView(R.id.selectIcon);
        ImageView online = (ImageView) helper.getView(R.id.onlineIcon);
        ImageView offline = (ImageView)  helper.getView(R.id.offlineIcon);
        GlideApp.with(avatar).load(item.getAvatar()).centerCrop()
                .placeholder(ParamUtil.getDefaultImageRes())
                .error(ParamUtil.getDefaultImageRes()).into(avatar);
        nicknameView.setText(item.getNickname());
        // The online and offline icons are always opposites of each other.
        online.setVisibility(item.isIsOnline() ? View.VISIBLE : View.GONE);
        offline.setVisibility(item.isIsOnline() ? View.GONE : View.VISIBLE);
        // The selection icon follows the item's isSelected flag.
        selectIcon.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }

    public ChooseGroupAdapter(Context context) {
        super(R.layout.item_contribution,null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, OnlineUser2Bean onlineUser2Bean) {
        bindUser(baseViewHolder,onlineUser2Bean);
    }
}
