/*
 * Declares follow-graph operations. The list queries for followers, following, blockers and
 * suggestions take a PageBean and return Observables. The follow, unfollow, block and unblock
 * actions return Retrofit Calls that take the acting username and the target touser.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.BlockedList;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SimpleFriend;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import rx.Observable;

public interface FollowBiz {

	/**
	 * Emits one BlockedList bean and takes no paging, unlike getBlockers, which pages a list of
	 * FollowUserBean.
	 */
	Observable<BlockedList> getBlockedList(String username);

	Observable<ArrayList<FollowUserBean>> getFollowers(String username, PageBean pageBean);

	Observable<ArrayList<FollowUserBean>> getFollowing(String username, PageBean pageBean);

	Observable<ArrayList<FollowUserBean>> getBlockers(String username, PageBean pageBean);

	Observable<ArrayList<FollowUserBean>> getFollowSuggestions(String username, PageBean pageBean);

	/**
	 * Nothing is sent until the caller runs the returned Call with execute or enqueue. A Retrofit
	 * Call runs only once, so a retry needs clone.
	 */
	Call<ResultStatus> followUser(String username, String touser);

	Call<ResultStatus> unfollowUser(String username, String touser);

	Call<ResultStatus> blockUser(String username, String touser);

	Call<ResultStatus> unblockUser(String username, String touser);

	/**
	 * Friends are looked up by uniq_id rather than username, with find and page_index passed as
	 * ints.
	 */
	Observable<List<SimpleFriend>> getFriends(String uniq_id, int find, int page_index);

	/**
	 * 检查关注状态
	 *
	 */
	Observable<CheckFollowBean> checkFollowStatus(String username, String touser);

}
