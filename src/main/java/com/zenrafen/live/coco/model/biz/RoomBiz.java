/*
 * Declares room operations. updateRoom and createRoom return Retrofit Calls; every other method
 * returns an Observable, and getRoomLog yields a raw ResponseBody.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.ChannelBean;
import com.zenrafen.live.coco.model.bean.DiscoverAnswer;
import com.zenrafen.live.coco.model.bean.RequestRoomBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;

public interface RoomBiz {

	Observable<ResultStatus> leaveRoom(String roomId);

	Observable<ChannelBean> getRoomChannel(String userId, String roomId, String response);

	Observable<ResultStatus> enterRoom(String roomId);

	Observable<RequestRoomBean> requestRoom(String roomId, String type);

	Call<ResultStatus> updateRoom(String roomId, String login, String chatMode);

	Observable<ResultStatus> kickFromRoom(String login, String toKick);

	Observable<ResultStatus> muteRoom(String login, String toMute);

	/**
	 * Emits a DiscoverAnswer bean rather than the ResultStatus used by the other room actions.
	 */
	Observable<DiscoverAnswer> answerDiscover(String login, String answered, String getDiscoverInfo);

	/**
	 * Takes six strings in a fixed order and binds them by position. Swapping two of them still
	 * compiles but sends the wrong values.
	 */
	Call<ResultStatus> createRoom(String updatedForm, String userId, String roomId, String cupcardacs, String timezone, String getRoomInfo);

	Observable<ResponseBody> getRoomLog(String bareCatcher, String userId);
}
