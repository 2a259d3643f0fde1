/*
 * Binds each blocked-user row from BlockedBean data: nickname, country name and flag, circular
 * avatar, and a gender icon. The adapter passes no list to its base when it is created. The shown
 * code never changes the layout and tv_wav visibility values, so every row gets the same ones.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.BlockedBean;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;

public class BlockedAdapter extends CommonAdapter {

    final Object lock = new Object();

    public BlockedAdapter(Context context) {
        super(context, null, R.layout.item_blocked);
    }

    @Override
    public void convert(ViewHolder viewHolder, Object item) {
        BlockedBean itemData = ((BlockedBean) item);
        viewHolder.setVisibility(R.id.layout, 1);
        viewHolder.setVisibility(R.id.tv_wav, 0);

        viewHolder.setText(R.id.tv_nickname, itemData.getNickname());
        viewHolder.setText(R.id.tv_country, itemData.getCountry());
        CircleImageView imageView = (CircleImageView) viewHolder.findView(R.id.iv_headicon);
        ParamUtil.loadImage(itemData.getImage(), context, imageView);
        ImageView iv_countryflag = (ImageView) viewHolder.findView(R.id.iv_countryflag);
        // The flag comes from the country code, not from the country name shown beside it.
        iv_countryflag.setImageDrawable(Utils.getCountryFlag(context, itemData.getCountrycode()));

        // gender icon resources
        if (itemData.getGender() == 1) {
            GlideApp.with((Context) context).load(Integer.valueOf(2131493061)).into((ImageView)  viewHolder.findView(R.id.iv_gender));
        } else {
            GlideApp.with((Context) context).load(Integer.valueOf(2131493060)).into((ImageView) viewHolder.findView(R.id.iv_gender));

        }
    }
}
