/*
 * Pages through a group's images and videos, one ShowMediaPageBean per page, blurring paid content
 * until the viewer has unlocked it. The view holder decides at creation whether its page type gets
 * a video player and controller. bindPage sends image pages to bindImage and video pages to
 * bindVideo. Both use isLocked to choose between a blurred preview with a purchase path through
 * GroupPresenter and normal display. An unlock marks the bean as bought, records it through
 * GreenDaoUtil and rebinds the row.
 */
package com.zenrafen.live.coco.adapter;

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
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.message.bean.GroupVideoImgBean;
import com.zenrafen.live.coco.module.message.bean.ShowMediaPageBean;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.ui.GroupVideoPageController;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;

public class ShowMediaPageAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Set to true only after a video unlock, or through setUnlocked; image unlocks leave it
     * unchanged.
     */
    private boolean unlocked = false;
    private Context context;
    private GroupPresenter presenter;
    private PlayerConfig playerConfig;

    /**
     * groupId goes with every presenter call and database update. itemType is only forwarded in
     * the OpenPhoto event and is separate from each bean's own item type.
     */
    String groupId;
    int itemType;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindPage((ChatPageViewHolder) holder, (ShowMediaPageBean) item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    public ShowMediaPageAdapter(Context context, String groupId, int itemType) {
        super(null);
        this.context = context;
        this.groupId = groupId;
        this.itemType = itemType;
        presenter = new GroupPresenter(context, null);
        playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .setLooping()
                .addToPlayerManager()
                .savingProgress()
                .build();

        // These keys must match the item types the beans report: bindPage and setPosition test the
        // same numbers, 3 for images and 0 or 1 for video.
        addItemType(3, R.layout.item_image_page);
        addItemType(0, R.layout.item_video_page);
        addItemType(1, R.layout.item_video_page);
        addItemType(404, R.layout.item_empty_page);
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    protected ChatPageViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        // The cast needs the base class to build a ChatPageViewHolder. The view type is stored
        // right away so setPosition can attach the player for video types.
        ChatPageViewHolder holder = (ChatPageViewHolder) super.onCreateDefViewHolder(parent, viewType);
        holder.setPosition(viewType);
        Mlog.logError("onCreateDefViewHolder:" + viewType);
        return holder;
    }

    protected void bindPage(final ChatPageViewHolder holder, ShowMediaPageBean item) {
        final GroupVideoImgBean.ListBean listBean=item.getListBean();
        // Pages that are not images are bound as video only when the bean's charge is 0 or 1; any
        // other charge leaves the page as laid out.
        if (item.getItemType() == 3) {
            bindImage(holder, item);
        } else if (item.getListBean().getCharge()==0||item.getListBean().getCharge()==1) {
            bindVideo(holder,listBean);
        }
    }

    private void bindImage(final ChatPageViewHolder holder, final ShowMediaPageBean item) {
        ImageView imageView = holder.getView(R.id.imageView);

        // A locked image is drawn blurred at radius 25, and a purchase check starts on every bind.
        // Its callback runs onImageUnlocked for this holder and bean.
        if (isLocked(item.getListBean())) {
            GlideApp.with(context).asBitmap()
                    .placeholder(ParamUtil.getLoadingImageRes())
                    .error(ParamUtil.getLoadingImageRes())
                    .load(item.getListBean().getUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BlurTransformation(25))
                    .into(imageView);
            presenter.checkPhotoPurchase(item.getListBean().getUsername(), item.getListBean().getUrl(), groupId, new GroupPresenter.OnImageUnLockListener() {
                @Override
                public void onPhotoUnlocked() {
                    onImageUnlocked(holder,item.getListBean());
                }
            });
        } else {
            // Unlocked images are fitted within 480 by 800 and shown first from a thumbnail at a
            // tenth of the size.
            GlideApp.with(context).asBitmap().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL).override(480,800).load(item.getListBean().getUrl()).thumbnail(0.1f)
                    .into(imageView);

        }

    }

    public void bindVideo(final ChatPageViewHolder holder, final GroupVideoImgBean.ListBean listBean){
        holder.videoView.setPlayerConfig(playerConfig);
        holder.videoView.setUrl(listBean.getUrl());
        holder.videoView.setVideoController(holder.controller);

        // The poster URL is built from the video id taken from the page URL. Locked videos get a
        // blurred poster and the play icon on the start button.
        String posterUrl = Utils.getPosterUrl(Utils.getVideoId(listBean.getUrl()));
        if (isLocked(listBean)) {
            GlideApp.with(context).load(posterUrl).transform(new BlurTransformation(25)).into(holder.controller.getThumb());
            GlideApp.with(context).load(R.mipmap.icon_video_play).into(holder.controller.getIvStart());
        } else {
            GlideApp.with(context).load(posterUrl).into(holder.controller.getThumb());
        }
        holder.controller.getVideoDuration().setVisibility(View.GONE);
        holder.videoView.start();
        holder.controller.setControllClickListener(new GroupVideoPageController.OnControllClickListener() {

            @Override
            public void onRootClick(MediaPlayerControl mediaPlayerControl) {
                // A tap on the page calls doPauseResume only while a video is playing, so this
                // path can pause but never resume.
                if (mediaPlayerControl.isPlaying()) {
                    holder.controller.doPauseResume();
                }
            }

            @Override
            public void onStartClick(MediaPlayerControl mediaPlayerControl) {
                // For a locked video, the purchase check is passed 1 when the bean type is 2 and 0
                // when it is 1; other types do nothing. Unlocked videos toggle play and pause.
                if (isLocked(listBean)) {
                    if (listBean.getType() == 2) {
                        presenter.checkVideoPurchase(1, Utils.getVideoId(listBean.getUrl()), listBean.getUrl(), listBean.getUsername(),
                                groupId, new GroupPresenter.OnVideoUnLockListener() {
                                    @Override
                                    public void onVideoUnlocked() {
                                        unlockImage(holder,listBean);
                                    }
                                });
                    } else if (listBean.getType() == 1) {
                        presenter.checkVideoPurchase(0, Utils.getVideoId(listBean.getUrl()), listBean.getUrl(), listBean.getUsername(),
                                groupId, new GroupPresenter.OnVideoUnLockListener() {
                                    @Override
                                    public void onVideoUnlocked() {
                                        unlockImage(holder,listBean);
                                    }
                                });
                    }
                } else {
                    holder.controller.doPauseResume();
                }

            }

            @Override
            public void onTipClick(String s) {
                Mlog.logError("------------------------------onTipClick");
                // The tip text s is passed with the video id, the owner's username and the group.
                // The diamond animation plays only when the presenter calls onTip.
                presenter.sendTip(Utils.getVideoId(listBean.getUrl()), listBean.getUsername(), s, groupId, new GroupPresenter.OnTipListener() {
                    @Override
                    public void onTip() {
                        holder.controller.showDiamondAnimation();
                    }
                });
            }
        });
    }

    private void unlockImage(ChatPageViewHolder holder,GroupVideoImgBean.ListBean bean) {

        // The bean is changed before notifyItemChanged so that the rebind sees charge 0 and buy 1.
        // isLocked then returns false and the unblurred poster loads.
        bean.setCharge(0);
        bean.setBuy(1);
        Mlog.logError(bean.toString());
        // The unlock is recorded through GreenDaoUtil, keyed by the local username, groupId, URL
        // and type.
        GreenDaoUtil.updateGroupType(LocalUserInfo.getUserInfo().getUsername(), groupId, bean.getUrl(), bean.getType());
        notifyItemChanged(holder.getAdapterPosition());
        holder.videoView.start();
        unlocked=true;

    }

    private void onImageUnlocked(ChatPageViewHolder holder,GroupVideoImgBean.ListBean bean) {
        // Makes the same bean change as unlockImage, so the image rebinds unblurred. This path
        // instead uses updateGroupStatus and posts ReloadGroupMsg and OpenPhoto, and it does not
        // set unlocked.
        bean.setCharge(0);
        bean.setBuy(1);
        Mlog.logError(bean.toString());
        notifyItemChanged(holder.getAdapterPosition());
        GreenDaoUtil.updateGroupStatus(LocalUserInfo.getUserInfo().getUsername(), groupId, bean.getUrl(), bean.getType());
        EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
        EventBus.getDefault().post(new EventType.OpenPhoto(itemType));
    }


    private boolean isLocked(GroupVideoImgBean.ListBean bean) {
        // Example: charge 1, buy 0 on another user's post means locked. The viewer's own post, or
        // any bean with buy other than 0 or charge other than 1, is shown open.
        return bean.getCharge() == 1 && !isOwnPost(bean) && bean.getBuy() == 0;

    }

    private boolean isOwnPost(GroupVideoImgBean.ListBean bean) {
        // equals is called on the bean's username, so each bean must carry a non-null username.
        return bean.getUsername().equals(LocalUserInfo.getUserInfo().getUsername());
    }

    /**
     * Its position field holds the view type given by createChatViewHolder, not the adapter
     * position.
     */
    public class ChatPageViewHolder extends BaseViewHolder {

        View rootView;
        private GroupVideoPageController controller;
        IjkVideoView videoView;
        int position;

        public ChatPageViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }

        public void setPosition(int position){
            this.position = position;
            // Only video types 0 and 1 get a player and a new controller. For other types,
            // videoView and controller stay null, so bindVideo must not run on them.
            if (position == 0||
                    position == 1) {
                videoView = getView(R.id.player);
                controller = new GroupVideoPageController(rootView.getContext());
            }
        }

        public int getViewType(){
            return position;
        }

        public IjkVideoView getVideoView(){
            return videoView;
        }
    }

    /**
     * Forwards to the presenter's release; the adapter never calls this itself.
     */
    public void release(){
        presenter.release();
    }
}
