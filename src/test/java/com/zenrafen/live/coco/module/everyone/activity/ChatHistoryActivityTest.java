package com.zenrafen.live.coco.module.everyone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.ICallEveryoneBiz;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.everyone.EveryoneTests;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The history lists the users the user has chatted with or was matched with (getNewHistory), not
 * his followers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatHistoryActivityTest {

    /** The nickname a row shows (made by the list's adapter, as the list may show only some rows). */
    private static String nickname(ListView list, int row) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.nicknameView)).getText().toString();
    }

    /** A text as the chat screen sends it. */
    private static String chat(String from, String text) {
        return RongJsonUtil.buildChatJson("1", text, RongJsonUtil.codeOne, from, from, "1", "", "0", String.valueOf(System.currentTimeMillis()));
    }

    @Test
    public void historyListsTheUsersChattedWithAndFiltersThem() {
        StandIn.loggedIn("ev_anna");
        StandIn.loggedIn("ev_bob");
        StandIn.loggedIn("ev_cara");
        StandIn.loggedIn("ev_historian");
        StandIn.server().imSend("ev_anna", "PRIVATE", "ev_historian", chat("ev_anna", "hi"));
        StandIn.server().imSend("ev_historian", "PRIVATE", "ev_bob", chat("ev_historian", "hello"));
        // ev_historian waits for a call and ev_cara's call screen matches them.
        new ICallEveryoneBiz().sendCallEveryone("ev_historian", "0").toBlocking().first();
        new ICallEveryoneBiz().sendCallEveryone("ev_cara", "0").toBlocking().first();
        new ICallEveryoneBiz().fetchCallRoom("ev_cara").toBlocking().first();
        MainActivity main = EveryoneTests.main();
        EveryoneTests.click(main.findViewById(R.id.ll_history));
        Intent history = shadowOf(main).getNextStartedActivity();
        ChatHistoryActivity screen = Robolectric.buildActivity(ChatHistoryActivity.class, history).setup().get();
        ListView list = screen.findViewById(R.id.lv);
        assertTrue(EveryoneTests.await(() -> list.getAdapter().getCount() == 3, 5));
        assertEquals("ev_cara", nickname(list, 0));
        assertEquals("ev_bob", nickname(list, 1));
        assertEquals("ev_anna", nickname(list, 2));

        ((SearchView) screen.findViewById(R.id.search_view)).setQuery("AN", false);
        EveryoneTests.await(() -> list.getAdapter().getCount() == 1, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("ev_anna", nickname(list, 0));
    }
}
