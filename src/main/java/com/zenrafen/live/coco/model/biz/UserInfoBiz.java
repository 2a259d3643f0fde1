/*
 * Declares profile and account calls. updateUserInfo, requestSecurityCode, bindPhone and
 * changePassword return Retrofit Calls. Every other method returns an Observable that emits a
 * user, summary, fans list, payload, search result or discover result.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SearchUserList;
import com.zenrafen.live.coco.model.bean.SecurityCodeBean;
import com.zenrafen.live.coco.model.bean.UserDiscoverBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import rx.Observable;

public interface UserInfoBiz {
	Call<ResultStatus> updateUserInfo(Map<String, String> paramMap);

	Observable<UserInfoBean> getUserInfo(String username);

	/**
	 * getUserInfoByName and getUserProfile take the caller plus another user, while getUserInfo
	 * takes a single username.
	 */
	Observable<UserInfoBean> getUserInfoByName(String username, String touser);

	Observable<CommonBean> getUserSummary(String username);

	Observable<UserInfoBean> getUserProfile(String username, String other);

	/**
	 * Takes an Object-valued map, unlike the String map of updateUserInfo, and emits a List rather
	 * than an ArrayList.
	 */
	Observable<List<FansInfoBean>> getFansInfoList(Map<String, Object> paramMap);

	Observable<PayLoad> getPayLoad(String uniqId);

	Observable<ArrayList<FansInfoBean>> getFansInfo(String uniq_id, String username);

	Call<SecurityCodeBean> requestSecurityCode(String email);

	Call<ResultStatus> bindPhone(String username, String code);

	Call<ResultStatus> changePassword(String username, String code);

	Observable<SearchUserList> searchUsers(String uus, String searchKey);

	/**
	 * 发现
	 *
	 */
	Observable<UserDiscoverBean> getDiscoverUsers(String username, String v);

}
