/*
 * Requests, polls and cancels a call-everyone match through a Retrofit service. Each method
 * returns a cold Observable. On each subscription it builds one Call, runs it synchronously, emits
 * the response body once and completes. Unlike the other request classes here, an IOException
 * reaches subscribers through onError rather than as a null item.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.CallEveryoneApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.CallEveryoneBiz;

import java.io.IOException;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class ICallEveryoneBiz implements CallEveryoneBiz {

	CallEveryoneApiService callEveryoneApi = ServiceGenerator.createRxService(CallEveryoneApiService.class);

	@Override
	public Observable<ResultStatus> sendCallEveryone(final String userId, final String sex) {
		return Observable.create(new Observable.OnSubscribe<ResultStatus>() {
			@Override
			public void call(Subscriber<? super ResultStatus> subscriber) {

				// A fresh Call is built inside call() because a Retrofit Call can be executed only
				// once. Subscribing twice therefore sends two requests.
				Call<ResultStatus> requestRoomCall = callEveryoneApi.requestRoom(userId, sex, App.hs2Token);
				ResultStatus r = null;
				try {
					r = requestRoomCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
					// After onError the method returns at once, so no onNext or onCompleted
					// follows the terminal event.
					subscriber.onError(e);
					return;
				}
				// A transport-level success can still give a null body, for example on a non-2xx
				// response. That null is emitted as is, not turned into an error.
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<GetRoomBean> fetchCallRoom(final String userId) {
		return Observable.create(new Observable.OnSubscribe<GetRoomBean>() {
			@Override
			public void call(Subscriber<? super GetRoomBean> subscriber) {
				// Same request, run and error pattern as sendCallEveryone, with only userId and
				// App.hs2Token sent.
				Call<GetRoomBean> roomCall = callEveryoneApi.getRoom(userId, App.hs2Token);
				GetRoomBean r = null;
				try {
					r = roomCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
					subscriber.onError(e);
					return;
				}
				subscriber.onNext(r);
				subscriber.onCompleted();

			}
		});
	}

	@Override
	public Observable<ResultStatus> cancelCallEveryone(final String userId) {

		return Observable.create(new Observable.OnSubscribe<ResultStatus>() {
			@Override
			public void call(Subscriber<? super ResultStatus> subscriber) {
				Call<ResultStatus> cancelCall = callEveryoneApi.cancelMatch(userId, "1", App.hs2Token);
				ResultStatus r = null;
				try {
					r = cancelCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
					subscriber.onError(e);
					return;
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});

	}
}
