/*
 * Plays a promoted story video full screen and lets the viewer tip its owner with diamonds, like
 * or dislike it, follow the owner, open the owner's profile and share a preview image. initViews
 * reads the PromotedListBean from the intent and starts the preview load. It then calls initViews3
 * to wire the tip, like and follow controls, and starts looping playback through the app's proxy
 * URL with an error dialog that closes the screen. The tokens field is a local diamond balance: a
 * tip deducts from it before the request, a refusal or failure adds the amount back, and a success
 * replaces it with the server's balance. The like choice is only sent over the socket in
 * onDestroy, and the playback position is saved in onPause and restored in onResume.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.common.socketio.SocketJsonUtil;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.message.bean.SendVideoGift;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.FullVideoView;
import com.zenrafen.live.coco.ui.VideoPlayer;
import com.zenrafen.live.coco.ui.VideoSeekBar;
import com.zenrafen.live.coco.utils.MessageImageAsync;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.Utils;

import io.rong.message.TextMessage;
import io.socket.client.Ack;

import java.io.File;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import rx.Subscriber;

public class ShowPromotedActivity extends BaseActivity {
    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;
    @BindView(R.id.item_time)
    VideoSeekBar itemTime;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_tip10)
    TextView tvTip10;
    @BindView(R.id.tv_tip30)
    TextView tvTip30;
    @BindView(R.id.tv_tip100)
    TextView tvTip100;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_noLike)
    ImageView ivNoLike;
    @BindView(R.id.linear_tip)
    LinearLayout linear_tip;
    @BindView(R.id.iv_diamond)
    ImageView ivDiamond;
    @BindView(R.id.linear_share)
    LinearLayout linear_share;
    @BindView(R.id.linear_like)
    LinearLayout linearLike;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.txt_share)
    AutofitTextView txtShare;
    @BindView(R.id.civ_headBig)
    CircleImageView civHeadBig;
    @BindView(R.id.tv_nickNameBig)
    TextView tvNickNameBig;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    /**
     * Position returned by videoPlayer.pause() in onPause and passed to seekTo in onResume; it
     * starts at 0, so the first onResume seeks to the beginning.
     */
    int savedPosition;
    UserDialog userDialog;
    String videoUrl;
    String videoFilePath;
    /**
     * True when Utils.getLocalVideoPath gave a non-empty path; the error handler uses it to decide
     * whether to delete that file and which message to show.
     */
    boolean videoCached;
    ChatApiService chatApi;
    /**
     * Local diamond balance seeded from the login bean; tipClickListener deducts first and adds
     * back on refusal or failure, while a successful response overwrites it with the server
     * figure.
     */
    int tokens;
    CommonPresenter presenter;
    /**
     * -1 means no choice yet, 1 like, 0 dislike; the click handlers never set it back to -1, and
     * sendLikeStatus only emits when it is not -1.
     */
    int likeState = -1;
    String currentUsername;
    private String storyId, ownerUsername, nickname, imageUrl;
    PromotedListBean promotedBean;
    /**
     * Preview bitmap used for sharing; it stays null until read from disk or delivered by
     * imageTask, and it is recycled in onDestroy.
     */
    private Bitmap thumbnail;
    private MessageImageAsync imageTask;//获取视频预览图
    /**
     * Read from the "video_type" extra; a value of 2 hides the share row.
     */
    private int videoType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_promoted;
    }

    @Override
    protected void initViews() {
        // Registration lets followStatus receive FollowStatus events; the matching unregister is
        // in onDestroy.
        EventBus.getDefault().register(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        presenter = new CommonPresenter();
        tokens = getUserLoginBean().getTokens();
        // Every field below is read from this bean without a null check, so the launching intent
        // must carry "promoted_listbean".
        promotedBean = (PromotedListBean) getIntent().getSerializableExtra("promoted_listbean");
        videoType = getIntent().getIntExtra("video_type", 0);
        if (videoType == 2)
            linear_share.setVisibility(View.GONE);

        videoUrl = promotedBean.getStory();
        storyId = promotedBean.getStory_id();
        ownerUsername = promotedBean.getUsername();
        nickname = promotedBean.getNickname();
        imageUrl = promotedBean.getImage();
        Mlog.logError("视频来源：" + ownerUsername);
        Mlog.logError("videoUrl=" + videoUrl + "-------videoId=" + storyId);
        currentUsername = getUserLoginBean().getUsername();

        chatApi = ServiceGenerator.createRxService(ChatApiService.class);

        // A preview file named by the story id is decoded directly if present; otherwise the
        // poster URL is fetched in the background and the listener stores the result in thumbnail.
        String previewPath = Utils.getPicturePath(storyId);
        File file = new File(previewPath);
        if (file.exists())
            thumbnail = BitmapFactory.decodeFile(previewPath);
        else {
            imageTask = new MessageImageAsync(this);
            imageTask.execute(Utils.getPosterUrl(storyId));
            imageTask.setOnCompleteListener(new MessageImageAsync.OnCompleteListener() {
                @Override
                public void onImageReady(Bitmap result) {
                    thumbnail = result;
                }
            });
        }

        videoFilePath = Utils.getLocalVideoPath(videoUrl);
        userDialog = new UserDialog(this, currentUsername);
        // initViews3 needs currentUsername and ownerUsername, which are assigned above, and it
        // runs before playback is set up.
        initViews3();
        if (TextUtils.isEmpty(videoFilePath))
            videoCached = false;
        else
            videoCached = true;
        // Playback goes through the app proxy's URL for videoUrl instead of the raw URL, and the
        // player drives the seek bar inside itemTime.
        String localProxyUrl = getApp().getProxy().getProxyUrl(videoUrl);
        videoPlayer.playVideo(localProxyUrl, itemTime.getSeekBar());
        // Restarting the view on completion makes the video loop.
        videoPlayer.setOnCompletionListener(new VideoPlayer.OnCompletionListener() {
            @Override
            public void onVideoCompleted(MediaPlayer mediaPlayer, FullVideoView videoView) {
                videoView.start();
                videoView.requestFocus();
            }
        });
        videoPlayer.setOnPreparedListener(new VideoPlayer.VideoPrepareListener() {
            @Override
            public void onVideoPrepared(MediaPlayer mediaPlayer, int videoLength) {
                itemTime.setEndTime(videoLength);
            }
        });
        videoPlayer.setCurrentPositionListener(new VideoPlayer.CurrentPositionListener() {
            @Override
            public void onPositionChanged(int millis) {
                itemTime.setStartTime(millis);
            }
        });
        // When a local path was found, the file is deleted and a retry message is shown; otherwise
        // a network message is shown. Both dialogs cannot be cancelled and finish the activity on
        // OK.
        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoPlayer.setProgressVisible(false);
                if (videoCached) {
                    File file = new File(videoFilePath);
                    if (file.exists())
                        file.delete();
                    new AlertDialog.Builder(ShowPromotedActivity.this)
                            .setCancelable(false)
                            .setMessage("The video cannot play, please try again")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ShowPromotedActivity.this.finish();
                                }
                            }).show();
                } else {
                    new AlertDialog.Builder(ShowPromotedActivity.this)
                            .setCancelable(false)
                            .setMessage(getResources().getString(R.string.network_exception))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ShowPromotedActivity.this.finish();
                                }
                            }).show();
                }
                // Return the value to avoid onCompletion() to be called
                return true;
            }
        });
    }

    /**
     * On success the follow button is hidden and an alert names the owner; any error shows a
     * generic network alert instead.
     */
    @OnClick(R.id.tv_follow)
    public void Follow() {
        presenter.followUser(currentUsername, ownerUsername, new CommonPresenter.FollowCallBack() {
            @Override
            public void onSuccess(Response response) {
                tvFollow.setVisibility(View.GONE);
                String message = getResources().getString(R.string.follow_tips, promotedBean.getNickname());
                AlertDialogUtil.showAlert(ShowPromotedActivity.this, message);
            }

            @Override
            public void onError(String message) {
                AlertDialogUtil.showAlert(ShowPromotedActivity.this, getResources().getString(R.string.network_error));

            }
        });
    }

    /**
     * Keeps the follow button in step with follow changes posted on the EventBus, handled on the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void followStatus(EventType.FollowStatus followStatus) {
        if (followStatus.isFollow) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the owner's profile in view-only mode; the binding class attaches this handler to the
     * view with this id.
     */
    @OnClick(2131230870)
    public void onViewClicked() {
        userDialog.showViewOnly(ownerUsername);
    }

    /**
     * Each tip TextView's tag holds its diamond amount: it is formatted into the label here and
     * parsed with Integer.parseInt in tipClickListener, so every tag must be a numeric string.
     */
    public void initViews3() {
        tvTip10.setText(String.format(getResources().getString(R.string.promoted_diamond), tvTip10.getTag()));
        tvTip30.setText(String.format(getResources().getString(R.string.promoted_diamond), tvTip30.getTag()));
        tvTip100.setText(String.format(getResources().getString(R.string.promoted_diamond), tvTip100.getTag()));
        tvTip10.setOnClickListener(tipClickListener);
        tvTip30.setOnClickListener(tipClickListener);
        tvTip100.setOnClickListener(tipClickListener);
        ivLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the state is not already like, so repeated taps leave the images
                // and state unchanged; the dislike handler below mirrors this.
                if (likeState == -1 || likeState == 0) {
                    likeState = 1;
                    ivLike.setImageResource(R.drawable.ic_like_true);
                    ivNoLike.setImageResource(R.drawable.ic_no_took);
                }
            }
        });
        ivNoLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (likeState == -1 || likeState == 1) {
                    likeState = 0;
                    ivNoLike.setImageResource(R.drawable.ic_nolike_true);
                    ivLike.setImageResource(R.drawable.ic_took);
                }
            }
        });
        // Asks the server whether the viewer already follows the owner; a message value of 0 shows
        // the follow button, anything else hides it, and errors leave the layout's visibility as
        // is.
        presenter.checkFollowStatus(currentUsername, ownerUsername, new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                applyFollowStatus((CheckFollowBean) o);
            }

            public void applyFollowStatus(CheckFollowBean checkFollowBean) {
                if (checkFollowBean.getMessage() == 0)
                    tvFollow.setVisibility(View.VISIBLE);
                else
                    tvFollow.setVisibility(View.GONE);
            }
        });

        tvNickNameBig.setText(nickname);
        ParamUtil.loadImage(imageUrl, this, civHeadBig, -1);
        // Runs last in setup, after the view states set above.
        hideActionsIfSelf(ownerUsername);
    }

    /**
     * Hides the like row, share row and follow button when the viewer owns the video.
     */
    private void hideActionsIfSelf(String ownerUsername) {
        //如果视频属于自己，隐藏所有点击动作
        if (currentUsername.equals(ownerUsername)) {
            linearLike.setVisibility(View.GONE);
            linear_share.setVisibility(View.GONE);
            tvFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Example: with tokens 50, a tag of "30" leaves 20, which is above 0, so the animation plays
     * and the request is sent. A tag of "100" gives -50, so 100 is added back and the buy prompt
     * appears; a balance exactly equal to the tip gives 0 and also reaches the prompt.
     */
    View.OnClickListener tipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tipping one's own video is refused before any balance change.
            if (currentUsername.equals(ownerUsername)) {
                showMessageDialog("You can't send gift to yourself.");
                return;
            }
            final String tag = (String) v.getTag();
            tokens = tokens - Integer.parseInt(tag);
            Mlog.logError("tag=" + tag + "---nowToken=" + tokens);
            if (tokens > 0) {
                playDiamondAnimation();
                // The signature is an MD5 of viewer, owner and amount joined by underscores and
                // followed by a constant string; it is sent with the story id, the fixed "3" and
                // App.hs2Token.
                String sign = Utils.md5(currentUsername + "_" + ownerUsername + "_" + tag + "_SIGNING_SALT_PLACEHOLDER");
                chatApi.sendGiftToVideo(storyId, currentUsername, ownerUsername, tag, sign, "3", App.hs2Token)
                        .enqueue(new retrofit2.Callback<SendVideoGift>() {
                            @Override
                            public void onResponse(Call<SendVideoGift> call, Response<SendVideoGift> response) {
                                SendVideoGift sendVideoGift = response.body();
                                Mlog.logError("sendvideoGift:" + sendVideoGift.toString());
                                // On success the server's balance is stored in the login bean and
                                // in tokens, then a private message with the diamond count and
                                // current time is sent to the owner.
                                if (sendVideoGift.getSuccess() == 1) {
                                    //刷新钻石
                                    UserLoginBean userLoginBean = getUserLoginBean();
                                    userLoginBean.setTokens(sendVideoGift.getTokens());
                                    tokens = userLoginBean.getTokens();
                                    saveUserLoginBean(userLoginBean);
                                    //发送钻石消息
                                    String token = sendVideoGift.getDiamonds() + "";
                                    String format = String.format(getResources().getString(R.string.send_gift_template), getUserLoginBean().getNickname(), token);
                                    LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildAmountTimestampJson("0", format, RongJsonUtil.codeTen,
                                            currentUsername, getUserLoginBean().getNickname(), getUserLoginBean().getGender() + "", getUserLoginBean().getImageUrl(),
                                            token, System.currentTimeMillis() + "")), ownerUsername);
                                    Mlog.logError("------" + format + "------------" + token + "---------" + ownerUsername);
                                } else {
                                    // A refusal returns the deducted amount and shows the server's
                                    // message, whose button opens BuyTokenActivity.
                                    tokens = tokens + Integer.parseInt(tag);
                                    showConfirmDialog(sendVideoGift.getMessage(), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            startActivity(new Intent(ShowPromotedActivity.this, BuyTokenActivity.class));
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<SendVideoGift> call, Throwable t) {
                                // A network failure returns the deducted amount and shows a toast.
                                tokens = tokens + Integer.parseInt(tag);
                                Toast.makeText(ShowPromotedActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                            }
                        });
            } else {
                tokens = tokens + Integer.parseInt(tag);
                showConfirmDialog(getResources().getString(R.string.buy_more_diamonds), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        startActivity(new Intent(ShowPromotedActivity.this, BuyTokenActivity.class));
                    }
                });
            }
        }

    };

    /**
     * The diamond icon is visible only while tip_animation runs: the listener shows it on start
     * and hides it on end.
     */
    public void playDiamondAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.tip_animation);
        ivDiamond.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ivDiamond.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivDiamond.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shares nothing until thumbnail is loaded; otherwise it shares the image with the user's
     * invite code and the story id.
     */
    @OnClick(R.id.iv_share)
    public void videoShare() {
        if (thumbnail != null)
            Utils.shareVideoImage(this, getUserLoginBean().getInvite_code(), storyId, thumbnail);
    }

    @OnClick(R.id.iv_close)
    public void close() {
        finish();
    }

    /**
     * Emits "story-like" with likeState as a string; the ack only logs its first argument.
     */
    public void sendLikeStatus() {
        if (likeState != -1)
            SocketIM.getInstance().emit("story-like", SocketJsonUtil.buildLikeJson(currentUsername, storyId, likeState + ""), new Ack() {
                @Override
                public void call(Object... args) {
                    Mlog.logError("like callback---" + args[0].toString());
                }
            });
    }

    /**
     * Sends the like choice, cancels a pending poster download, recycles the preview bitmap and
     * unregisters from the EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sendLikeStatus();
        if (imageTask != null && !imageTask.isCancelled())
            imageTask.cancel(true);
        if (thumbnail != null)
            thumbnail.recycle();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mlog.logError("onResume-------" + savedPosition);
        // Resumes from the position saved in onPause.
        videoPlayer.seekTo(savedPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause() returns the current position, which onResume later seeks to.
        savedPosition = videoPlayer.pause();
        Mlog.logError("onPause-----------" + savedPosition);
    }
}
