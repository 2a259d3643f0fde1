/*
 * Static data-access helpers over one greenDAO session: each method builds a query on one of the
 * shared DAO fields, filters it by the owning account name (selfname) and usually by message kind
 * or a thirty-day date window, and then returns the rows or deletes or updates them. Private and
 * secondary messages are told apart from other message rows by Type equal to
 * RongJsonUtil.kindSeven or kindFifteen, and several raw-SQL queries split the remaining
 * conversations with subqueries on RELATION_GREEN and BLOCK_LIST_GREEN. The group updates that
 * rewrite Type post a ReloadGroupMsg event after saving so listeners can reload that group. Every
 * method except insertPurchase runs its query on the calling thread; insertPurchase hands its
 * insert to the schedulers from CommonPresenter.applySchedulers.
 */
package com.zenrafen.live.coco.utils;

import com.greendao.gen.BlockListGreenDao;
import com.greendao.gen.GreenDaoManager;
import com.greendao.gen.GroupGreenDao;
import com.greendao.gen.MessageGreenDao;
import com.greendao.gen.PurchaseGreenDao;
import com.greendao.gen.RelationGreenDao;
import com.greendao.gen.SilenceGreenDao;
import com.greendao.gen.TopGreenDao;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.model.greendaobean.PurchaseGreen;
import com.zenrafen.live.coco.model.greendaobean.RelationGreen;
import com.zenrafen.live.coco.model.greendaobean.TopGreen;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.billing.Purchase;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import rx.Observable;
import rx.Subscriber;

public class GreenDaoUtil {
	/**
	 * These DAO fields are set once, when the class is first initialized, from GreenDaoManager's
	 * session, so that session must be obtainable before any member of this class is first used;
	 * they are public and non-final, so every caller shares whatever they currently point to.
	 */
	public static RelationGreenDao relationDao = GreenDaoManager.getInstance().getDaoSession().getRelationGreenDao();
	public static MessageGreenDao messageDao = GreenDaoManager.getInstance().getDaoSession().getMessageGreenDao();
	public static BlockListGreenDao blockListDao = GreenDaoManager.getInstance().getDaoSession().getBlockListGreenDao();
	public static SilenceGreenDao silenceDao = GreenDaoManager.getInstance().getDaoSession().getSilenceGreenDao();
	public static PurchaseGreenDao purchaseDao = GreenDaoManager.getInstance().getDaoSession().getPurchaseGreenDao();
	public static GroupGreenDao groupDao = GreenDaoManager.getInstance().getDaoSession().getGroupGreenDao();
	public static TopGreenDao topDao = GreenDaoManager.getInstance().getDaoSession().getTopGreenDao();

