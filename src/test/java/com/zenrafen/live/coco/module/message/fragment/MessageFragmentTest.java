package com.zenrafen.live.coco.module.message.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.message.ChatKit;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    private final ChatKit kit = new ChatKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void messageTabListsConversationsFromTheStore() throws Exception {
        StandIn.loggedIn("listBob");
        StandIn.loggedIn("listMia");
        new IFollowBiz().followUser("listMia", "listBob").execute();
        GreenDaoUtil.messageDao.insert(new MessageGreen(null, System.currentTimeMillis(), "listMia", "listBob", "Bobby", "", 1,
                "hello mia", null, RongJsonUtil.kindOne, 0, 1, 0));
        GreenDaoUtil.messageDao.insert(new MessageGreen(null, System.currentTimeMillis(), "someoneElse", "listBob", "Bobby", "", 1,
                "not for mia", null, RongJsonUtil.kindOne, 0, 1, 0));
        MainActivity main = kit.messageTab();
        // Until the follow list has come, the first refresh may still count Bob a stranger.
        assertTrue("a followed user's message is not a stranger's",
                ChatKit.until(() -> ChatKit.shows(main, "hello mia") && !ChatKit.shows(main, "Say hi")));
        assertTrue(ChatKit.shows(main, "Bobby"));
        assertFalse(ChatKit.shows(main, "not for mia"));
    }
}
