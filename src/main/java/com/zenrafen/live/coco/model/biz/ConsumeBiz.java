/*
 * Declares consumption calls as Observables: a discover pay lookup, a consume confirmation by
 * gender and username, and a consume-call request keyed by incoming and outgoing call ids.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.ConsumeCallBean;
import com.zenrafen.live.coco.model.bean.DiscoverPayBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import okhttp3.ResponseBody;

import rx.Observable;

public interface ConsumeBiz {

	Observable<DiscoverPayBean> getDiscoverPay(String username, String answer, String answered);

	/**
	 * Emits a raw ResponseBody rather than a parsed bean, so the caller must read and close the
	 * body itself.
	 */
	Observable<ResponseBody> downloadConsumeRecord(String username, String timezone, String startTime, String endTime, String timeZoneStr);

	Observable<ResultStatus> confirmConsume(String gender, String username);

	Observable<ConsumeCallBean> requestConsumeCall(String incomingcallid, String outgoingcallid, String billonce);
}
