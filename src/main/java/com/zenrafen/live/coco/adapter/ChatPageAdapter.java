/*
 * Pages through group chat entries, where type 0 shows an image, types 1 and 2 show a video, and
 * 404 uses a backup layout. Holders are made through onCreateDefViewHolder, which stores the view
 * type; video holders also grab their IjkVideoView and create a controller. bindVideo gives every
 * video the shared PlayerConfig, a poster, a duration and click handling. A locked video shows a
 * blurred poster and, on start, goes through the presenter's purchase check. When unlocked, the
 * item's type is changed and saved through GreenDao, the row is rebound, playback starts and
 * videoStarted is set.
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
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.module.message.bean.ChatGroupPageBean;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.ui.GroupVideoPageController;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.Utils;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ChatPageAdapter extends BaseMultiItemQuickAdapter<ChatGroupPageBean,ChatPageAdapter.ChatPageViewHolder> {

    private Context context;
    /**
     * Set to true by unlockAndPlay; other code reads and resets it through the getter and setter.
     */
    private boolean videoStarted = false;
    private GroupPresenter presenter;
    /**
     * One config is shared by all video holders: caching, looping, registration with the player
     * manager and progress saving.
     */
    private PlayerConfig playerConfig;

    public boolean getVideoStarted() {
        return videoStarted;
    }

    public void setVideoStarted(boolean videoStarted) {
        this.videoStarted = videoStarted;
    }

    public GroupPresenter getPresenter() {
        return presenter;
    }

    public ChatPageAdapter(Context context) {
        super(null);
        this.context = context;
        // The adapter creates and owns this presenter; releasePresenter releases it.
        presenter = new GroupPresenter(context,null);
        playerConfig = new PlayerConfig.Builder()
                .enableCache()
                .setLooping()
                .addToPlayerManager()
                .savingProgress()
                .build();
        addItemType(0,R.layout.item_mix_circle);
        addItemType(1, R.layout.video_item);
        addItemType(2, R.layout.video_item);
        // bindPage has no branch for 404, so these rows get no binding.
        addItemType(404, R.layout.backup_item);
    }

    /**
     * The value passed in is the view type from onCreateDefViewHolder, despite the parameter name.
     * The cast relies on the base adapter creating this adapter's holder class.
     */
    protected ChatPageAdapter.ChatPageViewHolder createPageViewHolder(ViewGroup parent,int layoutId){
        ChatPageAdapter.ChatPageViewHolder holder = ((ChatPageAdapter.ChatPageViewHolder) super.onCreateDefViewHolder(parent,layoutId));
        holder.setViewType(layoutId);
        Mlog.logError("onCreateDefViewHolder:"+layoutId);
        return holder;
    }

    /**
     * Type 0 loads the image, types 1 and 2 set up the video, and any other type is left unbound.
     */
    protected void bindPage(ChatPageViewHolder holder,ChatGroupPageBean item){
        GroupGreen groupGreen = item.getGroupGreen();
        if(item.getItemType()==0){
            loadThumbnail(holder,item.getGroupGreen());
        }else  if(item.getItemType()==1||item.getItemType()==2){
            bindVideo(holder,item.getGroupGreen());
        }
    }

    public class ChatPageViewHolder extends BaseViewHolder{

        IjkVideoView videoView;
        int viewType;
        View rootView;
        private GroupVideoPageController controller;

        public ChatPageViewHolder(View view) {
            super(view);
            rootView = view;
        }

        /**
         * Only types 1 and 2 look up the player view and create a controller. Other holders keep
         * both as null, so bindVideo must only be called for video rows.
         */
        public void setViewType(int type){
            this.viewType = type;
            if(viewType == 1||viewType == 2){
                videoView = getView(R.id.mVideoPlayer);
                controller = new GroupVideoPageController(rootView.getContext());
            }
        }

        public int getViewType(){
            return viewType;
        }

        public IjkVideoView getVideoView(){
            return videoView;
        }
    }

    public void loadThumbnail(ChatPageAdapter.ChatPageViewHolder holder, GroupGreen model) {
        // The entry's image is turned into a data URL by Utils before Glide loads it.
        String[] urls = new String[] { Utils.toImageDataUrl(model.getImage())};
        ImageView imageView = (ImageView) holder.getView(R.id.imageView);
        // Decodes the image down to fit 480 by 800 and caches both the source and the transformed
        // result on disk.
        GlideApp.with(context).asBitmap()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(480, 800)
                .load(urls[0])
                .into(imageView);
    }

    public void bindVideo(ChatPageAdapter.ChatPageViewHolder holder, GroupGreen item){
        // The message text is the playback URL. The video id parsed from it is used for the
        // poster, the purchase check and the tip.
        holder.videoView.setPlayerConfig(playerConfig);
        holder.videoView.setUrl(item.getMessage());
        holder.videoView.setVideoController(holder.controller);

        String posterUrl = Utils.getPosterUrl(Utils.getVideoId(item.getMessage()));
        // Locked items get a poster blurred at radius 25 plus a play icon; unlocked items get the
        // plain poster.
        if(isLocked(item)){
            GlideApp.with(context).load(posterUrl)
                    .transform(new BlurTransformation(25))
                    .into(holder.controller.getThumb());
            GlideApp.with(context).load(R.drawable.shape_icon_play).into(holder.controller.getIvStart());
        } else {
            GlideApp.with(context).load(posterUrl)
                    .into(holder.controller.getThumb());
        }
        // The video time is multiplied by 1000 before formatting, so 90 becomes 90000.
        holder.controller.getVideoDuration().setText(Utils.formatDuration(item.getVideoTime()*1000));
        holder.controller.setControllClickListener(new GroupVideoPageController.OnControllClickListener() {
            @Override
            public void onRootClick(MediaPlayerControl mpc) {
                // Tapping the root only pauses playback that is running; it never starts it.
                if(mpc.isPlaying()){
                    holder.controller.doPauseResume();
                }
            }

            @Override
            public void onStartClick(MediaPlayerControl mpc) {
                //如果是付费视频
                if(isLocked(item)){
                    // kindSixteen is checked with 1 and kindNine with 0. Both unlock through the
                    // same callback.
                    if(item.getType()==RongJsonUtil.kindSixteen){
                        presenter.checkVideoPurchase(1,Utils.getVideoId(item.getMessage()), item.getMessage(), item.getUsername(), item.getGroupId(),
                                new GroupPresenter.OnVideoUnLockListener() {
                                    @Override
                                    public void onVideoUnlocked() {
                                        unlockAndPlay(holder, item);
                                    }
                                });
                    }else if(item.getType()==RongJsonUtil.kindNine){
                        presenter.checkVideoPurchase(0,Utils.getVideoId(item.getMessage()), item.getMessage(), item.getUsername(), item.getGroupId(),
                                new GroupPresenter.OnVideoUnLockListener() {
                                    @Override
                                    public void onVideoUnlocked() {
                                        unlockAndPlay(holder, item);
                                    }
                                });
                    }
                } else {
                    // For an unlocked video, the start button toggles between play and pause.
                    holder.controller.doPauseResume();
                }
            }
            @Override
            public void onTipClick(String amount) {
                Mlog.logError("------------------------------onTipClick");
                // The diamond animation runs only when the presenter reports that the tip went
                // through.
                presenter.sendTip(Utils.getVideoId(item.getMessage()), item.getUsername(), amount, item.getGroupId(), new GroupPresenter.OnTipListener() {
                    @Override
                    public void onTip() {
                        holder.controller.showDiamondAnimation();
                    }
                });
            }
        });
    }

    /**
     * Maps kindSixteen to kindEighteen and kindNine to kindEight, which makes isLocked false.
     * Saving the change keeps the video unlocked when the entry is reloaded. Rebinding the row
     * swaps in the plain poster before playback starts.
     */
    private void unlockAndPlay(ChatPageViewHolder holder,GroupGreen item){
        if(item.getType() == RongJsonUtil.kindSixteen){
            item.setType(RongJsonUtil.kindEighteen);
        }else if(item.getType() == RongJsonUtil.kindNine){
            item.setType(RongJsonUtil.kindEight);
        }
        GreenDaoUtil.groupDao.update(item);
        notifyItemChanged(holder.getAdapterPosition());
        holder.videoView.start();
        videoStarted = true;
    }

    /**
     * Locked means a paid type with a non-zero sender. For example, a kindNine item whose sender
     * is 0 plays without a purchase check.
     */
    private boolean isLocked(GroupGreen item){
        return (item.getType()==RongJsonUtil.kindSixteen||item.getType() == RongJsonUtil.kindNine
                )&&!hasNoSender(item);
    }

    private boolean hasNoSender(GroupGreen item){
        return item.getSender() == 0;
    }

    @Override
    protected void convert(ChatPageViewHolder baseViewHolder, ChatGroupPageBean item) {
        bindPage((ChatPageViewHolder)baseViewHolder,item);
    }

    @Override
    protected ChatPageViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createPageViewHolder(parent,viewType);
    }

    /**
     * Releases the presenter created in the constructor.
     */
    public void releasePresenter(){
        presenter.release();
    }
}
