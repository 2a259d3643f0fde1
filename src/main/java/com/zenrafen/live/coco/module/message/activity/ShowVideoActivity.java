/*
 * Shows one shared video full screen and lets a viewer tip its owner and like or dislike it.
 * initViews reads the video URL and the chat partner from the Intent, starts playback through the
 * app proxy, and hides the tip, like and seek controls until the player is prepared. Tip taps
 * deduct from a local token balance, call the gift endpoint, and on success save the server's
 * balance and send the owner a private chat message. The like choice is kept locally and sent over
 * the socket only in onDestroy. onPause stores the playback position and onResume seeks back to
 * it.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.common.socketio.SocketJsonUtil;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.message.bean.SendVideoGift;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.FullVideoView;
import com.zenrafen.live.coco.ui.VideoPlayer;
import com.zenrafen.live.coco.ui.VideoSeekBar;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.Utils;

import io.rong.message.TextMessage;
import io.socket.client.Ack;

import java.io.File;

import me.grantland.widget.AutofitTextView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频详情页面
 */
public class ShowVideoActivity extends BaseActivity {

    @BindView(R.id.videoPlayer)
    VideoPlayer videoPlayer;
    @BindView(R.id.itemTime)
    VideoSeekBar itemTime;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvTip10)
    TextView tvTip10;
    @BindView(R.id.tvTip30)
    TextView tvTip30;
    @BindView(R.id.tvTip100)
    TextView tvTip100;
    @BindView(R.id.ivLike)
    ImageView ivLike;
    @BindView(R.id.ivNoLike)
    ImageView ivNoLike;
    @BindView(R.id.linear_tip)
    LinearLayout linear_tip;
    @BindView(R.id.ivDiamond)
    ImageView ivDiamond;
    @BindView(R.id.linearLike)
    LinearLayout linearLike;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.txtShare)
    AutofitTextView txtShare;
    @BindView(R.id.linear_bottom)
    LinearLayout linear_bottom;
    @BindView(R.id.civHeadBig)
    CircleImageView civHeadBig;
    @BindView(R.id.tvNickNameBig)
    TextView tvNickNameBig;
    @BindView(R.id.bigInfo)
    LinearLayout bigInfo;

    /**
     * -1 means no choice has been made, and sendLikeStatus sends nothing in that case; the two
     * like buttons only move it between 0 and 1.
     */
    int likeState = -1; //0取消赞，1点赞
    String videoUrl;
    private String videoId;
    boolean isSender;
    /**
     * Derived from whether cachedFilePath is empty; the error listener uses it to choose the
     * dialog message and whether to delete a file.
     */
    boolean hasCachedFile;
    String cachedFilePath;
    String chatUserName;
    String username;
    ChatApiService chatApiService;
    /**
     * Falls back to chatUserName when the Intent has no value. It is the recipient of tips and the
     * gift message and the user shown in the profile dialog.
     */
    String shareHost; // 视频来源用户
    private String nickName;
    private String avatarUrl;
    /**
     * Stays null until the Glide load in initViews finishes, and videoShare does nothing while it
     * is null.
     */
    private Bitmap coverBitmap;
    /**
     * Local copy of the login bean's tokens that tip taps change before the server answers, so
     * rapid taps see each other's deductions.
     */
    int tokenBalance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_video;
    }

    @Override
    protected void initViews() {
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tokenBalance = getLoginBean().getTokens();

        videoUrl = getIntent().getStringExtra("Video_Url");
        videoId = Utils.getVideoId(videoUrl);
        Mlog.logError("videoUrl=" + videoUrl + "-------videoId=" + videoId);
        isSender = getIntent().getBooleanExtra("isSender", false);
        chatUserName = getIntent().getStringExtra("chatusername");
        username = getLoginBean().getUsername();
        chatApiService = ServiceGenerator.createRxService(ChatApiService.class);
        shareHost = getIntent().getStringExtra("videoshare_host");
        nickName = getIntent().getStringExtra("chatnickname");
        avatarUrl = getIntent().getStringExtra("chatavator");

        Mlog.logError("视频来源：" + shareHost);
        // Empty covers both null and "", so a missing extra also falls back to the chat partner.
        if (TextUtils.isEmpty(shareHost)) {
            shareHost = chatUserName;
        }
        // Created once here and reused by every tap on bigInfo.
        userDialog = new UserDialog(this, username);

        String posterURl = Utils.getPosterUrl(videoId);  // 视频封面，用于分享

        // Loads the poster asynchronously; coverBitmap is only set if the load succeeds.
        GlideApp.with(this)
                .asBitmap()
                .load(posterURl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        coverBitmap = bitmap;
                    }
                });


        cachedFilePath = Utils.getLocalVideoPath(videoUrl); // local cached video file path, empty if none
        // Sets the tip labels and the tip and like listeners; it needs the views bound by
        // ButterKnife before this point.
        initListeners();
        if (TextUtils.isEmpty(cachedFilePath)) {
            hasCachedFile = false;
        } else {
            hasCachedFile = true;
        }

        // The player gets the proxy's URL, not videoUrl itself.
        String vurl = getAppInstance().getProxy().getProxyUrl(videoUrl);
        videoPlayer.playVideo(vurl, itemTime.getSeekBar());
        // These stay hidden until the prepared callback below; nothing in this class shows
        // txtShare again.
        linear_bottom.setVisibility(View.GONE);
        itemTime.setVisibility(View.GONE);
        linearLike.setVisibility(View.GONE);
        txtShare.setVisibility(View.GONE);

        videoPlayer.setOnPreparedListener(new VideoPlayer.VideoPrepareListener() {
            @Override
            public void onVideoPrepared(MediaPlayer mp, int duration) {
                // The sender of the video never gets the tip, like or seek controls, because only
                // this branch makes them visible.
                if (!isSender) {
                    linear_bottom.setVisibility(View.VISIBLE);
                    linearLike.setVisibility(View.VISIBLE);
                    itemTime.setVisibility(View.VISIBLE);
                    // The seek bar gets the total duration once, and the position listener below
                    // updates the elapsed time.
                    itemTime.setEndTime(duration);
                }
            }
        });
        videoPlayer.setCurrentPositionListener(new VideoPlayer.CurrentPositionListener() {
            @Override
            public void onPositionChanged(int position) {
                itemTime.setStartTime(position);
            }
        });
        videoPlayer.setOnCompletionListener(new VideoPlayer.OnCompletionListener() {
            @Override
            public void onVideoCompleted(MediaPlayer mp, FullVideoView videoView) {
                // Restarting on completion makes the video loop.
                videoView.start();
                videoView.requestFocus();
            }
        });

        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The two branches differ only in the message and in deleting the cached file.
                // Both dialogs cannot be cancelled, and OK closes the activity.
                videoPlayer.setProgressVisible(false);
                if (hasCachedFile) {
                    File file = new File(cachedFilePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    new AlertDialog.Builder(ShowVideoActivity.this)
                            .setCancelable(false)
                            .setMessage("The video cannot play, please try again")
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .show();

                } else {  // play online file
                    new AlertDialog.Builder(ShowVideoActivity.this)
                            .setCancelable(false)
                            .setMessage(getResources().getString(R.string.error_network))
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            })
                            .show();

                }

                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener, which would restart playback.
                return true;
            }
        });

        tvNickNameBig.setText(nickName);
        ParamUtil.loadImage(avatarUrl, this, civHeadBig, -1);
    }

    public void initListeners() {

        // Each tip view's tag holds its amount and fills the label's format argument. The tip
        // listener parses the same tag with Integer.parseInt, so a tag that is not an integer
        // string throws.
        tvTip10.setText(String.format(getResources().getString(R.string.tv_tip_content), tvTip10.getTag()));
        tvTip30.setText(String.format(getResources().getString(R.string.tv_tip_content), tvTip30.getTag()));
        tvTip100.setText(String.format(getResources().getString(R.string.tv_tip_content), tvTip100.getTag()));

        tvTip10.setOnClickListener(tipClickListener);
        tvTip30.setOnClickListener(tipClickListener);
        tvTip100.setOnClickListener(tipClickListener);

        ivLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Selecting like clears the no-like highlight. Tapping like again while it is
                // already selected does nothing.
                if (likeState == -1 || likeState == 0) {
                    likeState = 1;
                    ivLike.setImageResource(R.drawable.ic_video_like_red);
                    ivNoLike.setImageResource(R.drawable.ic_video_nolike);
                }
            }
        });

        ivNoLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Mirror of the like handler; a second tap on no-like leaves the state at 0 and
                // does not go back to -1.
                if (likeState == -1 || likeState == 1) {
                    likeState = 0;
                    ivNoLike.setImageResource(R.drawable.ic_video_nolike_red);
                    ivLike.setImageResource(R.drawable.ic_video_like);
                }
            }
        });
    }

    /**
     * Shared by the three tip views; the tapped view's tag is the amount deducted and sent.
     */
    View.OnClickListener tipClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final String tag = (String) v.getTag();
            // The local balance is deducted before the request is sent. It is restored if the tip
            // fails and set from the server's token count when it succeeds. For example, 50 tokens
            // and a 30 tip leave 20 for the next tap.
            tokenBalance = tokenBalance - Integer.parseInt(tag);
            // With rapid taps, 50 tokens and two quick 30 tips give 20 for the first tap, which is
            // sent. The second tap gives -10, so it is not sent and the balance goes back to 20.
            Mlog.logError("tag=" + tag + "---nowToken=" + tokenBalance);
            // A tip that would leave zero or less is not sent and shows the top-up prompt. For
            // example, 30 tokens and a 30 tip give 0. The deducted amount is restored.
            if (tokenBalance > 0) {
                // The animation starts before the server answers, so it also plays for tips that
                // fail.
                playDiamondAnimation();
                // The request signature is an MD5 of username, shareHost, the amount and a fixed
                // suffix joined by underscores, so changing any of these or their order changes
                // the signature.
                String s1 = Utils.md5(username + "_" + shareHost + "_" + tag + "_SIGN_SALT_PLACEHOLDER");
                chatApiService.sendGiftToVideo(videoId,
                        username, shareHost, tag, s1, "3", App.hs2Token).enqueue(new Callback<SendVideoGift>() {
                    @Override
                    public void onResponse(Call<SendVideoGift> call, Response<SendVideoGift> response) {
                        SendVideoGift sendVideoGift = response.body();
                        // An empty body restores the deducted amount and shows the network error.
                        if (sendVideoGift == null) {
                            tokenBalance = tokenBalance + Integer.parseInt(tag);
                            Toast.makeText(ShowVideoActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Mlog.logError("sendvideoGift:" + sendVideoGift.toString());
                        // On success, the server's token count replaces both the local balance and
                        // the saved login, and the local deduction is discarded.
                        if (sendVideoGift.getSuccess() == 1) {
                            UserLoginBean loginBean = getLoginBean();
                            loginBean.setTokens(sendVideoGift.getTokens());
                            tokenBalance = loginBean.getTokens();
                            saveLogin(loginBean);

                            String diamonds = "" + sendVideoGift.getDiamonds();
                            String content = String.format(getResources().getString(R.string.msg_payGift), getLoginBean().getNickname(), diamonds);
                            // Tells the video owner about the tip through a private chat message;
                            // the text and the JSON both carry the diamonds value from the
                            // response.
                            LiveKit.sendPrivateMessage(TextMessage.obtain(RongJsonUtil.buildAmountTimestampJson("0", content, RongJsonUtil.codeTen, username, getLoginBean().getNickname(), "" + getLoginBean().getGender(), getLoginBean().getImageUrl(), diamonds, System.currentTimeMillis() + "")), shareHost);
                            Mlog.logError("------" + content + "------------" + diamonds + "---------" + shareHost);
                        } else {
                            // Any result other than 1 gives the tokens back and shows the server's
                            // message. OK on that dialog opens the token purchase screen.
                            tokenBalance = tokenBalance + Integer.parseInt(tag);
                            showAlertDialog(sendVideoGift.getMessage(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(ShowVideoActivity.this, BuyTokenActivity.class));
                                }
                            });
                        }

                    }

                    @Override
                    public void onFailure(Call<SendVideoGift> call, Throwable t) {
                        tokenBalance = tokenBalance + Integer.parseInt(tag);
                        Toast.makeText(ShowVideoActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
                    }
                });

            } else {
                tokenBalance = tokenBalance + Integer.parseInt(tag);
                showAlertDialog(getResources().getString(R.string.msg_tips_banance), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ShowVideoActivity.this, BuyTokenActivity.class));
                    }
                });
            }

        }
    };

    /**
     * Slides ivDiamond using the send_gift_translater animation. The listener keeps the view
     * visible only while the animation runs.
     */
    public void playDiamondAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.send_gift_translater);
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

    UserDialog userDialog;

    @OnClick(R.id.bigInfo)
    public void onViewClicked() {
        // Opens the profile dialog for shareHost, the video's owner.
        userDialog.showViewOnly(shareHost);
    }

    @OnClick(R.id.ivShare)
    public void videoShare() {
        // A tap before the cover has loaded, or after it failed to load, is silently ignored.
        if (coverBitmap != null) {
            Utils.shareVideoImage(this, getLoginBean().getInvite_code(), videoId, coverBitmap);
        }
    }

    @OnClick(R.id.ivClose)
    public void close() {
        finish();
    }

    /**
     * Sends the final like choice once, as "0" or "1", under the "story-like" event; the ack only
     * logs its first argument.
     */
    public void sendLikeStatus() {  //视频点赞
        if (likeState != -1) {
            SocketIM.getInstance().emit("story-like",
                    SocketJsonUtil.buildLikeJson(username, videoId, likeState + ""), new Ack() {
                        @Override
                        public void call(Object... args) {
                            Mlog.logError("like callback---" + args[0].toString());
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The like choice is reported when the activity is destroyed, so changes made while
        // watching are not sent one by one.
        sendLikeStatus();
    }

    /**
     * Zero until the first pause, so the first onResume seeks to the start.
     */
    int savedPosition;

    @Override
    protected void onResume() {
        super.onResume();
        Mlog.logError("onResume-------" + savedPosition);
        videoPlayer.seekTo(savedPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause returns the position at which playback stopped, and the next onResume seeks to it.
        savedPosition = videoPlayer.pause();
        Mlog.logError("onPause-----------" + savedPosition);
    }
}
