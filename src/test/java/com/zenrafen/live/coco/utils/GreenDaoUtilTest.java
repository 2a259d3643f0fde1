package com.zenrafen.live.coco.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.greendao.gen.SilenceGreenDao;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.greendaobean.BlockListGreen;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.model.greendaobean.PurchaseGreen;
import com.zenrafen.live.coco.model.greendaobean.SilenceGreen;
import com.zenrafen.live.coco.model.greendaobean.TopGreen;
import com.zenrafen.live.coco.utils.billing.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rows the message, group, room and billing jobs store, read back through GreenDaoUtil as the app does. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoUtilTest {

    private static long minutesAgo(int minutes) {
        return System.currentTimeMillis() - minutes * 60_000L;
    }

    private static void message(String self, String from, int type, long date, int read, String text) {
        GreenDaoUtil.messageDao.insert(new MessageGreen(null, date, self, from, from, "", 1, text, "0", type, read, 0, 0));
    }

    private static void groupRow(String self, String group, int type, long date, String text) {
        GreenDaoUtil.groupDao.insert(new GroupGreen(null, date, self, "ivy", "Ivy", "", 2, text, null, type, 0, 0, 0, null,
                group, "Old name", null, null));
    }

    private static List<String> users(List<MessageGreen> rows) {
        List<String> names = new ArrayList<>();
        for (MessageGreen row : rows) {
            names.add(row.getUsername());
        }
        return names;
    }

    @Test
    public void conversationsSplitByRelationOneRowPerUserWithUnreadCount() {
        GreenDaoUtil.addRelation("meg", "ned", "2");
        GreenDaoUtil.addRelation("meg", "ned", "2");
        assertEquals(1, GreenDaoUtil.getRelations("meg", "ned").size());
        message("meg", "ned", 1, minutesAgo(30), 1, "first");
        message("meg", "ned", 1, minutesAgo(20), 0, "second");
        message("meg", "ollie", 1, minutesAgo(10), 0, "hello");
        message("meg", "pam", RongJsonUtil.kindSeven, minutesAgo(5), 0, "secret");
        message("meg", "quin", 1, minutesAgo(40 * 24 * 60), 0, "too old");

        assertEquals(List.of("ned"), users(GreenDaoUtil.getRecentRelatedConversations("meg")));
        assertEquals(List.of("ollie"), users(GreenDaoUtil.getRecentUnrelatedConversations("meg")));
        assertEquals(List.of("pam"), users(GreenDaoUtil.getRecentMessages("meg")));
        assertEquals(1, GreenDaoUtil.getUnreadMessagesWith("meg", "ned").size());

        GreenDaoUtil.removeRelation("meg", "ned", "2");
        assertEquals(List.of("ollie", "ned"), users(GreenDaoUtil.getRecentUnrelatedConversations("meg")));
    }

    @Test
    public void blockedUsersAreLeftOutOfThePrivateCallList() {
        message("rae", "rob", RongJsonUtil.kindFifteen, minutesAgo(3), 0, "call me");
        message("rae", "sue", RongJsonUtil.kindFifteen, minutesAgo(2), 0, "call");
        GreenDaoUtil.blockListDao.insert(new BlockListGreen(null, "rae", "rob"));

        assertEquals(List.of("sue"), users(GreenDaoUtil.getRecentUnblockedConversations("rae")));
        assertEquals(1, GreenDaoUtil.getSecondaryMessagesWith("rae", "rob").size());
    }

    @Test
    public void groupMessagesPageBackFromTheNewestAndRenameTouchesTypeOneOnly() {
        groupRow("tia", "g1", 1, minutesAgo(40), "one");
        groupRow("tia", "g1", 1, minutesAgo(30), "two");
        groupRow("tia", "g1", 0, minutesAgo(25), "welcome");
        groupRow("tia", "g1", 2, minutesAgo(20), "three");
        groupRow("tia", "g2", 1, minutesAgo(10), "other group");

        List<String> page = new ArrayList<>();
        for (GroupGreen row : GreenDaoUtil.getGroupMessagesPage("tia", "g1", 2, 0)) {
            page.add(row.getMessage());
        }
        assertEquals(List.of("two", "three"), page);
        assertEquals("one", GreenDaoUtil.getGroupMessagesPage("tia", "g1", 2, 2).get(0).getMessage());
        assertEquals(2, GreenDaoUtil.getRecentGroups("tia").size());
        assertEquals("three", GreenDaoUtil.getLatestGroup("tia", "g1").getMessage());

        GreenDaoUtil.updateGroupName("g1", "New name");
        for (GroupGreen row : GreenDaoUtil.getGroupsOf("tia", "g1")) {
            assertEquals(row.getMessage(), row.getType() == 1 ? "New name" : "Old name", row.getGroupName());
        }
        GreenDaoUtil.removeGroups("g1", "tia");
        assertTrue(GreenDaoUtil.getGroupsOf("tia", "g1").isEmpty());
        assertEquals(1, GreenDaoUtil.getGroupsOf("tia", "g2").size());
    }

    @Test
    public void silencedUserIsFoundOnlyInItsRoom() {
        GreenDaoUtil.silenceDao.insertOrReplace(new SilenceGreen(null, "uli", "room1"));
        assertEquals(1, GreenDaoUtil.silenceDao.queryBuilder()
                .where(SilenceGreenDao.Properties.username.eq("uli"), SilenceGreenDao.Properties.roomId.eq("room1")).list().size());
        assertTrue(GreenDaoUtil.silenceDao.queryBuilder()
                .where(SilenceGreenDao.Properties.username.eq("uli"), SilenceGreenDao.Properties.roomId.eq("room2")).list().isEmpty());
    }

    @Test
    public void pinnedGroupIsStoredAndUnpinned() {
        GreenDaoUtil.topDao.insert(new TopGreen(null, "val", "g9", 5));
        assertNotNull(GreenDaoUtil.getTopContact("val", "g9"));
        assertEquals(1, GreenDaoUtil.getTopContacts("val").size());
        GreenDaoUtil.removeTopContact("val", "g9", 5);
        assertNull(GreenDaoUtil.getTopContact("val", "g9"));
    }

    @Test
    public void recentUncheckedPurchaseIsPendingUntilChecked() throws Exception {
        LocalUserInfo.saveUserInfo(GsonUtil.fromJson("{\"username\":\"wes\"}", UserLoginBean.class));
        GreenDaoUtil.insertPurchase(new Purchase("inapp", "{\"orderId\":\"GPA.1\",\"productId\":\"tokens_100\",\"purchaseTime\":"
                + System.currentTimeMillis() + ",\"purchaseToken\":\"tok1\"}", "sig"));
        GreenDaoUtil.insertPurchase(new Purchase("inapp", "{\"orderId\":\"GPA.2\",\"productId\":\"tokens_100\",\"purchaseTime\":"
                + minutesAgo(5 * 24 * 60) + ",\"purchaseToken\":\"tok2\"}", "sig"));
        for (int i = 0; i < 100 && GreenDaoUtil.purchaseDao.count() < 2; i++) {
            Thread.sleep(20);
        }

        List<PurchaseGreen> pending = GreenDaoUtil.getPendingPurchases();
        assertEquals(1, pending.size());
        assertEquals("GPA.1", pending.get(0).getOrderId());
        GreenDaoUtil.updatePurchase(pending.get(0));
        assertTrue(GreenDaoUtil.getPendingPurchases().isEmpty());
    }
}
