/*
 * Shows video frame thumbnails in a RecyclerView. Each item's image is loaded with Glide from its
 * VideoEditInfo path, and each holder sets the thumbnail's width to the width passed at
 * construction.
 */
package com.zenrafen.live.coco.module.video.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.GlideApp;

public class VideoEditAdapter extends BaseQuickAdapter<VideoEditInfo, VideoEditAdapter.EditViewHolder> {


    private int itemWidth;

    @Override
    protected void convert(EditViewHolder holder, VideoEditInfo videoEditInfo) {
        loadThumbnail(holder, videoEditInfo);
    }

    public VideoEditAdapter(Context context, int itemWidth) {
        // The adapter starts with no data; items must be added later.
        super(R.layout.edit_item, null);
        this.itemWidth=itemWidth;
    }

    protected void loadThumbnail(EditViewHolder holder, VideoEditInfo videoEditInfo) {
        ImageView ivThumb = holder.getView(R.id.ivThumb);
        GlideApp.with(ivThumb).load(videoEditInfo.path)
                .into(ivThumb);
    }


    /**
     * 缩略图 ViewHolder
     */
    class EditViewHolder extends BaseViewHolder {

        ImageView thumbnail;

        /**
         * The cast assumes ivThumb sits in a LinearLayout. itemWidth is read here, so it must be
         * set before any holder is built, which the adapter constructor does.
         */
        EditViewHolder(View v) {
            super(v);
            thumbnail = (ImageView) v.findViewById(R.id.ivThumb);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) thumbnail.getLayoutParams();
            lp.width = itemWidth;

            thumbnail.setLayoutParams(lp);
        }
    }

}
