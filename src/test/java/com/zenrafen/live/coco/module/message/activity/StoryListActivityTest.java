package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.VideoView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IVideoBiz;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.video.MediaKit;
import com.zenrafen.live.coco.utils.UrlUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's own videos (the video tab's "my videos" button): view one, send it, remove one. */
@RunWith(RobolectricTestRunner.class)
public class StoryListActivityTest {
    private final MediaKit kit = new MediaKit();

    @After
    public void close() {
        kit.closeAll();
    }

    /** A story of the logged-in user, as the upload screens save it; gives its URL. */
    private static String story(String owner, String id) {
        String url = UrlUtil.s3BaseUrl + id + ".mp4";
        new IVideoBiz().uploadVideo(owner, id, url, 12, 0).toBlocking().first();
        return url;
    }

    private StoryListActivity myVideos(int count) {
        MainActivity main = kit.videoTab();
        main.findViewById(R.id.my_video).performClick();
        StoryListActivity list = kit.next(main, StoryListActivity.class);
        GridView grid = list.findViewById(R.id.gv_stories);
        assertTrue(MediaKit.until(() -> grid.getCount() == count));
        return list;
    }

    @Test
    public void storyIsViewedAndSentToAChosenFollower() throws Exception {
        StandIn.loggedIn("fred");
        StandIn.loggedIn("sam");
        new IFollowBiz().followUser("fred", "sam").execute();
        String url = story("sam", "sunset");

        StoryListActivity list = myVideos(1);
        GridView grid = list.findViewById(R.id.gv_stories);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        SendVideoActivity view = kit.next(list, SendVideoActivity.class);
        VideoView player = view.findViewById(R.id.videoView);
        assertEquals(url, shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());

        view.findViewById(R.id.tv_send).performClick();
        MediaKit.tapText(view, view.getString(R.string.send_to_friends));
        VideoToFriendsActivity friends = kit.next(view, VideoToFriendsActivity.class);
        assertTrue(MediaKit.until(() -> MediaKit.shows(friends, "fred")));
        MediaKit.tapText(friends, "fred");
        friends.findViewById(R.id.send).performClick();

        Map<String, ?> sent = MediaKit.sent("GET send-video", "u", "sam");
        assertEquals(List.of("fred"), sent.get("ids"));
        assertEquals(List.of(url), sent.get("v"));
        assertTrue(MediaKit.until(() -> MediaKit.dialogMessage().equals("Video sent to 1 friends.")));
    }

    @Test
    public void checkedVideosAreRemoved() {
        StandIn.loggedIn("rita");
        story("rita", "first");
        story("rita", "second");
        story("rita", "third");

        StoryListActivity list = myVideos(3);
        MediaKit.idle(600);
        MediaKit.click(list.findViewById(R.id.tv_edit));
        MediaKit.idle(300);
        GridView grid = list.findViewById(R.id.gv_stories);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        MediaKit.click(list.findViewById(R.id.iv_delete));
        MediaKit.tapText(list, list.getResources().getString(R.string.remove_this_videos, "2"));

        MediaKit.sent("POST story/remove", "u", "rita");
        assertEquals(1, grid.getCount());
        List<StoryBean> left = new IVideoBiz().getStory("rita").toBlocking().first().getList();
        assertEquals(1, left.size());
        assertEquals("second", Utils.getVideoId(left.get(0).getStory()));
    }
}
