package com.zenrafen.live.coco.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.model.biz.impl.IPromotedBiz;
import com.zenrafen.live.coco.model.biz.impl.IVideoBiz;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.video.activity.ViewPageLayoutActivity;
import com.zenrafen.live.coco.utils.UrlUtil;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    private final MediaKit kit = new MediaKit();

    @After
    public void close() {
        kit.closeAll();
    }

    /** Another user's story, promoted for free, as their app would post it; gives its URL. */
    static String promotedStory(String owner, String id) {
        StandIn.loggedIn(owner);
        String url = UrlUtil.s3BaseUrl + id + ".mp4";
        new IVideoBiz().uploadVideo(owner, id, url, 5, 0).toBlocking().first();
        new IPromotedBiz().getPromotedVideo(url, 0).toBlocking().first();
        return url;
    }

    @Test
    public void videoTabListsPromotedVideosAndPlaysTheTappedOne() {
        String url = promotedStory("pia", "beach");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        StandIn.loggedIn("vera");

        MainActivity main = kit.videoTab();
        GridView grid = main.findViewById(R.id.gv_stories);
        MediaKit.tapItem(grid, item -> ((PromotedListBean) item).getUsername().equals("pia"));
        kit.next(main, ViewPageLayoutActivity.class);

        IjkVideoView player = (IjkVideoView) VideoViewManager.instance().getCurrentVideoPlayer();
        assertTrue(MediaKit.until(() -> player.isPlaying()));
        assertEquals(List.of("vera"), MediaKit.sent("GET story/play", "sid", "beach").get("u"));
    }
}
