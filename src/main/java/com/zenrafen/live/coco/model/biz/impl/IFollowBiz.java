/*
 * Follow, block and friend-list operations over a Retrofit follow-and-block service. The follow
 * and block toggles return unexecuted Calls that differ only in a "1" or "0" argument, leaving
 * execution to the caller. The list and status methods return cold Observables. On each
 * subscription these build a request, run it synchronously and emit the body, emitting null after
 * a printed IOException. The four paged lists sign with a hash of userId plus a fixed suffix and
 * take their page number from the given PageBean.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.FollowAndBlockApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.BlockedList;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SimpleFriend;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

/**
 * Because it extends ICommonBiz, each instance also builds that class's ApiService alongside
 * followAndBlockApi.
 */
public class IFollowBiz extends ICommonBiz implements FollowBiz{

	FollowAndBlockApiService followAndBlockApi = ServiceGenerator.createRxService(FollowAndBlockApiService.class);

	@Override
	public Call<ResultStatus> followUser(String userId, String targetId) {
		// followUser and unfollowUser share the follow endpoint; the only difference is the "1"
		// passed here versus "0" there. The returned Call is not executed here.
		return followAndBlockApi.follow(userId, targetId, "1", App.hs2Token);
	}

	@Override
	public Call<ResultStatus> unfollowUser(String userId, String targetId) {
		return followAndBlockApi.follow(userId, targetId, "0", App.hs2Token);
	}

	@Override
	public Call<ResultStatus> blockUser(String userId, String targetId) {
		// Mirrors the follow pair: blockUser passes "1" and unblockUser passes "0" to the same
		// block endpoint.
		return followAndBlockApi.block(userId, targetId, "1", App.hs2Token);
	}

	@Override
	public Call<ResultStatus> unblockUser(String userId, String targetId) {
		return followAndBlockApi.block(userId, targetId, "0", App.hs2Token);
	}

