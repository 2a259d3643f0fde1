/*
 * Declares billing calls as RxJava Observables: fetching billing info for a user and token, and
 * submitting a payment built from a string parameter map.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import java.util.HashMap;

import rx.Observable;

public interface BillingBiz {

	Observable<CommonBean> fetchBillingInfo(String userName, String token);

	Observable<ResultStatus> submitPayment(HashMap<String, String> paramMap);
}
