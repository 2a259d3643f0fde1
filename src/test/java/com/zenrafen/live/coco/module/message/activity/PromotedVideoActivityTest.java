package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.model.biz.impl.IPromotedBiz;
import com.zenrafen.live.coco.model.biz.impl.IVideoBiz;
import com.zenrafen.live.coco.module.video.MediaKit;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.UrlUtil;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The promoted videos screen. No screen of the first commit opens it (the video tab shows the
 * promoted list itself), so the tests start it as an Intent without extras would.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotedVideoActivityTest {
    private final MediaKit kit = new MediaKit();

    @After
    public void close() {
        kit.closeAll();
    }

    /** Another user's story, promoted (charged or free) as their app would do; gives its URL. */
    private static String promoted(String owner, String id, int charge) {
        StandIn.loggedIn(owner);
        String url = UrlUtil.s3BaseUrl + id + ".mp4";
        new IVideoBiz().uploadVideo(owner, id, url, 8, 0).toBlocking().first();
        new IPromotedBiz().getPromotedVideo(url, charge).toBlocking().first();
        return url;
    }

    private static void tapVideoOf(PromotedVideoActivity screen, String owner) {
        GridView grid = screen.findViewById(R.id.gridView);
        MediaKit.tapItem(grid, item -> ((PromotedListBean) item).getUsername().equals(owner));
    }

    @Test
    public void promotedVideosAreListedAndTheTappedOnePlays() {
        String url = promoted("owen", "river", 0);
        StandIn.loggedIn("lea");

        PromotedVideoActivity screen = kit.open(PromotedVideoActivity.class, null);
        tapVideoOf(screen, "owen");
        ShowPromotedActivity show = kit.next(screen, ShowPromotedActivity.class);

        VideoView player = show.findViewById(R.id.videoView);
        assertEquals(url, shadowOf(player).getVideoPath());
        assertTrue(player.isPlaying());
        assertEquals("owen", ((TextView) show.findViewById(R.id.tv_nickNameBig)).getText().toString());
    }

    @Test
    public void chargedVideoIsBoughtWithTokensBeforeItPlays() {
        promoted("otto", "secret", 1);
        StandIn.loggedIn("liv");
        int tokens = App.getUserLoginBean().getTokens();

        PromotedVideoActivity screen = kit.open(PromotedVideoActivity.class, null);
        tapVideoOf(screen, "otto");
        assertEquals(ParamUtil.formatVideoPrice(screen), MediaKit.dialogMessage());
        MediaKit.answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of("otto"), MediaKit.sent("POST playVideo", "username", "liv").get("username_2"));
        assertTrue(MediaKit.until(() -> App.getUserLoginBean().getTokens() < tokens));
        kit.next(screen, ShowPromotedActivity.class);
    }
}
