/*
 * Leaderboard queries for top cakers, fans and videos. Each method takes the first value that
 * Utils.splitValues yields from a flag stored on the local user's info. It passes that value, the
 * username and App.hs2Token to one of three Retrofit endpoints and returns the resulting
 * Observable unchanged. The flags are read when the method is called, so the local user info must
 * already be loaded.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.FansAndCakersBean;
import com.zenrafen.live.coco.model.bean.TopVideosBean;
import com.zenrafen.live.coco.model.biz.FansAndCakersBiz;
import com.zenrafen.live.coco.utils.Utils;

import java.util.ArrayList;

import rx.Observable;

public class IFansAndCakersBiz implements FansAndCakersBiz {

	ApiService apiService;

	public IFansAndCakersBiz() {

		apiService = ServiceGenerator.createRxService(ApiService.class);

	}

	@Override
	public Observable<ArrayList<FansAndCakersBean>> getFans(final String username) {

		// Preconditions: getUserInfo() must be non-null, and splitValues must return at least one
		// element. Otherwise this throws on the caller's thread before any Observable exists.
		String str = Utils.splitValues(LocalUserInfo.getUserInfo().getTopCaker_flag_1())[0];

		return apiService.getTopCakers_new(username, str, App.hs2Token);

	}

	@Override
	public Observable<ArrayList<FansAndCakersBean>> getCakers(final String username) {

		// Same endpoint as getFans; only the second TopCaker flag is sent instead of the first.
		String str = Utils.splitValues(LocalUserInfo.getUserInfo().getTopCaker_flag_2())[0];

		return apiService.getTopCakers_new(username, str, App.hs2Token);

	}

	@Override
	public Observable<ArrayList<FansAndCakersBean>> getFansOfDay(String username) {

		// The third TopCaker flag, again with getTopCakers_new. The three methods using that
		// endpoint differ only in which flag they send.
		String str = Utils.splitValues(LocalUserInfo.getUserInfo().getTopCaker_flag_3())[0];

		return apiService.getTopCakers_new(username, str, App.hs2Token);
	}

	@Override
	public Observable<ArrayList<FansAndCakersBean>> getCakersOfDay(String username) {

		// Switches to the TopFans flags and getTopFans_new. This method and getFansOfWeek differ
		// only in the flag index used.
		String str = Utils.splitValues(LocalUserInfo.getUserInfo().getTopFans_flag_1())[0];

		return apiService.getTopFans_new(username, str, App.hs2Token);
	}

	@Override
	public Observable<ArrayList<FansAndCakersBean>> getFansOfWeek(String username) {

		String str = Utils.splitValues(LocalUserInfo.getUserInfo().getTopFans_flag_2())[0];

		return apiService.getTopFans_new(username, str, App.hs2Token);
	}

	@Override
	public Observable<ArrayList<TopVideosBean>> getTopVideos(String username) {

		// Video rankings use the TopVideo flags with getTopVideos_new and yield TopVideosBean
		// lists instead of FansAndCakersBean.
		String str = Utils.splitValues(LocalUserInfo.getUserInfo().getTopVideo_flag_1())[0];

		return apiService.getTopVideos_new(username, str, App.hs2Token);
	}

	@Override
	public Observable<ArrayList<TopVideosBean>> getTopVideosOfWeek(String username) {

		String str = Utils.splitValues(LocalUserInfo.getUserInfo().getTopVideo_flag_2())[0];

		return apiService.getTopVideos_new(username, str, App.hs2Token);
	}

}
