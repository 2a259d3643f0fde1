/*
 * Declares live room operations over two request types. Lookups of info, channels, watchers and
 * counts, along with stopLive, reportLive, shareLive and reportLiveRoom, return RxJava
 * Observables. Actions such as leaving, kicking, muting, heartbeats, starting, joining and status
 * checks return Retrofit Calls, which do nothing until executed or enqueued. getLiveStream alone
 * yields a raw ResponseBody, which the caller must close.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.BeatBean;
import com.zenrafen.live.coco.model.bean.ChannelBean;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.GetLiveBean;
import com.zenrafen.live.coco.model.bean.GoWatchBean;
import com.zenrafen.live.coco.model.bean.LiveUidBean;
import com.zenrafen.live.coco.model.bean.LiveWatchingBean;
import com.zenrafen.live.coco.model.bean.LiverBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;

public interface LiveRoomBiz {

	Observable<CommonBean> getLiveInfo(String userId);

	Observable<CommonBean> getLiveSummary(String userId);

	Observable<LiveWatchingBean> getWatchingUsers(String userName);

	Observable<CommonBean> getLiveRoomInfo(String userId, String userName);

	Observable<ChannelBean> getLiveChannel(String userId, String userName);

	Observable<GoWatchBean> goWatchLive(String userId, String userName);

	Observable<GetLiveBean> getLiveDetail(String userId);

	/**
	 * Takes two user ids, unlike getLiveChannel, which takes a user id and a user name.
	 */
	Observable<ChannelBean> getChannelInfo(String user1, String user2);

	Call<ResultStatus> leaveLive(String userId);

	Observable<LiverBean> getLiver(String userId, String roomId);

	Call<ResultStatus> kickViewer(String viewerId);

	Observable<LiveUidBean> getLiveUid(String roomId, String userId);

	Observable<LiveWatchingBean> getWatchingCount(String roomId, String userId);

	/**
	 * Returns a BeatBean rather than a ResultStatus. Each heartbeat needs a fresh or cloned Call,
	 * since a Retrofit Call runs once.
	 */
	Call<BeatBean> sendHeartbeat(String viewerId, String liveroomId);

	/**
	 * Mute and unmute take the same viewerId and liveroomId pair, while kickViewer takes only
	 * viewerId.
	 */
	Call<ResultStatus> muteViewer(String viewerId, String liveroomId);

	Call<ResultStatus> unmuteViewer(String viewerId, String liveroomId);

	Observable<ResultStatus> stopLive(String roomId);

	Observable<GetLiveBean> getLive(String userId, String token);

	Observable<ResponseBody> getLiveStream(String userid, String token, String type, String access_token);

	Call<ResultStatus> startLive(String roomId, String username, String type, String title);

	Call<ResultStatus> joinLive(String roomId, String username, String type);

	Call<CommonBean> getLiveStatus(String userId, String roomId, String type);

	Observable<CommonBean> reportLive(String userId, String touser, String rocann);

	Observable<ResultStatus> shareLive(String userId, String sharetimer);

	Observable<ResultStatus> reportLiveRoom(String userId, String roomId);
}
