/*
 * Declares chat operations. Sending a text message returns a Retrofit Call, while screen sharing
 * and both gift sends return RxJava Observables.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.ShareScreenBean;

import retrofit2.Call;

import rx.Observable;

public interface ChatBiz {

	Call<ResultStatus> sendChatMessage(String username, String touser, String message);

	Observable<ShareScreenBean> shareScreen(String toUser, String username, String roomid, String type);

	/**
	 * The two gift methods order their parameters differently: liveType is second here and fifth
	 * in sendGiftExtended. Match arguments by position with care.
	 */
	Observable<SendGiftBean> sendGift(String type, String liveType, String username, String touser, String message);

	Observable<SendGiftBean> sendGiftExtended(String type, String username, String touser, String message, String liveType, String paid);
}
