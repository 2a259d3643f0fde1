package com.zenrafen.live.coco.module.live.activity;

import static com.zenrafen.live.coco.module.live.LiveScreens.await;
import static com.zenrafen.live.coco.module.live.LiveScreens.click;
import static com.zenrafen.live.coco.module.live.LiveScreens.main;
import static com.zenrafen.live.coco.module.live.LiveScreens.next;
import static com.zenrafen.live.coco.module.live.LiveScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.VideoView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.StoryBean;
import com.zenrafen.live.coco.model.biz.impl.IVideoBiz;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.live.StoriesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A stored story opens from the stories list (StoriesFragment, which must sit in MainActivity but
 * which the first commit places in no screen, so the test adds it there) and plays.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {

    @Test
    public void storyFromTheStoriesListPlaysAndCountsThePlay() {
        StandIn.loggedIn("pv_user");
        String url = "http://127.0.0.1:" + StandIn.server().getHttpPort() + "/upload/pv_story.mp4";
        new IVideoBiz().uploadVideo("pv_user", "", url, 5, 0).toBlocking().first();

        MainActivity main = main();
        StoriesFragment stories = new StoriesFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, stories).commitNow();
        ListView list = stories.getView().findViewById(R.id.lv);
        assertTrue(await(() -> list.getChildCount() == 1));
        click(list.getChildAt(0));

        PlayVideoActivity play = next(main, PlayVideoActivity.class);
        StoryBean story = (StoryBean) play.getIntent().getSerializableExtra("story");
        assertEquals(url, story.getStory());
        VideoView video = play.findViewById(R.id.video_view);
        assertTrue(await(video::isPlaying));
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertTrue(shows(play, "pv_user"));
        assertTrue(await(() -> StandIn.server().received("GET story/play").stream()
                .anyMatch(sent -> String.valueOf(sent.get("sid")).equals("[" + story.getStory_id() + "]"))));
    }
}
