/*
 * Binds LocalMedia items to full-page views by item type: type 1 shows a scaled bitmap, and type 2
 * shows a video player with a thumbnail, a duration label and a tap-to-pause controller. Holders
 * come from createPerViewHolder, which records the type and, for videos, finds the player view and
 * builds a controller once per holder. Binding then only reconfigures them.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.zenrafen.live.coco.ui.GroupVideoController;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.GlideApp;
import com.twitter.sdk.android.core.R;

public class PicturePerviewAdapter extends BaseMultiItemQuickAdapter<LocalMedia, PicturePerviewAdapter.PerViewViewHolder> {
    private Context context;
    private PlayerConfig playerConfig;

    @Override
    protected void convert(PerViewViewHolder helper, LocalMedia item) {
        bindMedia(helper, item);
    }

    @Override
    protected PerViewViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createPerViewHolder(parent,viewType);
    }

    public PicturePerviewAdapter(Context context) {
        super(null);
        this.context = context;
        // Built once and shared by every video holder; the activity pauses, resumes and releases
        // the current player through VideoViewManager.
        playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .setLooping()
                .addToPlayerManager()
                .build();
        // Item types 1 and 2 are the only ones given a layout here, and bindMedia handles the same
        // two.
        addItemType(1, 2131361903);
        addItemType(2, 2131361905);
    }

    protected PerViewViewHolder createPerViewHolder(ViewGroup parent, int viewType) {
        // Calls the base factory and then setViewType, so the video view and controller exist
        // before any bind.
        final PerViewViewHolder holder = super.onCreateDefViewHolder(parent,viewType);
        holder.setViewType(viewType);
        return holder;
    }

    protected void bindMedia(final PerViewViewHolder holder, LocalMedia media) {
        if (media.getItemType() == 1) {
            ImageView iv = holder.getView(R.id.imageView);
            // Decodes at most 480x800 and caches on disk, so large photos are not decoded at full
            // size.
            GlideApp.with(context).asBitmap().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).override(480, 800).load(media.getPath()).into(iv);
        } else if (media.getItemType() == 2) {
            holder.videoView.setPlayerConfig(playerConfig);
            // The stored path is a file path, so it gets a file URI prefix for the player.
            holder.videoView.setUrl("file://" + media.getPath());
            holder.videoView.setVideoController(holder.videoController);
            GlideApp.with(context).asBitmap().load(media.getPath()).override(480, 800).into(holder.videoController.getThumb());
            holder.videoController.getTvVideoDuration().setText(DateUtils.formatDuration(media.getSize()));
            // A tap on the view and a tap on the start button both toggle between play and pause.
            holder.videoController.setControllClickListener(new GroupVideoController.OnControllClickListener() {
                @Override
                public void onRootClick(MediaPlayerControl player) {
                    holder.videoController.doPauseResume();
                }

                @Override
                public void onStartClick(MediaPlayerControl player) {
                    holder.videoController.doPauseResume();
                }
            });
        }
    }


    public class PerViewViewHolder extends BaseViewHolder {
        int viewType;
        IjkVideoView videoView;
        private GroupVideoController videoController;
        View rootView;

        public PerViewViewHolder(View view) {
            super(view);
            rootView = view;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
            // Only video holders get a player view and controller. For other types these stay
            // null, and the activity checks for that before stopping playback.
            if (viewType == 2) {
                videoView = (IjkVideoView) getView(2131231073);
                videoController = new GroupVideoController(rootView.getContext());
            }
        }

        public int getViewType() {
            return viewType;
        }

        public IjkVideoView getVideoView() {
            return videoView;
        }
    }

}
