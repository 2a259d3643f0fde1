/*
 * Feeds a list of promoted videos, each row holding an IjkVideoView driven by a TikTokController
 * overlay. createBaseViewHolder builds VideoViewHolder instances, convert casts to them, and
 * bindVideoItem configures the player, loads a poster thumbnail sized to the screen and binds the
 * uploader's avatar, name, follow button and playback controls. getVideo and getItemViewType wrap
 * positions with a modulo over the data size, so positions past the end map back onto existing
 * items. Follow state is written into the videos list passed in and announced through EventBus.
 */
package com.zenrafen.live.coco.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.TikTokController;
import com.zenrafen.live.coco.utils.Utils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>
 * 说明：视频列表的Adapter
 * </p>
 */
public class VideoAdapter extends BaseQuickAdapter {
    /**
     * Built once in the constructor and applied to every holder's player, so all rows share the
     * same caching, hardware decoding, looping and progress-saving settings.
     */
    private PlayerConfig playerConfig;
    /**
     * The caller's list itself, not a copy; a follow tap updates the follow flags in it.
     */
    ArrayList<PromotedListBean> videos;
    Activity activity;
    CommonPresenter presenter;
    /**
     * Screen size used as the starting size of the thumbnail.
     */
    int screenWidth;
    int screenHeight;
    public VideoAdapter(int layoutResId, Activity activity, int screenWidth, int screenHeight, CommonPresenter presenter, ArrayList<PromotedListBean> videos) {
        super(layoutResId);
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.presenter = presenter;
        this.videos = videos;
        playerConfig = new PlayerConfig.Builder()
                .enableCache()//启用边播边缓存功能
                .enableMediaCodec()//启动硬解码
                .setLooping()//循环播放当前正在播放的视频
                .addToPlayerManager()//加入播放器管理
                .savingProgress()
                .build();
    }

