/*
 * Chat actions over a Retrofit chat service: sending gifts, sending chat messages and sharing
 * screenshots. The gift methods sign each request with a hash of the sender, recipient and gift
 * ids plus a fixed suffix. On subscription they run one blocking request and emit its body.
 * sendChatMessage instead hands back the unexecuted Call, so the caller chooses to execute or
 * enqueue it.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.ShareScreenBean;
import com.zenrafen.live.coco.model.biz.ChatBiz;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Utils;

import java.io.IOException;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class IChatBiz implements ChatBiz {

	ChatApiService chatApi = ServiceGenerator.createRxService(ChatApiService.class);

	@Override
	public Observable<SendGiftBean> sendGift(final String roomId, final String userId, final String toUserId,
			final String giftId, final String number) {


		return Observable.create(new Observable.OnSubscribe<SendGiftBean>() {
			@Override
			public void call(Subscriber<? super SendGiftBean> subscriber) {
				// The hash covers only userId, toUserId and giftId, joined by underscores; roomId
				// and number are not included. For example, users a and b with gift 7 hash "a_b_7"
				// followed by the fixed suffix.
				String hash = Utils.md5(userId + "_" + toUserId + "_" + giftId
						+ "_SALT_PLACEHOLDER");
				Mlog.logError(userId + "--" + toUserId + "---" + giftId);

				Call<SendGiftBean> sendGiftCall = chatApi.sendGift(roomId, userId, toUserId, giftId, hash, number, App.hs2Token);
				SendGiftBean r = null;
				try {
					r = sendGiftCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// If execute threw an IOException, r is still null here, and null is emitted
				// before onCompleted.
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});


	}

	@Override
	public Observable<SendGiftBean> sendGiftExtended(final String roomId, final String userId, final String toUserId,
			final String giftId, final String number, final String type) {

		return Observable.create(new Observable.OnSubscribe<SendGiftBean>() {
			@Override
			public void call(Subscriber<? super SendGiftBean> subscriber) {

				// Same hash as sendGift. The extra type argument is sent to sendGiftComBo but is
				// not part of the hash.
				String hash = Utils.md5(userId + "_" + toUserId + "_" + giftId
						+ "_SALT_PLACEHOLDER");
				Call<SendGiftBean> sendGiftCall = chatApi.sendGiftComBo(roomId, userId, toUserId, giftId, hash, number, type,
						App.hs2Token);
				SendGiftBean r = null;
				try {
					r = sendGiftCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Call<ResultStatus> sendChatMessage(String username, String targetId, String content) {
		// Nothing is sent until the caller executes or enqueues the returned Call. "2" is passed
		// as a fixed argument on every message.
		return  chatApi.sendHeart(username, targetId, content, "2", App.hs2Token);
	}

	@Override
	public Observable<ShareScreenBean> shareScreen(final String userId, final String targetId, final String shareType, final String imgUrl) {

		return Observable.create(new Observable.OnSubscribe<ShareScreenBean>() {
			@Override
			public void call(Subscriber<? super ShareScreenBean> subscriber) {

				// No hash is built for shares; only App.hs2Token accompanies the share parameters.
				Call<ShareScreenBean> shareCall = chatApi.sendScreenshot(userId, targetId, shareType, imgUrl, App.hs2Token);
				ShareScreenBean r = null;
				try {
					r = shareCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();

			}
		});

	}
}