	// insert new purchase into database
	public static void insertPurchase(final Purchase purchase) {
		// The insert runs inside call, so nothing reaches the database until subscribe, on
		// whatever thread applySchedulers picks; the method returns no result, and the empty
		// subscriber callbacks give the caller no signal of completion or failure.
		Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				// The key is passed as null so greenDAO assigns one on insert, and the owner name
				// is read from LocalUserInfo when call runs, not when insertPurchase is invoked.
				PurchaseGreen orderGreen = new PurchaseGreen(null, LocalUserInfo.getUserInfo().getUsername(), 0, purchase.getItemType(), purchase.getOrderId(), purchase.getPackageName(),
						purchase.getSku(), purchase.getPurchaseTime(), purchase.getPurchaseState(), purchase.getDeveloperPayload(), purchase.getToken(), purchase.getOriginalJson(), purchase.getSignature(), purchase.isAutoRenewing());
				purchaseDao.insert(orderGreen);
			}
		}).compose(CommonPresenter.applySchedulers()).subscribe(new Subscriber<Object>() {
			@Override
			public void onCompleted() {}

			@Override
			public void onError(Throwable e) {}

			@Override
			public void onNext(Object o) {}
		});
	}
	
	// update purchase
	public static void updatePurchase(PurchaseGreen orderGreen) {
		// Setting the flag to 1 takes the row out of getPendingPurchases, which returns only rows
		// where HasCheckedSuccess is 0; update matches by primary key, so orderGreen must be a row
		// previously loaded or inserted.
		orderGreen.setHasCheckedSuccess(1);
		purchaseDao.update(orderGreen);
	}

	// get unchecked purchases of the current user
	public static List<PurchaseGreen> getPendingPurchases() {
		QueryBuilder<PurchaseGreen> qb = purchaseDao.queryBuilder();
		// Only the current user's unchecked purchases are returned, and only if PurchaseTime lies
		// between getTimeDaysAgo(3) and now. PurchaseTime is compared with
		// System.currentTimeMillis, so it must be in epoch milliseconds. Older unchecked purchases
		// never come back.
		qb.where(PurchaseGreenDao.Properties.Selfname.eq(LocalUserInfo.getUserInfo().getUsername()), PurchaseGreenDao.Properties.HasCheckedSuccess.eq(0), 
				PurchaseGreenDao.Properties.PurchaseTime.between(DateUtils.getTimeDaysAgo(3), System.currentTimeMillis()));
		// forCurrentThread gives a query instance bound to the calling thread, and list loads
		// every matching row at once.
		return qb.build().forCurrentThread().list();
	}	
	
	// get relation list with user
	public static List<RelationGreen> getRelations(String selfName, String username) {
		QueryBuilder<RelationGreen> qb = relationDao.queryBuilder();
		// Both names must match exactly; the mode column is not part of the filter, so relations
		// of every mode for the pair are returned.
		qb.where(RelationGreenDao.Properties.Selfname.eq(selfName), RelationGreenDao.Properties.Username.eq(username));
		List<RelationGreen> users = qb.build().forCurrentThread().list();
		return users;
	}

	// add new relation into database
	public static void addRelation(String selfName, String username, String mode) {
		// The new entity has a null key, so insertOrReplace inserts a fresh row rather than
		// replacing an old one.
		RelationGreen user = new RelationGreen(null, selfName, username, mode);
		// removeRelation deletes by selfName and username only, so any earlier row for the pair is
		// dropped whatever its mode, and after this call the pair has just the new row.
		removeRelation(selfName, username, mode);
		relationDao.insertOrReplace(user);
	}

	// remove existing relation from database
	public static void removeRelation(String selfName, String username, String mode) {
		List<RelationGreen> users = getRelations(selfName, username);
		// deleteInTx removes all matched rows in one transaction.
		relationDao.deleteInTx(users);
	}

	// get recent private messages
	public static List<MessageGreen> getRecentMessages(String selfName) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// The window runs from thirty days before now up to now, both ends included, so Date must
		// be in the same epoch-millisecond scale as System.currentTimeMillis; with no order clause
		// the rows come back in the database's own order.
		qb.where(MessageGreenDao.Properties.Selfname.eq(selfName), 
				MessageGreenDao.Properties.Type.eq(RongJsonUtil.kindSeven), 
				MessageGreenDao.Properties.Date.between(DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()), 
						System.currentTimeMillis()));
		return qb.build().forCurrentThread().list();
	}

	// get the latest message per user of recent private conversations
	public static List<MessageGreen> getRecentConversations(String selfName) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// now is read once so the outer window and the subquery window share exactly the same
		// bounds, which the DATE=MAX(DATE) match needs.
		long now = System.currentTimeMillis();
		long monthAgo = DateUtils.getTimeThirtyDaysBefore(now);
		// The raw SQL names the generated columns SELFNAME, TYPE, DATE and USERNAME, so renaming
		// an entity property breaks it only at run time. GROUP BY yields one row per username, and
		// ORDER BY sorts those rows newest first. BETWEEN includes both ends of the thirty-day
		// window. The subquery keeps only each user's newest message within that window.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND TYPE=? "
				+ "AND DATE BETWEEN ? AND ? "
				+ "AND DATE=(SELECT MAX(DATE) FROM " + MessageGreenDao.TABLENAME
				+ " WHERE SELFNAME=T.SELFNAME AND TYPE=T.TYPE AND USERNAME=T.USERNAME AND DATE BETWEEN ? AND ?) "
				+ "GROUP BY USERNAME ORDER BY DATE DESC",
				selfName,
				RongJsonUtil.kindSeven,
				monthAgo,
				now,
				monthAgo,
				now));
		// listLazy returns a LazyList that loads entities as they are accessed and keeps its
		// cursor open until fully read or closed.
		return qb.build().forCurrentThread().listLazy();
	}

	// get private messages with specific user
	public static List<MessageGreen> getMessagesWith(String selfName, String username) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		qb.where(MessageGreenDao.Properties.Selfname.eq(selfName), 
				MessageGreenDao.Properties.Username.eq(username),
				MessageGreenDao.Properties.Type.eq(RongJsonUtil.kindSeven));
		return qb.build().forCurrentThread().list();
	}

	// delete private messages with specific user from database
	public static void deleteMessagesWith(String selfName, String username) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		qb.where(MessageGreenDao.Properties.Selfname.eq(selfName), 
				MessageGreenDao.Properties.Username.eq(username),
				MessageGreenDao.Properties.Type.eq(RongJsonUtil.kindSeven));
		// All of the user's messages of this kind are deleted, with no date window.
		List<MessageGreen> messageList = qb.build().forCurrentThread().list();
		if(messageList.size() > 0) {
			for(int i = 0; i < messageList.size(); i++) {
				// Each row is deleted in its own statement rather than in one transaction as
				// deleteInTx would do, so a failure part way leaves the earlier deletions in
				// place.
				messageDao.delete(messageList.get(i));
			}
		}
	}

	// get recent secondary messages
	public static List<MessageGreen> getRecentSecondaryMessages(String selfName) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// Same thirty-day window as getRecentMessages, but for the kindFifteen rows.
		qb.where(MessageGreenDao.Properties.Selfname.eq(selfName),
				MessageGreenDao.Properties.Type.eq(RongJsonUtil.kindFifteen),
				MessageGreenDao.Properties.Date.between(DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()),
						System.currentTimeMillis()));
		return qb.build().forCurrentThread().list();
	}

	// get recent conversations except from blocked users
	public static List<MessageGreen> getRecentUnblockedConversations(String selfName) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// Users with a BLOCK_LIST_GREEN row for this selfName are dropped before grouping, and the
		// remaining rows yield one row per username, sorted by DATE newest first.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND TYPE=? "
				+ "AND USERNAME NOT IN(SELECT BLOCKUSERNAME FROM BLOCK_LIST_GREEN WHERE SELFNAME=?) "
				+ "AND DATE BETWEEN ? AND ? GROUP BY USERNAME ORDER BY DATE DESC",
				selfName,
				RongJsonUtil.kindFifteen,
				selfName,
				DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()),
				System.currentTimeMillis()));
		return qb.build().forCurrentThread().listLazy();
	}

	public static List<MessageGreen> getSecondaryMessagesWith(String selfName, String username) {
		// No date window or order clause, so every kindFifteen row with this user is returned in
		// database order.
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		qb.where(MessageGreenDao.Properties.Selfname.eq(selfName),
				MessageGreenDao.Properties.Username.eq(username),
				MessageGreenDao.Properties.Type.eq(RongJsonUtil.kindFifteen));
		return qb.build().forCurrentThread().list();
	}

	public static List<MessageGreen> getRecentRelatedConversations(String selfName) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// Covers every other message kind; a user counts as related when RELATION_GREEN has a row
		// for this selfName with that USERNAME, in any mode.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND TYPE<>? AND TYPE<>? "
				+ "AND USERNAME IN (SELECT USERNAME FROM RELATION_GREEN WHERE SELFNAME=?) "
				+ "AND DATE BETWEEN ? AND ? GROUP BY USERNAME ORDER BY DATE DESC",
				selfName,
				RongJsonUtil.kindSeven,
				RongJsonUtil.kindFifteen,
				selfName,
				DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()),
				System.currentTimeMillis()));
		return qb.build().forCurrentThread().listLazy();
	}

	public static List<MessageGreen> getRecentUnrelatedConversations(String selfName) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// Same filter as getRecentRelatedConversations with NOT IN, so the two methods split the
		// same set of conversations; per SQL, if any matched RELATION_GREEN USERNAME is NULL, NOT
		// IN matches no row and the result is empty.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND TYPE<>? AND TYPE<>? "
				+ "AND USERNAME NOT IN (SELECT USERNAME FROM RELATION_GREEN WHERE SELFNAME=?) "
				+ "AND DATE BETWEEN ? AND ? GROUP BY USERNAME ORDER BY DATE DESC",
				selfName,
				RongJsonUtil.kindSeven,
				RongJsonUtil.kindFifteen,
				selfName,
				DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()),
				System.currentTimeMillis()));
		return qb.build().forCurrentThread().listLazy();
	}

	public static List<MessageGreen> getRecentUnrelatedMessages(String selfName) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// Same filter as getRecentUnrelatedConversations but without GROUP BY, so every message
		// row is returned rather than one per user, in database order.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND TYPE<>? AND TYPE<>? "
				+ "AND USERNAME NOT IN (SELECT USERNAME FROM RELATION_GREEN WHERE SELFNAME=?) "
				+ "AND DATE BETWEEN ? AND ?",
				selfName,
				RongJsonUtil.kindSeven,
				RongJsonUtil.kindFifteen,
				selfName,
				DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()),
				System.currentTimeMillis()));
		return qb.build().forCurrentThread().list();
	}

	public static List<MessageGreen> getUnreadMessagesWith(String selfName, String username) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// Unread means READ equals the string "0"; no date window applies, so unread rows older
		// than thirty days are included.
		qb.where(MessageGreenDao.Properties.Selfname.eq(selfName), 
				MessageGreenDao.Properties.Username.eq(username),
				MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindSeven),
				MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindFifteen),
				MessageGreenDao.Properties.Read.eq("0"));
		return qb.build().forCurrentThread().listLazy();
	}
	
	public static List<MessageGreen> getUnreadConversations(String selfName) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// Combines the unrelated-user filter, the thirty-day window and READ equal to "0",
		// returning one row per user, newest first.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND TYPE<>? AND TYPE<>? "
				+ "AND USERNAME NOT IN (SELECT USERNAME FROM RELATION_GREEN WHERE SELFNAME=?) "
				+ "AND DATE BETWEEN ? AND ? AND READ=? GROUP BY USERNAME ORDER BY DATE DESC",
				selfName,
				RongJsonUtil.kindSeven,
				RongJsonUtil.kindFifteen,
				selfName,
				DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()), 
				System.currentTimeMillis(),
				"0"));
		return qb.build().forCurrentThread().listLazy();
	}
	
	public static List<MessageGreen> getUnreadRelatedMessages(String selfName) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// Like getUnreadConversations but for related users and ungrouped, so each unread row
		// counts separately.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND TYPE<>? AND TYPE<>? "
				+ "AND USERNAME IN (SELECT USERNAME FROM RELATION_GREEN WHERE SELFNAME=?) "
				+ "AND DATE BETWEEN ? AND ? AND READ=?",
				selfName,
				RongJsonUtil.kindSeven,
				RongJsonUtil.kindFifteen,
				selfName,
				DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()), 
				System.currentTimeMillis(),
				"0"));
		return qb.build().forCurrentThread().list();
	}

	public static List<GroupGreen> getUnreadGroups(String selfName) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		// No date window applies here, unlike getRecentGroups.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND READ=?",
				selfName,
				"0"));
		return qb.build().forCurrentThread().list();
	}
	
	// get messages with specific user, excluding private and secondary types
	public static List<MessageGreen> getMessagesExcludingTypes(String selfName, String username) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		// No date window or order clause, so every matching row is returned in database order.
		qb.where(MessageGreenDao.Properties.Selfname.eq(selfName), 
				MessageGreenDao.Properties.Username.eq(username),
				MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindSeven),
				MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindFifteen));
		return qb.build().forCurrentThread().list();
	}
	
	// get latest message for specific user
	public static MessageGreen getLatestMessage(String selfName, String username) {
		QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();
		qb.where(MessageGreenDao.Properties.Selfname.eq(selfName), 
				MessageGreenDao.Properties.Username.eq(username),
				MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindSeven),
				MessageGreenDao.Properties.Type.notEq(RongJsonUtil.kindFifteen));
		// Sorting by Date descending and limiting to 1 keeps only the newest row; rows sharing the
		// same newest Date have no defined winner.
		qb.orderDesc(MessageGreenDao.Properties.Date);
		qb.limit(1);
		List<MessageGreen> messages = qb.build().forCurrentThread().listLazy();
		// Returns null when the user has no messages of these kinds.
		if(messages.size() > 0) {
			return messages.get(0);
		} else {
			return null;
		}
		
	}

	// get the latest message per group
	public static List<GroupGreen> getRecentGroups(String selfName) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		// GROUP BY GROUPID yields one row per group within the thirty-day window, groups ordered
		// by DATE newest first.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND DATE BETWEEN ? AND ? GROUP BY GROUPID ORDER BY DATE DESC",
				selfName,
				DateUtils.getTimeThirtyDaysBefore(System.currentTimeMillis()),
				System.currentTimeMillis()));
		return qb.build().forCurrentThread().list();
	}

	public static List<GroupGreen> getActiveGroups(String selfName, String groupId) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		// Read is compared with the number 0 here, while the raw-SQL queries bind the string "0".
		qb.where(GroupGreenDao.Properties.Selfname.eq(selfName), GroupGreenDao.Properties.Groupid.eq(groupId), GroupGreenDao.Properties.Read.eq(0));
		return qb.build().forCurrentThread().listLazy();
	}

	// get groups with specific group ID
	public static List<GroupGreen> getGroupsOf(String selfName, String groupId) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		qb.where(GroupGreenDao.Properties.Selfname.eq(selfName), GroupGreenDao.Properties.Groupid.eq(groupId));
		// Not limited by date; removeGroups relies on this to find every row of the group.
		return qb.build().forCurrentThread().listLazy();
	}
	
	// get group messages with pagination
	public static List<GroupGreen> getGroupMessagesPage(String selfName, String groupId, int limit, int offset) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		qb.where(GroupGreenDao.Properties.Selfname.eq(selfName), 
				GroupGreenDao.Properties.Groupid.eq(groupId),
				GroupGreenDao.Properties.Type.notEq(RongJsonUtil.codeZero));
		qb.orderDesc(GroupGreenDao.Properties.Date);
		// For limit 20 and offset 0 the query takes the 20 newest rows; offset 20 takes the next
		// 20 older ones, and codeZero rows are skipped before counting.
		qb.limit(limit);
		qb.offset(offset);
		List<GroupGreen> messages = qb.build().forCurrentThread().list();
		// Reversing turns the newest-first page into oldest-first order, so the last element is
		// the newest row of the page.
		Collections.reverse(messages);
		return messages;
	}

	// get group messages with pagination
	public static List<GroupGreen> getFilteredGroupMessagesPage(String selfName, String groupId, int limit, int offset) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		qb.where(GroupGreenDao.Properties.Selfname.eq(selfName),
				GroupGreenDao.Properties.Groupid.eq(groupId),
				GroupGreenDao.Properties.Type.notEq(RongJsonUtil.codeZero),
				GroupGreenDao.Properties.Type.notEq(RongJsonUtil.codeFive),
				GroupGreenDao.Properties.Type.notEq(RongJsonUtil.codeThree));
		qb.orderDesc(GroupGreenDao.Properties.Date);
		qb.limit(limit);
		qb.offset(offset);
		List<GroupGreen> messages = qb.build().forCurrentThread().list();
		Collections.reverse(messages);
		return messages;
	}

	// delete all messages of a group from database
	public static void removeGroups(String groupId, String selfName) {
		// Parameters arrive as groupId then selfName, the reverse of getGroupsOf, so the call
		// swaps them back.
		List<GroupGreen> groupList = getGroupsOf(selfName, groupId);
		if(groupList.size() > 0) {
			groupDao.deleteInTx(groupList);
		}
	}

	// delete a user's messages of a group from database
	public static void removeGroupsByUser(String groupId, String username) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		// No selfName filter, so the user's rows in that group are deleted for every local account
		// stored in the table.
		qb.where(GroupGreenDao.Properties.Username.eq(username), GroupGreenDao.Properties.Groupid.eq(groupId));
		List<GroupGreen> groupList = qb.build().forCurrentThread().listLazy();
		if(groupList.size() > 0) {
			groupDao.deleteInTx(groupList);
		}
	}

	// update group icon on all messages of the group
	public static void updateGroupIcon(String groupId, String groupIcon) {
		// Matches on group id only, across all accounts; the descending Date order only sets the
		// order in which rows are updated.
		List<GroupGreen> groups = groupDao.queryBuilder()
				.where(GroupGreenDao.Properties.Groupid.eq(groupId))
				.orderDesc(GroupGreenDao.Properties.Date)
				.build()
				.forCurrentThread()
				.listLazy();
		for(int i = 0; i < groups.size(); i++) {
			GroupGreen group = groups.get(i);
			group.setGroupIcon(groupIcon);
			// Each row is saved in its own update statement, not in one transaction.
			groupDao.update(group);
		}
	}

	// update group name on the group's messages of type 1
	public static void updateGroupName(String groupId, String groupName) {
		List<GroupGreen> groups = groupDao.queryBuilder()
				.where(GroupGreenDao.Properties.Groupid.eq(groupId), GroupGreenDao.Properties.Type.eq(1))
				.orderDesc(GroupGreenDao.Properties.Date)
				.build()
				.forCurrentThread()
				.listLazy();
		for(int i = 0; i < groups.size(); i++) {
			GroupGreen group = groups.get(i);
			group.setGroupName(groupName);
			groupDao.update(group);
		}
	}
	
	// update message kind type according to the flag
	public static void updateGroupType(String selfName, String groupId, String messageId, int readFlag) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		qb.where(GroupGreenDao.Properties.Groupid.eq(groupId),
				GroupGreenDao.Properties.Selfname.eq(selfName),
				GroupGreenDao.Properties.Message.eq(messageId));
		// Rows are matched by their Message column equal to messageId within this group and
		// account.
		List<GroupGreen> groups = qb.build().forCurrentThread().listLazy();
		// readFlag 2 maps to kindGiftOne, and 1 or any other value, for example 0, leaves the
		// default kindGiftTwo.
		int type = RongJsonUtil.kindGiftTwo;
		if(readFlag == 2) {
			type = RongJsonUtil.kindGiftOne;
		} else if(readFlag == 1) {
			type = RongJsonUtil.kindGiftTwo;
		}
		if(groups.size() > 0) {
			for(int i = 0; i < groups.size(); i++) {
				GroupGreen group = groups.get(i);
				group.setType(type);
			}
			// All changed rows are saved in one transaction, and the reload event is posted only
			// when at least one row matched.
			groupDao.updateInTx(groups);
			EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
		}
	}

	// update group message type
	public static void updateGroupStatus(String selfName, String groupId, String giftId, int type) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		qb.where(GroupGreenDao.Properties.Groupid.eq(groupId),
				GroupGreenDao.Properties.Selfname.eq(selfName),
				GroupGreenDao.Properties.Image.eq(giftId));
		List<GroupGreen> groups = qb.build().forCurrentThread().listLazy();
		int newType = RongJsonUtil.kindGiftThree;
		if(groups.size() > 0) {
			for(int i = 0; i < groups.size(); i++) {
				GroupGreen group = groups.get(i);
				group.setType(newType);
			}
			groupDao.updateInTx(groups);
			EventBus.getDefault().post(new EventType.ReloadGroupMsg(groupId));
		}
	}

	public static GroupGreen getLatestGroup(String selfName, String groupId) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		qb.where(GroupGreenDao.Properties.Selfname.eq(selfName), GroupGreenDao.Properties.Groupid.eq(groupId));
		// Newest row of the group by Date, or null when the group has no rows for this account.
		qb.orderDesc(GroupGreenDao.Properties.Date);
		qb.limit(1);
		List<GroupGreen> groups = qb.build().forCurrentThread().listLazy();
		if(groups.size() > 0) {
			return groups.get(0);
		} else {
			return null;
		}
	}
	
	public static List<GroupGreen> getGroupMessagesByIds(String selfName, String groupId, Long id) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		// Binds 16 values: selfName, groupId, 13 kinds and id, one per "?"; a kind added to the
		// list needs both a new "?" and a new argument in the same position.
		qb.where(new WhereCondition.StringCondition("SELFNAME=? AND GROUPID=? AND (TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR "
				+ "TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR TYPE=?) AND _id=?",
				selfName,
				groupId,
				RongJsonUtil.kindGiftThree,
				RongJsonUtil.kindSix,
				RongJsonUtil.kindTwo,
				RongJsonUtil.kindEight,
				RongJsonUtil.kindNine,
				RongJsonUtil.kindFourteen,
				RongJsonUtil.kindTwelve,
				RongJsonUtil.kindGiftTwo,
				RongJsonUtil.kindSixteen,
				RongJsonUtil.kindEighteen,
				RongJsonUtil.kindGiftOne,
				RongJsonUtil.kindSeventeen,
				RongJsonUtil.kindFortyOne,
				id));
		return qb.build().forCurrentThread().list();
	}
	
	// get group messages with specific image
	public static List<GroupGreen> getGroupMessagesByType(String groupId, String image, String username) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		// No selfName filter, so matching rows of every local account are returned.
		qb.where(new WhereCondition.StringCondition("GROUPID=? AND IMAGE=? AND USERNAME=? AND "
				+ "(TYPE=? OR TYPE=? OR TYPE=?)",
				groupId,
				image,
				username,
				RongJsonUtil.kindGiftThree,
				RongJsonUtil.kindSix,
				RongJsonUtil.kindTwo));
		return qb.build().forCurrentThread().list();
	}

	public static List<GroupGreen> getGroupMessagesByContent(String groupId, String message, String username) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		// Matches on the MESSAGE text itself, across all accounts, limited to these nine kinds.
		qb.where(new WhereCondition.StringCondition("GROUPID=? AND MESSAGE=? AND USERNAME=? AND (TYPE=? OR "
				+ "TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR TYPE=? OR TYPE=?)",
				groupId,
				message,
				username,
				RongJsonUtil.kindEight,
				RongJsonUtil.kindNine,
				RongJsonUtil.kindFourteen,
				RongJsonUtil.kindTwelve,
				RongJsonUtil.kindGiftTwo,
				RongJsonUtil.kindSixteen,
				RongJsonUtil.kindEighteen,
				RongJsonUtil.kindGiftOne,
				RongJsonUtil.kindSeventeen));
		return qb.build().forCurrentThread().list();
	}
	
	// update groupMessage
	public static void updateGroupMessage(GroupGreen groupGreen, String message) {
		// Rewrites both type and text in place; update matches by key, so groupGreen must be a
		// stored row, and unlike updateGroupType no reload event is posted.
		groupGreen.setType(RongJsonUtil.kindTen);
		groupGreen.setMessage(message);
		groupDao.update(groupGreen);
	}
	
	// get top contact list with user
	public static List<TopGreen> getTopContacts(String selfName) {
		QueryBuilder<TopGreen> qb = topDao.queryBuilder();
		// TopType 5 is the only kind read here; removeTopContact takes the type as a parameter
		// instead.
		qb.where(TopGreenDao.Properties.Selfname.eq(selfName), TopGreenDao.Properties.TopType.eq(5));
		List<TopGreen> topList = qb.build().forCurrentThread().list();
		return topList;
	}
	
	// get top contact with user
	public static TopGreen getTopContact(String selfName, String username) {
		QueryBuilder<TopGreen> qb = topDao.queryBuilder();
		qb.where(TopGreenDao.Properties.Selfname.eq(selfName), TopGreenDao.Properties.TopType.eq(5), TopGreenDao.Properties.TopId.eq(username));
		// With no order clause, duplicate matches would make which row is returned undefined; null
		// means no match.
		List<TopGreen> topList = qb.build().forCurrentThread().list();
		if(topList.size() > 0) {
			return topList.get(0);
		} else {
			return null;
		}
	}
	
	// remove existing top contact from database
	public static void removeTopContact(String selfName, String username, int type) {
		QueryBuilder<TopGreen> qb = topDao.queryBuilder();
		qb.where(TopGreenDao.Properties.Selfname.eq(selfName), TopGreenDao.Properties.TopType.eq(type), TopGreenDao.Properties.TopId.eq(username));
		List<TopGreen> topList = qb.build().forCurrentThread().list();
		// Deletes every matching row in one transaction; an empty result deletes nothing.
		topDao.deleteInTx(topList);
	}
	
	// get group messages with specific source
	public static List<GroupGreen> getGroupsBySource(String selfName, String groupMessageId, String source) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		// Despite its name, groupMessageId is compared with the group id column, and source with
		// GroupData1.
		qb.where(GroupGreenDao.Properties.Selfname.eq(selfName),
				GroupGreenDao.Properties.Groupid.eq(groupMessageId),
				GroupGreenDao.Properties.GroupData1.eq(source));
		return qb.build().forCurrentThread().list();
	}
	
	// update group image purchase status
	public static void updateGroupImage(String selfName, String groupMessageId, String source) {
		QueryBuilder<GroupGreen> qb = groupDao.queryBuilder();
		qb.where(GroupGreenDao.Properties.Selfname.eq(selfName),
				GroupGreenDao.Properties.Groupid.eq(groupMessageId),
				GroupGreenDao.Properties.GroupData1.eq(source));
		List<GroupGreen> groups = qb.build().forCurrentThread().list();
		if(groups.size() > 0) {
			for(int i = 0; i < groups.size(); i++) {
				GroupGreen groupGreen = groups.get(i);
				// Image is overwritten with "1" on every match, each saved in its own update
				// statement.
				groupGreen.setImage("1");
				groupDao.update(groupGreen);
			}
		}
	}

	public static void clearAllData() {
		// With a generated greenDAO session, clear() empties the DAOs' identity-scope caches
		// rather than deleting table rows, so later queries build fresh entity objects.
		GreenDaoManager.getInstance().getDaoSession().clear();
	}
}
