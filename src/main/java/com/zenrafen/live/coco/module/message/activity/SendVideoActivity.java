/*
 * Shows a full-screen, looping preview of a video described by a StoryBean from the launching
 * intent, with a seek bar that appears once the player is prepared. The send control branches on
 * the video_from extra. For chat sources, a charge dialog picks a message code, and the video is
 * then either posted as a SendVideoMsg event with a poster bitmap or handed to
 * VideoToFriendsActivity. For the main screen, an action sheet offers the friend picker or sharing
 * outside, where sharing either requests a promoted video through PromotedBiz or shares a poster
 * through Utils.shareImage. The click handlers rely on storyBean, primeStatus, videoFrom and
 * videoPrice having been set in initViews, and result 1002 is passed back when sending ends here
 * or in the friend picker.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.ActionSheet;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.common.dialog.VideoChargeDialog;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.PromotedVidBean;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.model.biz.PromotedBiz;
import com.zenrafen.live.coco.model.biz.impl.IPromotedBiz;
import com.zenrafen.live.coco.ui.FullVideoView;
import com.zenrafen.live.coco.ui.VideoPlayer;
import com.zenrafen.live.coco.ui.VideoSeekBar;
import com.zenrafen.live.coco.utils.ImageUtils;
import com.zenrafen.live.coco.utils.MessageImageAsync;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendVideoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_send)
    TextView tvSend;

    @BindView(R.id.top)
    RelativeLayout top;

    @BindView(R.id.video_player)
    VideoPlayer videoPlayer;

    @BindView(R.id.video_seekbar)
    VideoSeekBar videoSeekBar;

    /**
     * Created on first use and then reused, so settings applied by one showChargeDialog call carry
     * into the next unless that call overrides them.
     */
    private VideoChargeDialog chargeDialog;
    /**
     * Created once in initViews; sendVideoEvent runs it to fetch the poster when no cached copy is
     * found.
     */
    MessageImageAsync imageTask;
    /**
     * Built fresh for each share from the action sheet when the poster is not yet on disk.
     */
    MessageImageAsync thumbnailTask;
    /**
     * Poster bitmap handed to Utils.shareImage, decoded from disk or delivered by thumbnailTask.
     */
    Bitmap thumbnail;
    LoadingDialog loadingDialog;
    /**
     * Position returned by videoPlayer.pause in onPause and sought back to in onResume; it is 0
     * until the first pause.
     */
    int savedPosition;

    /**
     * Copied from the StoryBean. Values 0 and 2 select where videoPrice comes from, 1 hides the
     * send button, and 0 versus any other value selects the charge type and message code.
     */
    int primeStatus;
    /**
     * Passed unchanged into every SendVideoMsg event.
     */
    int videoTime;
    /**
     * Compared with chat_tovideo, chatGroup_toVideo and main_tovideo to choose the send route; any
     * other value makes the send click do nothing.
     */
    String videoFrom;
    /**
     * Formatted into the charge dialog message; it stays 0 when primeStatus is neither 0 nor 2.
     */
    int videoPrice;

    String videoUrl;
    /**
     * Holds the video ID from Utils.getVideoId, used to locate the cached poster and to build the
     * poster URL for sharing.
     */
    String videoPath;
    StoryBean storyBean;
    /**
     * Decides which error dialog appears, and whether the cached file is deleted, when playback
     * fails.
     */
    boolean hasLocalFile;
    /**
     * Result of Utils.getLocalVideoPath for videoUrl; an empty result counts as no cached copy.
     */
    String videoFilePath;

    @Override
    protected int getLayoutId() {
        return 2131361870;
    }

    /**
     * Reads the StoryBean extra, derives price, paths and the cache flag, then starts playback and
     * registers the player callbacks.
     */
    @Override
    protected void initViews() {
        //去掉状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen awake while the preview plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The caller must supply this extra, since every following step reads from it.
        storyBean = (StoryBean) getIntent().getSerializableExtra("video_storybean");

        primeStatus = storyBean.getPrime_status();
        videoTime = storyBean.getTime();
        // Only status 1 hides the send button; the price lookups below cover 0 and 2.
        if (primeStatus == 1) tvSend.setVisibility(View.GONE);
        if (primeStatus == 0) {//普通用户
            videoPrice = getLoginBean().getVideoPrice_get();
        } else if (primeStatus == 2) {//priem_status=2
            videoPrice = getLoginBean().getPrime_video_get();
        }

        videoFrom = getIntent().getStringExtra("video_from");

        loadingDialog = new LoadingDialog(this);
        // Created once here, so repeated calls to sendVideoEvent reuse the same task instance.
        imageTask = new MessageImageAsync(this);

        videoUrl = storyBean.getStory();
        videoPath = Utils.getVideoId(videoUrl);
        Mlog.logError("videoUrl=" + videoUrl);

        // The cache flag is decided once here, and the error handler below depends on it.
        videoFilePath = Utils.getLocalVideoPath(videoUrl);//本地视频文件路径
        if (TextUtils.isEmpty(videoFilePath)) {
            hasLocalFile = false;
        } else {
            hasLocalFile = true;
        }

        // Playback goes through the app's proxy URL, while the plain videoUrl is what gets sent or
        // shared.
        String playUrl = getAppInstance().getProxy().getProxyUrl(videoUrl);
        videoPlayer.playVideo(playUrl, videoSeekBar.getSeekBar());
        // Hidden until onVideoPrepared supplies the duration, so the bar never shows without an
        // end time.
        videoSeekBar.setVisibility(View.GONE);
        videoPlayer.setOnPreparedListener(new VideoPlayer.VideoPrepareListener() {

            @Override
            public void onVideoPrepared(MediaPlayer mp, int duration) {
                videoSeekBar.setVisibility(View.VISIBLE);
                videoSeekBar.setEndTime(duration);
            }
        });

        videoPlayer.setOnCompletionListener(new VideoPlayer.OnCompletionListener() {
            @Override
            public void onVideoCompleted(MediaPlayer mediaPlayer, FullVideoView videoView) {
                //播放结束后循环播放
                videoView.start();
                videoView.requestFocus();
            }
        });

        videoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With a cached copy, the file is deleted before the dialog appears; both dialogs
                // are non-cancelable and their button closes the activity.
                videoPlayer.setProgressVisible(false);
                if (hasLocalFile) {//有本地视频文件
                    File file = new File(videoFilePath);
                    if (file.exists()) file.delete();
                    new AlertDialog.Builder(SendVideoActivity.this)
                            .setCancelable(false)
                            .setMessage("The video cannot play, please try again")
                            .setPositiveButton(getResources().getString(2131689671), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                } else {
                    new AlertDialog.Builder(SendVideoActivity.this)
                            .setCancelable(false)
                            .setMessage(getResources().getString(2131689479))
                            .setPositiveButton(getResources().getString(2131689671), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();
                }
                // Returning true reports the error as handled under the
                // MediaPlayer.OnErrorListener contract.
                return true;
            }
        });

        videoPlayer.setCurrentPositionListener(new VideoPlayer.CurrentPositionListener() {
            @Override
            public void onPositionChanged(int currentPosition) {
                // Each position update is fed to the seek bar as its start time.
                videoSeekBar.setStartTime(currentPosition);
            }
        });

        videoPlayer.setOnStatueChangeListener(new VideoPlayer.onStatueChangeListener() {
            @Override
            public void onPlaying(VideoView v) {

            }

            @Override
            public void onPaused(VideoView v) {

            }
        });
    }

    @OnClick
    public void clickBack() {
        finish();
    }

    @OnClick
    public void SendVideoMsg() {

        // Chat sources go through the charge dialog, whose listener picks the message code and
        // sends; an empty videoUrl makes the click do nothing.
        if (videoFrom.equals("chat_tovideo") || videoFrom.equals("chatGroup_toVideo")) {
            if (!TextUtils.isEmpty(videoUrl)) {
                // Example: primeStatus 0 gives charge type 1, while 1 or 2 gives type 2, and
                // showChargeDialog uses the type to decide whether the first option is shown.
                int chargeType = 1;
                if (primeStatus == 0) {
                    chargeType = 1;
                } else {
                    chargeType = 2;
                }
                showChargeDialog(this, chatChargeListener, chargeType);
            }
        } else if (videoFrom.equals("main_tovideo")) {
            // Stays null unless primeStatus is 0 or 2; both branches build the same two labels in
            // the same order.
            String[] item = null;
            if (primeStatus == 0) {
                String shareLabel = getResources().getString(2131689673);
                item = new String[]{getResources().getString(2131689681), shareLabel};
            } else if (primeStatus == 2) {
                item = new String[]{getResources().getString(2131689681), getResources().getString(2131689673)};
            }

            // In the action sheet, item 0 opens the friend picker and item 1 shares outside the
            // app.
            new ActionSheet.Builder(this)
                    .setCancelable(true)
                    .setItems(item)
                    .setItemClickListener(new ActionSheet.ActionSheetClickListener() {
                        @Override
                        public void onItemClick(ActionSheet actionSheet, int item) {
                            switch (item) {
                                case 0:
                                    int chargeType = 1;
                                    if (primeStatus == 0) {
                                        chargeType = 1;
                                    } else {
                                        chargeType = 2;
                                    }
                                    // Item 0 skips the charge dialog: status 0 sends codeNine and
                                    // any other value sends codeSixteen, matching what
                                    // chatChargeListener picks when its first option is checked.
                                    if (chargeType == 1) {
                                        openVideoToFriends(RongJsonUtil.codeNine);
                                    } else if (chargeType == 2) {
                                        openVideoToFriends(RongJsonUtil.codeSixteen);
                                    }
                                    break;
                                case 1:
                                    //share to other app
                                    if (primeStatus == 0) {
                                        // For status 0, the alert's button opens the charge dialog
                                        // in promotion mode (type 3), bound to
                                        // promotionChargeListener.
                                        showAlertDialog(getResources().getString(2131689675), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                showChargeDialog(SendVideoActivity.this, promotionChargeListener, 3);
                                            }
                                        });
                                    } else if (primeStatus == 2) {
                                        // For status 2, a poster already on disk is decoded and
                                        // shared from the prompt; otherwise the prompt's button
                                        // downloads the poster first.
                                        String picturePath = Utils.getPicturePath(videoPath);
                                        File imageFile = new File(picturePath);
                                        if (imageFile.exists()) {
                                            //图片下载完了
                                            thumbnail = BitmapFactory.decodeFile(picturePath);
                                            // If decoding returns null, no prompt appears and the
                                            // tap has no effect.
                                            if (thumbnail != null) {
                                                AlertDialogUtil.showCustomDialogOneButton(SendVideoActivity.this,
                                                        "Share to users outside of Internet, you get 700 Diamonds per video!",
                                                        getResources().getString(2131689671),
                                                        new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick2(CustomDialog dialog) {
                                                                dialog.dismiss();
                                                                //图片下载完了
                                                                Utils.shareImage(SendVideoActivity.this, videoPath, thumbnail, storyBean.getUrl());
                                                            }
                                                        });
                                            }
                                        } else {
                                            //图片还没有下载
                                            AlertDialogUtil.showCustomDialogOneButton(SendVideoActivity.this,
                                                    "Share to users outside of Internet, you get 700 Diamonds per video!",
                                                    getResources().getString(2131689671),
                                                    new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick2(CustomDialog dialog) {
                                                            dialog.dismiss();
                                                            loadingDialog.show();
                                                            thumbnailTask = new MessageImageAsync(SendVideoActivity.this);
                                                            String path = Utils.getPosterUrl(videoPath);
                                                            thumbnailTask.execute(path);
                                                            // The loading dialog closes on any result, and
                                                            // sharing happens only when a non-null bitmap
                                                            // arrives.
                                                            thumbnailTask.setOnCompleteListener(new MessageImageAsync.OnCompleteListener() {
                                                                @Override
                                                                public void onImageReady(Bitmap bitmap) {
                                                                    loadingDialog.dismiss();
                                                                    thumbnail = bitmap;
                                                                    if (thumbnail != null) {
                                                                        Utils.shareImage(SendVideoActivity.this, videoPath, thumbnail, storyBean.getUrl());
                                                                    }
                                                                }
                                                            });
                                                        }
                                                    });
                                        }
                                    }
                                    break;
                            }
                        }
                    })
                    .create().show();
        }
    }

    //从本地聊天的地方过来发送视频按钮
    private void sendVideoEvent(final String type) {
        // The cached poster path is the video cache directory, then the video ID, then .jpg. On a
        // hit, the event is posted and the activity finishes with result 1002 right away.
        final String imagePath = Utils.getVideoCacheDir() + File.separator + Utils.getVideoId(videoUrl) + ".jpg";
        final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap != null) {
            EventBus.getDefault().post(new EventType.SendVideoMsg(videoUrl, type, bitmap, videoTime));
            setResult(1002);
            finish();
            bitmap.recycle();
        } else {
            loadingDialog.show();
            // Example: for a videoUrl ending in clip.mp4, everything before the last dot is kept
            // and .jpg appended, giving clip.jpg at the same location; a URL with no dot makes
            // lastIndexOf return -1 and substring throw.
            String image = videoUrl.substring(0, videoUrl.lastIndexOf(".")) + ".jpg";
            imageTask.execute(image);
            imageTask.setOnCompleteListener(new MessageImageAsync.OnCompleteListener() {
                @Override
                public void onImageReady(Bitmap bitmap) {
                    loadingDialog.dismiss();
                    // The downloaded poster is posted first and then written to imagePath, so a
                    // later send finds it in the cache.
                    EventBus.getDefault().post(new EventType.SendVideoMsg(videoUrl, type, bitmap, videoTime));
                    try {
                        // The bitmap is turned into bytes and copied through a 1 KB buffer; the
                        // finally block closes the output even if a write fails.
                        ByteArrayInputStream input = new ByteArrayInputStream(ImageUtils.bitmapToBytes(bitmap));
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        FileOutputStream output = new FileOutputStream(new File(imagePath));
                        try {
                            while ((length = input.read(buffer)) != -1) {
                                output.write(buffer, 0, length);
                            }
                        } finally {
                            output.close();
                        }
                        input.close();
                        bitmap.recycle();
                    } catch (IOException e) {
                        // A write failure is only logged; the event has already been posted, and
                        // the activity still finishes with 1002.
                        e.printStackTrace();
                    }
                    setResult(1002);
                    finish();
                }
            });
        }
    }

    /**
     * Maps the first checkbox and primeStatus to a message code. Checked gives codeNine for status
     * 0 and codeSixteen otherwise; unchecked gives codeEight for status 0 and codeEighteen
     * otherwise. secondChecked does not affect the result.
     */
    VideoChargeDialog.ContinueClickListener chatChargeListener = new VideoChargeDialog.ContinueClickListener() {
        @Override
        public void onContinue(boolean firstChecked, boolean secondChecked, Dialog dialog) {
            String type = RongJsonUtil.codeEight;
            if (firstChecked) {
                if (primeStatus == 0) {
                    type = RongJsonUtil.codeNine;
                } else {
                    type = RongJsonUtil.codeSixteen;
                }
            } else {
                if (primeStatus == 0) {
                    type = RongJsonUtil.codeEight;
                } else {
                    type = RongJsonUtil.codeEighteen;
                }
            }

            // Chat sources post the event through sendVideoEvent, while the main source opens the
            // friend picker with the chosen code.
            if (videoFrom.equals("chat_tovideo") || videoFrom.equals("chatGroup_toVideo")) {
                sendVideoEvent(type);
            } else if (videoFrom.equals("main_tovideo")) {
                openVideoToFriends(type);
            }

            dialog.dismiss();
        }
    };

    PromotedBiz promotedBiz = new IPromotedBiz();
    /**
     * Turns the first checkbox into freeStatus 1 or 0 and dismisses the dialog. It then requests
     * the promoted video on the IO scheduler and shows the server message, or the error text, on
     * the main thread.
     */
    VideoChargeDialog.ContinueClickListener promotionChargeListener = new VideoChargeDialog.ContinueClickListener() {
        @Override
        public void onContinue(boolean firstChecked, boolean secondChecked, Dialog dialog) {
            int freeStatus = firstChecked ? 1 : 0;
            dialog.dismiss();
            promotedBiz.getPromotedVideo(Utils.getVideoId(videoUrl), freeStatus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {
                            unsubscribe();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessageDialog(e.getMessage());
                            unsubscribe();
                        }

                        @Override
                        public void onNext(Object o) {
                            // The cast is unchecked, so the observable must emit PromotedVidBean.
                            PromotedVidBean promotedVidBean = (PromotedVidBean) o;
                            showMessage(promotedVidBean);
                        }

                        void showMessage(PromotedVidBean bean) {
                            showMessageDialog(bean.getMessage());
                        }
                    });
        }
    };

    /**
     * Every charge type formats the same message with videoPrice. Type 3 also forces the second
     * option checked, disabled and hidden when the login's promo_video_free is 1. Type 2 disables
     * and hides the first option unless the source is group chat.
     */
    private void showChargeDialog(Context context, VideoChargeDialog.ContinueClickListener listener, int chargeType) {
        if (chargeDialog == null) {
            chargeDialog = new VideoChargeDialog(context);
        }

        if (chargeType == 3) {
            chargeDialog.setMessage(String.format(getResources().getString(2131689809), videoPrice));
            if (getLoginBean().getPromo_video_free() == 1) {
                chargeDialog.setSecondChecked(true);
                chargeDialog.setSecondEnabled(false);
                chargeDialog.setSecondOptionVisible(false);
            }
        } else if (chargeType == 1) {
            chargeDialog.setMessage(String.format(getResources().getString(2131689809), videoPrice));
        } else if (chargeType == 2) {
            chargeDialog.setMessage(String.format(getResources().getString(2131689809), videoPrice));
            if (videoFrom.equals("chatGroup_toVideo")) {//群聊
                chargeDialog.setFirstOptionVisible(true);
            } else {
                chargeDialog.setFirstEnabled(false);
                chargeDialog.setFirstOptionVisible(false);
            }
        }

        // The listener is replaced on every call, so onContinue goes to whichever caller opened
        // the dialog last.
        chargeDialog.setContinueClickListener(listener);
        chargeDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mlog.logError("onResume-------" + savedPosition);
        // On the first resume savedPosition is still 0, so playback seeks to the start.
        videoPlayer.seekTo(savedPosition);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pause returns the position that onResume later seeks back to.
        savedPosition = videoPlayer.pause();
        Mlog.logError("onPause-----------" + savedPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request code 999 links the friend picker's result back to onActivityResult.
     */
    public void openVideoToFriends(String videoTypeFlag) {
        Intent intent = new Intent(this, VideoToFriendsActivity.class);
        intent.putExtra("video_storybean", storyBean);
        intent.putExtra("video_type", videoTypeFlag);
        startActivityForResult(intent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 1002 from the friend picker is forwarded as this activity's own result before it
        // closes, so the caller sees the same code whether the video was sent here or there.
        if (requestCode == 999 && resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }
}
