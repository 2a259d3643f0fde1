/*
 * Lists local Video files, showing each one's duration as hours, minutes and seconds, and a
 * thumbnail that Glide loads as a bitmap from the file path. convert casts each item to Video and
 * hands it to bindVideo.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.net.Uri;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.module.video.Video;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.ParamUtil;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SelectvideoAdapter extends BaseQuickAdapter {
    Context context;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindVideo(holder, (Video) item);
    }

    public SelectvideoAdapter(int layoutId, Context context) {
        super(layoutId);
        this.context = context;
    }

    protected void bindVideo(BaseViewHolder holder, Video video) {

        RoundedImageView onlineUserImage = holder.getView(R.id.imageViewAvatar);
        // Minutes and seconds are what remains after whole hours and whole minutes are removed.
        // For example, 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds,
        // shown as "01:02:05". Hours are not capped, so 100 hours prints "100".
        holder.setText(R.id.acqquiremore,
                String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(video.getDuration()),
                        TimeUnit.MILLISECONDS.toMinutes(video.getDuration()) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(video.getDuration())),
                        TimeUnit.MILLISECONDS.toSeconds(video.getDuration()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(video.getDuration()))));

        GlideApp.with(context)
                .asBitmap()
                .placeholder(ParamUtil.getDefaultImageRes())
                .load(Uri.fromFile(new File(video.getPath())))
                .into(onlineUserImage);

    }
}