    @Override
    public Object getItem(int position) {
        // Returns the wrapped item, so base-class callers get the same modulo mapping as getVideo.
        return getVideo(position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object mitem) {
        // The holder cast holds because createBaseViewHolder returns VideoViewHolder; the item
        // cast expects the data list to hold PromotedListBean objects.
        bindVideoItem((VideoViewHolder) helper, (PromotedListBean) mitem);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new VideoViewHolder(view);
    }

    protected void bindVideoItem(final VideoViewHolder holder, final PromotedListBean bean) {
        holder.player.setPlayerConfig(playerConfig);
        holder.player.setUrl(bean.getStory());
        holder.player.setVideoController(holder.controller);
        // The poster URL is derived from the video id that Utils extracts from the story URL.
        loadThumbnail(holder, Utils.getPosterUrl(Utils.getVideoId(bean.getStory())));
        bindUserInfo(holder, bean);

    }

    public void loadThumbnail(final VideoViewHolder holder, String url) {

        GlideApp.with(activity)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false keeps Glide's normal failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The thumbnail starts at full screen size; only an image wider than the
                        // screen's aspect ratio gets a smaller height.
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.controller.getThumb().getLayoutParams();
                        params.width = screenWidth;
                        params.height = screenHeight;
                        holder.controller.getThumb().setScaleType(ImageView.ScaleType.FIT_XY);

                        Mlog.logError(screenWidth + "/" + screenHeight);
                        // Aspect ratios are compared by cross-multiplying. Example: a 1080x1920
                        // screen and a 1280x720 image give 2457600 > 777600, so the height becomes
                        // 1080*720/1280 = 607 and the width stays 1080. A taller image keeps the
                        // full screen size and is stretched by FIT_XY.
                        if (resource.getWidth() * screenHeight < screenWidth * resource.getHeight()) {

                        } else if (resource.getWidth() * screenHeight > screenWidth * resource.getHeight()) {
                            params.height = (screenWidth * resource.getHeight()) / resource.getWidth();
                        }
                        // Centering puts a shortened thumbnail in the middle of its parent.
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        holder.controller.getThumb().setLayoutParams(params);
                        // Returning false lets Glide still put the bitmap into the thumb view.
                        return false;
                    }

                }).into(holder.controller.getThumb());
    }

    /**
     * 绑定数据
     *
     * @param holder
     * @param bean
     */
    public void bindUserInfo(final VideoViewHolder holder, final PromotedListBean bean) {
        holder.controller.getTxName().setText(bean.getNickname());

        GlideApp.with(activity)
                .load(bean.getImage())
                .thumbnail(0.5f)
                .centerCrop()
                .placeholder(R.mipmap.userimage)
                .error(R.mipmap.userimage)
                .dontAnimate()
                .into(holder.controller.getHeadImag());

        holder.controller.getHeadImag().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the tapped uploader's profile in a dialog built for the logged-in user.
                new UserDialog(activity, LocalUserInfo.getUserInfo().getUsername()).show(bean.getUsername());
            }
        });
        holder.controller.getCloseImg().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.finish();
            }
        });
        // The start icon is hidden on every bind and shown only after playback is toggled by the
        // tap handler below.
        holder.controller.getIvStart().setVisibility(View.GONE);
        holder.controller.getIvStart().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                holder.controller.getIvStart().setVisibility(View.GONE);
                holder.controller.doPauseResume();
            }
        });
        // Each tap here flips the start icon and toggles playback, so a visible icon marks a
        // paused video; tapping the icon itself hides it and toggles playback back.
        holder.controller.getImgrr().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (holder.controller.getIvStart().getVisibility() == View.VISIBLE) {
                    holder.controller.getIvStart().setVisibility(View.GONE);
                } else {
                    holder.controller.getIvStart().setVisibility(View.VISIBLE);
                }
                holder.controller.doPauseResume();
            }
        });
        // The follow button appears only for other users not yet followed, with the logged-in user
        // taken from LocalUserInfo.
        if (!bean.getUsername().equals(LocalUserInfo.getUserInfo().getUsername())) {
            if (bean.getIffollow() == 0) {
                holder.controller.getItemFollow().setVisibility(View.VISIBLE);
                holder.controller.getItemFollow().setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        presenter.follow(LocalUserInfo.getUserInfo().getUsername(), bean.getUsername());
                        bean.setIffollow(1);
                        // Every entry by the same uploader is marked followed, and one VideoFollow
                        // event is posted per matching entry, so an uploader with three videos in
                        // the list produces three events.
                        for (int i = 0; i < videos.size(); i++) {
                            if (videos.get(i).getUsername().equals(bean.getUsername())) {
                                videos.get(i).setIffollow(1);
                                EventBus.getDefault().post(new EventType.VideoFollow(bean.getUsername()));
                            }
                        }
                        holder.controller.getItemFollow().setVisibility(View.GONE);
                        // Removing the listener stops a repeated follow request from this bound
                        // view.
                        holder.controller.getItemFollow().setOnClickListener(null);
                        String msg = activity.getResources().getString(R.string.alert_following, bean.getNickname());
                        AlertDialogUtil.showAlert(activity, msg);
                    }
                });
            } else {
                holder.controller.getItemFollow().setVisibility(View.GONE);
            }
        } else {
            holder.controller.getItemFollow().setVisibility(View.GONE);
        }
    }

    /**
     * 获取数据
     */
    public PromotedListBean getVideo(int position) {
        // Wraps the position over the data size, so 5 items and position 7 give index 2.
        int newPosition = position % getData().size();
        return (PromotedListBean) getData().get(newPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // Unlike getVideo, the header count is included here; the count is forced to at least 1 so
        // the modulo never divides by zero. Example: no headers, 3 items, position 4 maps to 1.
        int count = getHeaderLayoutCount() + getData().size();
        if (count <= 0) {
            count = 1;
        }

        int newPosition = position % count;
        Log.e("TEST", "newPosition：" + newPosition);
        return super.getItemViewType(newPosition);
    }

    public class VideoViewHolder extends BaseViewHolder {
        View view;
        IjkVideoView player;
        TikTokController controller;

        public VideoViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            player = (IjkVideoView) getView(R.id.player);
            player.setScreenScale(0);
            // Each holder gets its own controller, which bindVideoItem attaches to that holder's
            // player.
            controller = new TikTokController(itemView.getContext());
        }

        public IjkVideoView getPlayer() {
            return player;
        }
    }
}
