/*
 * Billing operations backed by a Retrofit billing service that is created once per instance.
 * fetchBillingInfo wraps a blocking card-list request in an Observable that runs only when it is
 * subscribed. submitPayment adds App.hs2Token to the caller's map and returns the service's own
 * Observable unchanged.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.BillingApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.BillingBiz;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class IBillingBiz implements BillingBiz {
	
	BillingApiService billingApi = ServiceGenerator.createRxService(BillingApiService.class);

	@Override
	public Observable<CommonBean> fetchBillingInfo(final String userId, final String token) {
		return Observable.create(new Observable.OnSubscribe<CommonBean>() {
			@Override
			public void call(Subscriber<? super CommonBean> subscriber) {
				//fetch billing info
				Call<CommonBean> commonBeanCall = billingApi.getCardList(userId, "2", token, App.hs2Token);
				// The request runs synchronously on the subscribing thread. An IOException is
				// printed, and null is still emitted before onCompleted, so subscribers must
				// accept a null item.
				CommonBean r = null;
				try {
					r = commonBeanCall.execute().body();
				} catch (IOException e) {
					e.printStackTrace();
				}
				subscriber.onNext(r);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<ResultStatus> submitPayment(HashMap<String, String> params) {
		// This changes the caller's map: the "hs2" entry is added, or overwritten, with the token
		// current at call time.
		params.put("hs2", App.hs2Token);
	    return billingApi.purchaseGoogle(params);
	}
}
