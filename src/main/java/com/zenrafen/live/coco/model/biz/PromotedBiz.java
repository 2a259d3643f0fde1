/*
 * Declares Observables for promoted content: lists with and without a page index, a promoted video
 * page by uniq id, and a play-video lookup from url, referer and xmlrpcUrl.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.PromotedListBean;
import com.zenrafen.live.coco.model.bean.PromotedVidBean;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import rx.Observable;

public interface PromotedBiz {

	Observable<ArrayList<PromotedListBean>> getPromotedList(String username);

	Observable<PromotedVidBean> getPromotedVideo(String uniqId, int pageIndex);

	/**
	 * Emits a raw ResponseBody, so the caller must read the stream and close it.
	 */
	Observable<ResponseBody> downloadPromotedVideo(String username, String url, int vtype);

	Observable<PlayVideoBean> getPlayVideo(String url, String referer, String xmlrpcUrl);

	Observable<ArrayList<PromotedListBean>> getPromotedListPage(String username, int pageIndex);
}
