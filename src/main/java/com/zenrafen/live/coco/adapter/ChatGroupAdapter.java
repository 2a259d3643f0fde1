/*
 * Binds group-chat messages stored as GroupGreen rows into a multi-type list, choosing a layout
 * for each item type in the constructor and a bind routine for each type in bindMessage. Text rows
 * get selectable, auto-linked text with a copy popup; image and video rows load previews through
 * Glide, plain, blurred or locked depending on the message type; box-gift and gift-receive rows
 * react to taps. Unlocking, opening or claiming changes the message type or image flag, writes the
 * row back through GreenDaoUtil.groupDao and redraws it with notifyItemChanged. setPresenter must
 * be called before any locked or gift tap, because those handlers call the presenter with no null
 * check.
 */
package com.zenrafen.live.coco.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dueeeke.videoplayer.controller.MediaPlayerControl;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.BoxGiftDialog;
import com.zenrafen.live.coco.model.bean.MessReceiveGiftBean;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.module.message.activity.ChatPageActivity;
import com.zenrafen.live.coco.module.message.activity.OpenBoxGiftListActivity;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.ui.ChooseModePop;
import com.zenrafen.live.coco.ui.GroupVideoController;
import com.zenrafen.live.coco.utils.CommonUtil;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.ToastUtil;
import com.zenrafen.live.coco.utils.Utils;
import com.zenrafen.live.coco.view.DialogView;

import io.rong.message.TextMessage;