	@Override
	public Observable<ArrayList<FollowUserBean>> getFollowers(final String userId, final PageBean pageBean) {

		// The map is built inside call(), so pageBean.nextPage() runs once per subscription, and
		// resubscribing asks it again. pageBean must not be null, or the subscription throws.
		return Observable.create(new Observable.OnSubscribe<ArrayList<FollowUserBean>>() {
			@Override
			public void call(Subscriber<? super ArrayList<FollowUserBean>> subscriber) {

				// The hash covers only userId and the suffix, so it is the same for every page and
				// every list type. For user u1 it is the hash of "u1" followed by the fixed
				// suffix.
				String str = userId + "_SALT_PLACEHOLDER";
				String hash = Utils.md5(str);

				HashMap<String, Object> map = new HashMap<>();
				map.put("username", userId);
				map.put("hash", hash);
				map.put("pageNo", pageBean.nextPage());
				map.put("pageSize", pageBean.getPageSize());
				// getFollowing sends the same 3, getBlockers sends 1 and getFollowSuggestions
				// sends 2. For the three requests that go to getList, this key is the only
				// difference.
				map.put("type", 3);
				map.put("hs2", App.hs2Token);
				// Unlike the other paged lists, this map goes to getChatHistory rather than
				// getList.
				Call<ArrayList<FollowUserBean>> followersCall = followAndBlockApi.getChatHistory(map);
				ArrayList<FollowUserBean> r = null;
				try {
					r = followersCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The emitted list is null if execute threw an IOException or if the response had
				// no body.
				subscriber.onNext(r);
				subscriber.onCompleted();


			}
		});

	}

	@Override
	public Observable<ArrayList<FollowUserBean>> getFollowing(final String userId, final PageBean pageBean) {

		return Observable.create(new Observable.OnSubscribe<ArrayList<FollowUserBean>>() {
			@Override
			public void call(Subscriber<? super ArrayList<FollowUserBean>> subscriber) {

				String str = userId + "_SALT_PLACEHOLDER";
				String hash = Utils.md5(str);
				HashMap<String, Object> map = new HashMap<>();
				map.put("username", userId);
				map.put("hash", hash);
				map.put("pageNo", pageBean.nextPage());
				map.put("pageSize", pageBean.getPageSize());
				map.put("type", 3);
				map.put("hs2", App.hs2Token);
				// This map matches getFollowers key for key, including type 3, but is sent to
				// getList.
				Call<ArrayList<FollowUserBean>> followingCall = followAndBlockApi.getList(map);
				ArrayList<FollowUserBean> r = null;
				try {
					r = followingCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}

				subscriber.onNext(r);
				subscriber.onCompleted();

			}
		});
	}

	@Override
	public Observable<ArrayList<FollowUserBean>> getBlockers(final String userId, final PageBean pageBean) {

		return Observable.create(new Observable.OnSubscribe<ArrayList<FollowUserBean>>() {
			@Override
			public void call(Subscriber<? super ArrayList<FollowUserBean>> subscriber) {
				String str = userId + "_SALT_PLACEHOLDER";
				String hash = Utils.md5(str);
				HashMap<String, Object> map = new HashMap<>();
				map.put("username", userId);
				map.put("hash", hash);
				map.put("pageNo", pageBean.nextPage());
				map.put("pageSize", pageBean.getPageSize());
				// type 1 is the only field that differs from getFollowing's request.
				map.put("type", 1);
				map.put("hs2", App.hs2Token);
				Call<ArrayList<FollowUserBean>> blockersCall = followAndBlockApi.getList(map);
				ArrayList<FollowUserBean> r = null;

				try {
					r = blockersCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});


	}

	@Override
	public Observable<ArrayList<FollowUserBean>> getFollowSuggestions(final String userId, final PageBean pageBean) {



		return Observable.create(new Observable.OnSubscribe<ArrayList<FollowUserBean>>() {
			@Override
			public void call(Subscriber<? super ArrayList<FollowUserBean>> subscriber) {
				String str = userId + "_SALT_PLACEHOLDER";
				String hash = Utils.md5(str);
				HashMap<String, Object> map = new HashMap<>();
				map.put("username", userId);
				map.put("hash", hash);
				map.put("pageNo", pageBean.nextPage());
				map.put("pageSize", pageBean.getPageSize());
				// type 2 is what distinguishes suggestions from the followers and blockers
				// requests.
				map.put("type", 2);
				map.put("hs2", App.hs2Token);
				Call<ArrayList<FollowUserBean>> suggestionCall = followAndBlockApi.getList(map);

				ArrayList<FollowUserBean> r = null;

				try {
					r = suggestionCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});


	}

	@Override
	public Observable<BlockedList> getBlockedList(final String userId) {

		return Observable.create(new Observable.OnSubscribe<BlockedList>() {
			@Override
			public void call(Subscriber<? super BlockedList> subscriber) {
				// Unpaged and unsigned: only userId and App.hs2Token are sent.
				Call<BlockedList> blockListCall = followAndBlockApi.getBlockList(userId, App.hs2Token);
				BlockedList r = null;
				try {
					r = blockListCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<CheckFollowBean> checkFollowStatus(final String userId, final String targetId) {

		return Observable.create(new Observable.OnSubscribe<CheckFollowBean>() {
			@Override
			public void call(Subscriber<? super CheckFollowBean> subscriber) {
				// Sends both ids without a hash; the result bean is emitted once, or null after an
				// IOException.
				Call<CheckFollowBean> call = followAndBlockApi.checkIfFollow(userId, targetId, App.hs2Token);
				CheckFollowBean r = null;
				try {
					r = call.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * Unsigned count request that emits a single CommonBean, or null after an IOException, and
	 * then completes.
	 */
	public Observable<CommonBean> getFollowCount(final String userId) {
		return Observable.create(new Observable.OnSubscribe<CommonBean>() {
			@Override
			public void call(Subscriber<? super CommonBean> subscriber) {
				Call<CommonBean> followCount = followAndBlockApi.getFollowCount(userId, App.hs2Token);
				CommonBean r = null;
				try {
					r = followCount.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<List<SimpleFriend>> getFriends(final String userId, final int startIndex, final int pageSize) {
		return Observable.create(new Observable.OnSubscribe<List<SimpleFriend>>() {
			@Override
			public void call(Subscriber<? super List<SimpleFriend>> subscriber) {
				// Paging here uses an explicit startIndex and pageSize, passed through unchanged,
				// instead of a PageBean. No hash is attached.
				Call<List<SimpleFriend>> followerList = followAndBlockApi.getFollowerList(userId, startIndex, pageSize, App.hs2Token);
				List<SimpleFriend> r = null;
				try {
					r = followerList.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}
}
