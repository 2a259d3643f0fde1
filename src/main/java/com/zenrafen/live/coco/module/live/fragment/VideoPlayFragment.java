/*
 * Plays one story video in a loop with the poster's avatar and nickname, and mirrors play and
 * buffer progress on a progress bar. lazyLoad reads the StoryBean from the arguments, fills the
 * header and calls tryLoad, which sets up the player and starts it. Once the video is prepared, a
 * listener sets the bar's maximum to the duration, turns on looping and maps the buffering percent
 * to secondary progress. It also starts a thread that copies the play position to the bar every
 * 200 ms until playback stops.
 */
package com.zenrafen.live.coco.module.live.fragment;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.module.live.activity.PlayVideoActivity;
import com.zenrafen.live.coco.presenter.RecordVideoPresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.ui.FullVideoView;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;

public class VideoPlayFragment extends BaseFragment {
    PlayVideoActivity playVideoActivity;
    /**
     * Created on each load with the logged-in user's name; tryLoad passes it the story id.
     */
    RecordVideoPresenter presenter;
    UserInfoBiz userInfoBiz;
    StoryBean story;

    @BindView(R.id.tv_item_follow)
    ImageView ivFollow;
    @BindView(R.id.civ_item_head)
    CircleImageView civHead;
    @BindView(R.id.tv_item_diamonds)
    TextView tvDiamonds;
    @BindView(R.id.tv_item_nickname)
    TextView tvNickname;
    @BindView(R.id.video_view)
    FullVideoView video;
    @BindView(R.id.seek_bar)
    ProgressBar itemTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_story;
    }

    public static VideoPlayFragment newInstance(Bundle arguments) {
        VideoPlayFragment fragment = new VideoPlayFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        playVideoActivity = (PlayVideoActivity) getActivity();
        presenter = new RecordVideoPresenter(getLoginUser().getUsername());
        userInfoBiz = new IUserInfoBiz();
        // The arguments must hold a StoryBean under "story"; without it, the later calls on story
        // fail.
        story = (StoryBean) getArguments().getSerializable("story");
        Mlog.logError("bean---------" + story.toString());
        // The avatar is loaded only when the story has an image; otherwise the view keeps its
        // layout default.
        if (!TextUtils.isEmpty(story.getImage()))
            ParamUtil.loadImage(story.getImage(), playVideoActivity, civHead, -1);
        tvNickname.setText(story.getNickname());
        tvDiamonds.setText("123");

        tryLoad();
    }


    private void tryLoad() {
        //设置视频控制器
        MediaController mc = new MediaController(playVideoActivity);
        // The controller is attached but hidden, so no playback controls appear.
        mc.setVisibility(View.GONE);
        //设置在最顶层显示
        video.setZOrderOnTop(true);
        video.setZOrderMediaOverlay(true);
        video.setMediaController(mc);
        //设置视频路径
        video.setVideoURI(Uri.parse(story.getStory()));
        mc.setMediaPlayer(video);

        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mp) {
                // Duration and position are both in milliseconds, so the bar's progress and
                // maximum share one unit.
                itemTime.setMax(mp.getDuration());
                mp.start();
                // With looping on, the player rewinds at the end instead of stopping.
                mp.setLooping(true);
                // Multiplying before dividing keeps the integer result: a 30000 ms video at 40
                // percent gives 30000*40/100 = 12000, while dividing first would give 0.
                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(MediaPlayer sisMediaPlaye, int percent) {
                        Mlog.logError("缓存百分比 ： " + percent);
                        // percent is 0..100
                        itemTime.setSecondaryProgress(itemTime.getMax() * percent / 100);
                    }
                });
                // Held here: unbinding at destroy clears the bound fields while this loop runs.
                final FullVideoView player = video;
                final ProgressBar bar = itemTime;
                // The play position is polled on a separate thread every 200 ms. The loop ends as
                // soon as isPlaying turns false, including on pause, and a new polling thread
                // starts only from onPrepared.
                new Thread() {
                    @Override
                    public void run() {
                        while (player.isPlaying()) {
                            bar.setProgress(player.getCurrentPosition());
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                // An interrupt ends the polling thread quietly.
                                return;
                            }
                        }
                    }
                }.start();
            }
        });

        // On completion, the same story URI is set again and started, which restarts playback.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                video.setVideoURI(Uri.parse(story.getStory()));
                video.start();
            }
        });

        //开始播放
        video.requestFocus();
        video.start();

        // Called once per load with the story id, after playback has been asked to start.
        presenter.hideVideo(story.getStory_id());
    }
}