import java.util.Date;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ChatGroupAdapter extends BaseMultiItemQuickAdapter<GroupGreen, ChatGroupAdapter.GroupViewHolder> {

    /**
     * Built once in the constructor and handed to every video holder in bindVideo, so all inline
     * players share the same cache, looping and progress settings.
     */
    PlayerConfig playerConfig;
    /**
     * Set through setPresenter; used only inside tap handlers for gift claims and photo or video
     * purchase checks.
     */
    GroupPresenter presenter;
    /**
     * One popup for the whole adapter; each long-pressed text view is passed to it when shown.
     */
    ChooseModePop copyPop;
    ChooseModePop savePop;
    /**
     * Read at bind time to decide whether a gift-receive row can be claimed (value 1), and passed
     * on to ChatPageActivity.
     */
    int chatMode;
    private Context context;
    private DialogView dialogView;
    /**
     * When true, addMessage scrolls the list to the newly appended message.
     */
    private boolean autoScroll;
    /**
     * Notified after a gift is claimed and the row has been saved and broadcast.
     */
    public AdapterUpdateListener updateListener;

    public interface AdapterUpdateListener {
        void onMessageUpdated(GroupGreen msg);
    }

    /**
     * Holds a video player and controller only for the video item types; for every other type both
     * stay null, so they may only be used from bindVideo.
     */
    public static class GroupViewHolder extends BaseViewHolder {

        IjkVideoView videoView;
        GroupVideoController videoController;
        int viewType;
        View rootView;
        int screenWidth;
        int screenHeight;

        /**
         * Screen size in pixels is cached once per holder so setViewType can size the player from
         * the screen ratio.
         */
        public GroupViewHolder(View view) {
            super(view);
            rootView = view;
            screenWidth = rootView.getContext().getResources().getDisplayMetrics().widthPixels;
            screenHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
            // video message types get a player sized to the screen ratio
            if (viewType == 8 || viewType == 7 || viewType == 13 || viewType == 12) {
                videoView = getView(2131231073);

                int height = CommonUtil.dp2px(200);
                // Width keeps the screen's aspect ratio at a fixed height; e.g. a 1080x1920 screen
                // where dp2px(200) returns 600 gives 1080 / 1920 * 600 = 337 pixels wide.
                int width = (int) (screenWidth / (screenHeight * 1f) * height);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                videoView.setLayoutParams(layoutParams);
                // A fresh controller per holder; bindVideo attaches it to the player and sets its
                // click listener on every bind.
                videoController = new GroupVideoController(rootView.getContext());
            }
        }

        public IjkVideoView getVideoView() {
            return videoView;
        }

    }

    /**
     * Passing null starts the adapter with no data; messages arrive through addMessage. Types 7
     * and 12 share one layout and 8 and 13 share another, matching the paired checks in
     * bindMessage.
     */
    public ChatGroupAdapter(Context context, DialogView dialogView) {
        super(null);
        this.dialogView = dialogView;
        this.context = context;
        addItemType(1, 2131362001);
        addItemType(0, 2131361997);
        addItemType(2, 2131362000);
        addItemType(3, 2131361996);
        addItemType(7, 2131362002);
        addItemType(12, 2131362002);
        addItemType(8, 2131361998);
        addItemType(13, 2131361998);
        addItemType(14, 2131362053);
        addItemType(4, 2131361992);
        addItemType(15, 2131361993);
        addItemType(16, 2131362030);
        addItemType(-1, 2131362003);

        // The popup has a single option, so index 0 is the only choice the listener has to handle.
        copyPop = new ChooseModePop(context, new String[]{"Copy"});
        copyPop.setOnModeSelectListener(new ChooseModePop.onModeSelectListener() {
            @Override
            public void onModeSelected(int position) {
                switch (position) {
                    case 0:
                        copyPop.copyText();
                        break;
                }
            }
        });
        savePop = new ChooseModePop(context, new String[]{"Save"});
        savePop.setOnModeSelectListener(new ChooseModePop.onModeSelectListener() {
            @Override
            public void onModeSelected(int position) {
                switch (position) {
                    case 0:
                        savePop.saveImage();
                        break;
                }
            }
        });

        // The builder calls turn on caching, looping, registration with the player manager and
        // saved playback progress.
        playerConfig = new PlayerConfig.Builder().enableCache().setLooping().addToPlayerManager().savingProgress().build();
    }

    public void setPresenter(GroupPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Redraws every row because gift-receive rows pick their tap handler from chatMode only when
     * they are bound.
     */
    public void setChatMode(int chatMode) {
        this.chatMode = chatMode;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(GroupViewHolder helper, GroupGreen item) {
        bindMessage(helper, item);
    }

    @Override
    protected GroupViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Lets the base adapter inflate the layout for the type, then records the type so video views
     * are found and sized once per holder rather than on every bind.
     */
    protected GroupViewHolder createHolder(ViewGroup parent, int viewType) {
        GroupViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        holder.setViewType(viewType);
        return holder;
    }

    /**
     * The holder position is captured first because the time display compares this message's date
     * with the item just before it.
     */
    protected void bindMessage(GroupViewHolder holder, GroupGreen msg) {
        final int position = holder.getAdapterPosition();
        if (msg.getItemType() == 1) {
            bindHeader(holder, msg);
            bindSelectableText((TextView) holder.getView(2131231580), msg.getMessage());
        } else if (msg.getItemType() == 0) {
            bindHeader(holder, msg);
            bindSelectableText((TextView) holder.getView(2131231580), msg.getMessage());
        } else if (msg.getItemType() == 2 || msg.getItemType() == 3 || msg.getItemType() == RongJsonUtil.kindFortyOne) {
            bindHeader(holder, msg);
            bindImage(holder, msg);
        } else if (msg.getItemType() == 8 || msg.getItemType() == 13) {
            bindHeader(holder, msg);
            bindVideo(holder, msg);
        } else if (msg.getItemType() == 7 || msg.getItemType() == 12) {
            bindHeader(holder, msg);
            bindVideo(holder, msg);
        } else if (msg.getItemType() == 16) {
            bindBoxGift(holder, msg);
        } else if (msg.getItemType() == 4) {
            bindHeader(holder, msg);
            // The stored text starts with the sender's nickname plus one separator character,
            // which is cut off; e.g. nickname "Ann" and message "Ann sent a gift" show "sent a
            // gift". A message shorter than the nickname plus one throws
            // StringIndexOutOfBoundsException.
            holder.setText(2131231783, msg.getMessage().substring(msg.getNickname().length() + 1));
        } else if (msg.getItemType() == 14) {
            if (TextUtils.isEmpty(msg.getMessage())) {
                holder.getView(2131231102).setVisibility(View.GONE);
            } else {
                holder.setText(2131231783, msg.getMessage());
            }
        } else if (msg.getItemType() == 15) {
            bindHeader(holder, msg);
            holder.setText(2131231783, msg.getMessage().substring(msg.getNickname().length() + 1));
            bindGiftReceive(holder, msg);
        } else if (msg.getItemType() == -1) {
            holder.setVisible(2131231702, false);
        }
        // the time is shown for the first message and after a gap of more than 12 seconds
        final TextView tvTime = holder.getView(2131231702);
        long time = msg.getDate();
        if (position == 0) {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(DateUtils.formatDateTime(new Date(time)));
        } else {
            // Compares with the previous item's date in milliseconds; e.g. a previous message at
            // 10:00:00 and this one at 10:00:13 differ by 13000 > 12000, so the time shows, while
            // a gap of exactly 12000 hides it.
            if (time - getItem(position - 1).getDate() > 12 * 1000) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(DateUtils.formatDateTime(new Date(time)));
            } else {
                tvTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The image field doubles as the box state: "0" means unopened (full opacity, tap opens the
     * box dialog), any other value means opened (dimmed to 0.6, tap goes straight to the recipient
     * list with "2").
     */
    private void bindBoxGift(GroupViewHolder holder, final GroupGreen msg) {
        final RelativeLayout rootLayout = holder.getView(2131231405);
        final ImageView giftImage = holder.getView(2131231230);
        holder.setText(2131231773, msg.getMessage());
        holder.setText(2131231774, msg.getGroupIcon());
        holder.setText(2131231775, msg.getGiftAmount() + "");
        if (msg.getImage().equals("0")) {
            giftImage.setImageResource(2131492880);
            rootLayout.setAlpha(1f);
        } else {
            giftImage.setImageResource(2131165496);
            rootLayout.setAlpha(0.6f);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (msg.getImage().equals("0")) {
                    BoxGiftDialog dialog = new BoxGiftDialog(context, LocalUserInfo.getUserInfo().getImageUrl());
                    dialog.show();
                    dialog.setOpenBoxListener(new BoxGiftDialog.openBoxDialogOnClick() {
                        @Override
                        public void onOpenBox() {
                            giftImage.setImageResource(2131165496);
                            rootLayout.setAlpha(0.6f);
                            OpenBoxGiftListActivity.launch(context, msg.getGroupId(), msg.getGroupData1(), msg.getGroupData2(), "1");
                        }
                    });

                } else {
                    OpenBoxGiftListActivity.launch(context, msg.getGroupId(), msg.getGroupData1(), msg.getGroupData2(), "2");
                }

            }
        });

    }

    /**
     * Image "0" marks an unclaimed gift, shown with the closed icon and no amount; "1" marks a
     * claimed one showing the amount. Only chatMode 1 lets the viewer claim; any other mode just
     * shows a toast.
     */
    private void bindGiftReceive(GroupViewHolder holder, final GroupGreen msg) {
        final ImageView giftView = holder.getView(2131231171);
        final TextView amountView = holder.getView(2131231565);

        if (msg.getImage().equals("0")) {
            amountView.setVisibility(View.GONE);
            GlideApp.with(giftView).load(2131165568).into(giftView);

            if (chatMode == 1) {
                giftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.receiveGift(msg.getGroupId(), LocalUserInfo.getUserInfo().getUsername(), msg.getGroupData1(), "", new GroupPresenter.SimpleResponlistener<MessReceiveGiftBean>() {
                            @Override
                            public void onResult(MessReceiveGiftBean data) {
                                // Fills the string resource with the sender's nickname, the gift
                                // amount and the current user's nickname, in that order.
                                String message = String.format(context.getResources().getString(2131689751), msg.getNickname(), msg.getGiftAmount(), LocalUserInfo.getUserInfo().getNickname());
                                msg.setImage("1");
                                msg.setMessage(message);
                                GreenDaoUtil.groupDao.update(msg);
                                notifyItemChanged(holder.getAdapterPosition());
                                TextMessage messageSend = TextMessage.obtain(RongJsonUtil.buildGiftMessageJson(null, message,
                                        RongJsonUtil.codeThirtyNine, LocalUserInfo.getUserInfo().getUsername(),
                                        LocalUserInfo.getUserInfo().getNickname(), LocalUserInfo.getUserInfo().getGender() + "", LocalUserInfo.getUserInfo().getImageUrl(),
                                        msg.getGiftAmount(), System.currentTimeMillis() + "", msg.getGroupId(), msg.getGroupName(), "1", msg.getGroupData1()));
                                LiveKit.sendGroupMessage(messageSend, msg.getGroupId());
                                if (updateListener != null) {
                                    updateListener.onMessageUpdated(msg);
                                }
                            }
                        });


                    }
                });
            } else {
                giftView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.showToast("It's not your gift", Toast.LENGTH_LONG);
                    }
                });
            }


        } else if (msg.getImage().equals("1")) {
            GlideApp.with(giftView).load(2131165569).into(giftView);
            amountView.setVisibility(View.VISIBLE);
            amountView.setText(msg.getGiftAmount());
            // Clears any claim listener a recycled holder may still carry from an earlier
            // unclaimed row.
            giftView.setOnClickListener(null);
        }


    }

    /**
     * Shared by most message types to fill the avatar and name; an empty nickname is shown as the
     * literal text "null".
     */
    public void bindHeader(GroupViewHolder holder, GroupGreen item) {
        final ImageView avatarView = (ImageView) holder.getView(2131231382);
        final TextView nameView = (TextView) holder.getView(2131231641);
        String avatar = item.getAvatar();
        final String username = item.getUsername();
        String name = TextUtils.isEmpty(item.getNickname()) ? "null" : item.getNickname();
        nameView.setText(name);
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar opens the user dialog keyed by the message's username, not
                // its nickname.
                dialogView.showUserDialog(username);
            }
        });
        // The default image is used both while loading and when the avatar URL fails.
        GlideApp.with(avatarView).load(avatar).centerCrop().placeholder(ParamUtil.getDefaultImageRes()).error(ParamUtil.getDefaultImageRes()).into(avatarView);
    }

    /**
     * setTextIsSelectable needs API 11, hence the target annotation.
     */
    @TargetApi(11)
    private void bindSelectableText(final TextView textView, String text) {
        textView.setTextIsSelectable(true);
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setText(text);
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyPop.showForTextView(textView);
                // Returning true marks the long press as handled so only the copy popup reacts to
                // it.
                return true;
            }
        });
    }

    /**
     * The URL sits in a one-element final array so the click and long-click handlers can reach it.
     */
    private void bindImage(GroupViewHolder holder, GroupGreen msg) {
        final ImageView imageView = holder.getView(2131231383);
        final String imageData = msg.getImage();
        final String[] urls = {Utils.toImageDataUrl(imageData)};

        final ImageView lockView = holder.getView(2131231090);
        // Reset first so a recycled holder does not keep the lock icon from a previously locked
        // image.
        lockView.setVisibility(View.GONE);
        // Four cases: images sent by the user load plain; locked images load blurred with radius
        // 25 and show the lock icon; others stay blurred until their type becomes kindGiftThree,
        // after which they load plain.
        if (isSentByMe(msg)) {
            GlideApp.with(context).asBitmap().placeholder(ParamUtil.getLoadingImageRes()).error(ParamUtil.getLoadingImageRes()).load(urls[0]).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        } else if (isImageLocked(msg)) {
            //加载模糊图
            GlideApp.with(context).asBitmap().placeholder(ParamUtil.getLoadingImageRes()).error(ParamUtil.getLoadingImageRes()).load(urls[0]).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25)).into(imageView);
            lockView.setVisibility(View.VISIBLE);
        } else {
            if (needsBlur(msg)) {
                //加载模糊图
                GlideApp.with(context).asBitmap().placeholder(ParamUtil.getLoadingImageRes()).error(ParamUtil.getLoadingImageRes()).load(urls[0]).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new BlurTransformation(25)).into(imageView);
            } else {
                GlideApp.with(context).asBitmap().placeholder(ParamUtil.getLoadingImageRes()).error(ParamUtil.getLoadingImageRes()).load(urls[0]).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }

        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locked images go through the purchase check and open only once the presenter
                // reports the unlock; otherwise a still-blurred image is marked as kindGiftThree,
                // saved and redrawn before the chat page opens, so it binds unblurred next time.
                if (isImageLocked(msg)) {
                    presenter.checkPhotoPurchase(msg.getUsername(), msg.getImage(), msg.getGroupId(), new GroupPresenter.OnImageUnLockListener() {
                        @Override
                        public void onPhotoUnlocked() {
                            openImage(holder, msg);
                        }
                    });
                } else {
                    if (needsBlur(msg)) {
                        msg.setType(RongJsonUtil.kindGiftThree);
                        GreenDaoUtil.groupDao.update(msg);
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                    ChatPageActivity.start(context, msg.getGroupId(), msg.getId(), chatMode);
                }
            }
        });


        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press offers saving the same URL that was loaded into the preview.
                savePop.showForImage(imageView, urls[0]);
                return true;
            }
        });
    }

    /**
     * Config, URL and controller are set on every bind because recycled holders can show a
     * different video each time. The poster URL is derived from the video id parsed out of the
     * message text.
     */
    public void bindVideo(GroupViewHolder holder, GroupGreen msg) {
        holder.videoView.setPlayerConfig(playerConfig);
        holder.videoView.setUrl(msg.getMessage());
        holder.videoView.setVideoController(holder.videoController);
        String poster = Utils.getPosterUrl(Utils.getVideoId(msg.getMessage()));
        // Thumbnail cases: own videos are plain; locked videos are blurred with radius 20 and use
        // a different start icon; videos for which isPlayable is true are blurred; the rest are
        // plain.
        if (isSentByMe(msg)) {
            GlideApp.with(context).load(poster).into(holder.videoController.getThumb());
            GlideApp.with(context).load(2131493031).into(holder.videoController.getIvStart());
        } else if (isVideoLocked(msg)) {
            GlideApp.with(context).load(poster).transform(new BlurTransformation(20)).into(holder.videoController.getThumb());
            GlideApp.with(context).load(2131493013).into(holder.videoController.getIvStart());
        } else if (isPlayable(msg)) {
            GlideApp.with(context).load(poster).transform(new BlurTransformation(20)).into(holder.videoController.getThumb());
            GlideApp.with(context).load(2131493031).into(holder.videoController.getIvStart());
        } else {
            GlideApp.with(context).load(poster).into(holder.videoController.getThumb());
            GlideApp.with(context).load(2131493031).into(holder.videoController.getIvStart());
        }
        // The extra marker is shown only on special-type videos sent by someone else.
        if (RongJsonUtil.isSpecialType(msg.getType()) && !isSentByMe(msg)) {
            holder.setVisible(2131231196, true);
        } else {
            holder.setVisible(2131231196, false);
        }
        // The stored duration is in seconds and is converted to milliseconds, e.g. 75 becomes
        // 75000 before formatting.
        holder.videoController.getTvVideoDuration().setText(Utils.formatDuration(msg.getVideoTime() * 1000));
        holder.videoController.setControllClickListener(new GroupVideoController.OnControllClickListener() {
            @Override
            public void onRootClick(MediaPlayerControl controlWrapper) {
                // Tapping outside the start button first records an unlocked, still-blurred video
                // as viewed (kindEighteen to kindGiftOne, kindEight to kindGiftTwo), then releases
                // the inline player before opening the chat page.
                if (!isVideoLocked(msg) && isPlayable(msg)) {
                    if (msg.getType() == RongJsonUtil.kindEighteen) {
                        msg.setType(RongJsonUtil.kindGiftOne);
                    } else if (msg.getType() == RongJsonUtil.kindEight) {
                        msg.setType(RongJsonUtil.kindGiftTwo);
                    }
                    GreenDaoUtil.groupDao.update(msg);
                    notifyItemChanged(holder.getAdapterPosition());
                }
                VideoViewManager.instance().releaseVideoPlayer();
                ChatPageActivity.start(context, msg.getGroupId(), msg.getId(), chatMode);
            }

            @Override
            public void onStartClick(MediaPlayerControl controlWrapper) {

                // Locked videos ask the presenter to check the purchase, passing 1 for kindSixteen
                // and 0 for kindNine, and play inline only after the unlock callback.
                if (isVideoLocked(msg)) {
                    if (msg.getType() == RongJsonUtil.kindSixteen) {
                        presenter.checkVideoPurchase(1, Utils.getVideoId(msg.getMessage()), msg.getMessage(), msg.getUsername(), msg.getGroupId(), new GroupPresenter.OnVideoUnLockListener() {
                            @Override
                            public void onVideoUnlocked() {
                                playVideo(holder, msg);
                            }
                        });

                    } else if (msg.getType() == RongJsonUtil.kindNine) {
                        presenter.checkVideoPurchase(0, Utils.getVideoId(msg.getMessage()), msg.getMessage(), msg.getUsername(), msg.getGroupId(), new GroupPresenter.OnVideoUnLockListener() {
                            @Override
                            public void onVideoUnlocked() {
                                playVideo(holder, msg);
                            }
                        });
                    }

                } else {
                    // Unlocked videos are moved to their viewed type, saved and redrawn if still
                    // blurred, then playback is toggled between pause and resume.
                    if (isPlayable(msg)) {
                        if (RongJsonUtil.isSpecialType(msg.getType())) {
                            msg.setType(RongJsonUtil.kindGiftOne);
                        } else if (RongJsonUtil.isTextType(msg.getType())) {
                            msg.setType(RongJsonUtil.kindGiftTwo);
                        }
                        GreenDaoUtil.groupDao.update(msg);
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                    holder.videoController.doPauseResume();
                }
            }
        });
    }

    /**
     * Switching kindFortyOne to kindGiftThree makes both isImageLocked and needsBlur false for
     * this row from then on.
     */
    private void openImage(GroupViewHolder holder, GroupGreen msg) {
        if (msg.getType() == RongJsonUtil.kindFortyOne) {
            msg.setType(RongJsonUtil.kindGiftThree);
        }
        GreenDaoUtil.groupDao.update(msg);
        notifyItemChanged(holder.getAdapterPosition());
        ChatPageActivity.start(context, msg.getGroupId(), msg.getId(), chatMode);
    }

    /**
     * Moves a locked type to its matching unlocked type, so isVideoLocked is false afterwards,
     * then saves, redraws and starts inline playback.
     */
    private void playVideo(GroupViewHolder holder, GroupGreen msg) {
        if (msg.getType() == RongJsonUtil.kindSixteen) {
            msg.setType(RongJsonUtil.kindGiftOne);
        } else if (msg.getType() == RongJsonUtil.kindNine) {
            msg.setType(RongJsonUtil.kindGiftTwo);
        }
        GreenDaoUtil.groupDao.update(msg);
        notifyItemChanged(holder.getAdapterPosition());
        holder.videoView.start();
    }

    private boolean isVideoLocked(GroupGreen msg) {
        return msg.getType() == RongJsonUtil.kindSixteen || msg.getType() == RongJsonUtil.kindNine;
    }

    private boolean isImageLocked(GroupGreen msg) {
        return msg.getType() == RongJsonUtil.kindFortyOne;
    }

    /**
     * A sender value of 0 marks messages the current user sent.
     */
    private boolean isSentByMe(GroupGreen msg) {
        return msg.getSender() == 0;
    }

    /**
     * True for every type except kindGiftThree, so any image that has not been opened loads
     * blurred.
     */
    public boolean needsBlur(GroupGreen msg) {
        return msg.getType() != RongJsonUtil.kindGiftThree;
    }

    /**
     * For special types the result is false only at kindGiftOne; for text types only at
     * kindGiftTwo; any type in neither family returns true.
     */
    public boolean isPlayable(GroupGreen msg) {
        boolean lock = true;
        if (RongJsonUtil.isSpecialType(msg.getType())) {
            lock = !(msg.getType() == RongJsonUtil.kindGiftOne);
        } else if (RongJsonUtil.isTextType(msg.getType())) {
            lock = !(msg.getType() == RongJsonUtil.kindGiftTwo);
        }
        return lock;
    }

    /**
     * After appending, scrolls to the last index, e.g. to position 9 when the list now holds 10
     * messages; this needs the adapter to be attached to a RecyclerView.
     */
    public void addMessage(GroupGreen msg) {
        addData(msg);
        if (autoScroll) {
            getRecyclerView().smoothScrollToPosition(mData.size() - 1);
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setUpdateListener(AdapterUpdateListener updateListener) {
        this.updateListener = updateListener;
    }
}
