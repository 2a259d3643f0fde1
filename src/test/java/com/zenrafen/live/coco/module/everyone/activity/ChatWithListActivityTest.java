package com.zenrafen.live.coco.module.everyone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.module.everyone.EveryoneTests;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * No screen of the app opens this list, so it is started on its own. It lists the users chatted
 * with, less those the user follows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatWithListActivityTest {

    private static void chat(String from, String to) {
        StandIn.server().imSend(from, "PRIVATE", to, RongJsonUtil.buildChatJson("1", "hi", RongJsonUtil.codeOne, from, from,
                "1", "", "0", String.valueOf(System.currentTimeMillis())));
    }

    private static String nickname(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.nicknameView)).getText().toString();
    }

    @Test
    public void listsTheUsersChattedWithThatAreNotFollowed() throws IOException {
        StandIn.loggedIn("ev_carla");
        StandIn.loggedIn("ev_dave");
        StandIn.loggedIn("ev_erin");
        StandIn.loggedIn("ev_chatter");
        chat("ev_carla", "ev_chatter");
        chat("ev_chatter", "ev_dave");
        chat("ev_chatter", "ev_erin");
        new IFollowBiz().followUser("ev_chatter", "ev_dave").execute();
        ChatWithListActivity screen = Robolectric.buildActivity(ChatWithListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.reyclerView);
        assertTrue(EveryoneTests.await(() -> list.getChildCount() == 2, 5));
        assertEquals("ev_carla", nickname(list, 0));
        assertEquals("ev_erin", nickname(list, 1));
    }
}
