/*
 * Consumption and paid-call requests against a Retrofit consume service. Each method builds a
 * signature hash from its arguments and a fixed suffix. On subscription it runs one blocking
 * request and emits the response body before completing. An IOException is printed and becomes a
 * null item rather than onError. downloadConsumeRecord also signs with the local user's invite
 * code, so LocalUserInfo must be loaded before it is subscribed.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ConsumeApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.ConsumeCallBean;
import com.zenrafen.live.coco.model.bean.DiscoverPayBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.ConsumeBiz;
import com.zenrafen.live.coco.utils.MD5Help;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.Utils;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class IConsumeBiz implements ConsumeBiz {

	ConsumeApiService consumeApi = ServiceGenerator.createRxService(ConsumeApiService.class);

	@Override
	public Observable<ResultStatus> confirmConsume(final String userId, final String token) {

		return Observable.create(new Observable.OnSubscribe<ResultStatus>() {
			@Override
			public void call(Subscriber<? super ResultStatus> subscriber) {
				// Here the parts are joined with hyphens and the suffix sits in the middle:
				// userId, then the fixed part, then token. The hashes below are underscore-joined
				// with the suffix last.
				String hash = Utils.md5(userId + "-SALT_PLACEHOLDER-"
						+ token);
				Call<ResultStatus> consumeCall = consumeApi.consume(userId, token, hash, App.hs2Token);
				ResultStatus r = null;
				try {
					r = consumeCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// r is null if the request threw, and it is emitted anyway.
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<ConsumeCallBean> requestConsumeCall(final String userId, final String targetId, final String amount) {
		return Observable.create(new Observable.OnSubscribe<ConsumeCallBean>() {
			@Override
			public void call(Subscriber<? super ConsumeCallBean> subscriber) {
				// The hash covers userId, targetId and amount in that order, so swapping any two
				// values changes the signature.
				String hash = Utils.md5(userId + "_" + targetId + "_" + amount
						+ "_SALT_PLACEHOLDER");
				Call<ConsumeCallBean> callCall = consumeApi.consume_discoverCall(userId, targetId, amount, hash, App.hs2Token);

				ConsumeCallBean r = null;
				try {
					r = callCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// r may be null here; string concatenation then logs "null" rather than failing.
				Mlog.logError("consume_discoverCall----" + r);
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<DiscoverPayBean> getDiscoverPay(final String userId, final String targetId, final String amount) {
		return Observable.create(new Observable.OnSubscribe<DiscoverPayBean>() {
			@Override
			public void call(Subscriber<? super DiscoverPayBean> subscriber) {
				// Same hash layout as requestConsumeCall; only the endpoint and the result type
				// differ.
				String hash = Utils.md5(userId + "_" + targetId + "_" + amount
						+ "_SALT_PLACEHOLDER");

				Call<DiscoverPayBean> discoverPayCall = consumeApi.consume_discoverPayCall(userId, targetId, amount, hash, App.hs2Token);
				DiscoverPayBean r = null;
				try {
					r = discoverPayCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}

				Mlog.logError("consume_discoverPayCall-----------" + r);
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<ResponseBody> downloadConsumeRecord(final String username, final String consumeId, final String targetUsername,
														  final String type, final String endConsume) {

		return Observable.create(new Observable.OnSubscribe<ResponseBody>() {
			@Override
			public void call(Subscriber<? super ResponseBody> subscriber) {
				// This hash uses MD5Help instead of Utils and covers username, consumeId,
				// targetUsername and type. endConsume is sent but not hashed.
				String hash = MD5Help.md5(username + "_" + consumeId + "_" + targetUsername + "_" + type + "_SALT_PLACEHOLDER");
				// A second signature built from the local user's invite code, consumeId and type.
				// getUserInfo() must return a user here, or this line throws before any request is
				// made.
				String sig = MD5Help.md5(LocalUserInfo.getUserInfo().getInvite_code() + "_" + consumeId + "_" + type);
				Call<ResponseBody> call = consumeApi.payCall_end(username, consumeId, targetUsername, type, endConsume, App.hs2Token, hash, sig);
				ResponseBody r = null;

				try {
					r = call.execute().body();
					Mlog.logError("payCall_end:" + r.string());
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}
}
