/*
 * Binds each StoryBean into the view_video layout and opens PlayVideoActivity for the tapped
 * story. convert fills the cover image, nickname, a formatted play count and a relative creation
 * date, then attaches a click listener that carries the whole bean to the player screen.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.module.live.activity.PlayVideoActivity;
import com.zenrafen.live.coco.presenter.RecordVideoPresenter;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.ParamUtil;

public class StoriesAdapter extends CommonAdapter<StoryBean> {

    public static final Object LOCK = new Object();
    RecordVideoPresenter presenter;
    public StoriesAdapter(Context context, String username) {
        super(context, null, R.layout.view_video);
        this.presenter = new RecordVideoPresenter(username);
    }
    @Override
    public void convert(ViewHolder holder, final StoryBean bean) {
        ImageView imageView = (ImageView) holder.findView(R.id.imageView);
        ParamUtil.loadImage(bean.getImage(), context, imageView, -1);
        holder.setText(R.id.name,bean.getNickname());
        // The play count is inserted into the list_prime_play_number format string rather than
        // shown as a bare number.
        holder.setText(R.id.list_prime_not_applied,context.getString(R.string.list_prime_play_number, bean.getPlay_times()));
        holder.setText(R.id.list_prime_not_exposured,DateUtils.formatRelativeDate(bean.getCreate_date()));
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                 Intent intent = new Intent(context, PlayVideoActivity.class);
                 Bundle bundle = new Bundle();
                 // The bean is stored as a Serializable under the key "story", so the receiving
                 // activity has to read that same key.
                 bundle.putSerializable("story", bean);
                 intent.putExtras(bundle);
                 context.startActivity(intent);
            }
        });
    }
}
