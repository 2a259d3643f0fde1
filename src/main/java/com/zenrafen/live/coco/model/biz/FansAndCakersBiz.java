/*
 * Declares Observables, each keyed only by username, that emit ranked lists: fans and cakers
 * overall and per day, fans per week, and top videos overall and per week.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.FansAndCakersBean;
import com.zenrafen.live.coco.model.bean.TopVideosBean;

import java.util.ArrayList;

import rx.Observable;

public interface FansAndCakersBiz {

	Observable<ArrayList<FansAndCakersBean>> getFans(String username);

	Observable<ArrayList<FansAndCakersBean>> getCakers(String username);

	Observable<ArrayList<FansAndCakersBean>> getFansOfDay(String username);

	Observable<ArrayList<FansAndCakersBean>> getCakersOfDay(String username);

	Observable<ArrayList<FansAndCakersBean>> getFansOfWeek(String username);

	/**
	 * The top-video methods emit TopVideosBean lists, not FansAndCakersBean.
	 */
	Observable<ArrayList<TopVideosBean>> getTopVideos(String username);

	Observable<ArrayList<TopVideosBean>> getTopVideosOfWeek(String username);
}
