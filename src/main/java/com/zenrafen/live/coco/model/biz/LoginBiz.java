/*
 * Declares three login routes, phone, password and third party, each taking a string parameter map
 * and returning a Retrofit Call of UserLoginBean.
 */
package com.zenrafen.live.coco.model.biz;

import com.zenrafen.live.coco.model.bean.UserLoginBean;

import java.util.Map;

import retrofit2.Call;

public interface LoginBiz {

	Call<UserLoginBean> loginWithPhone(Map<String, String> paramMap);

	Call<UserLoginBean> loginWithPassword(Map<String, String> paramMap);

	Call<UserLoginBean> loginWithThirdParty(Map<String, String> paramMap);

}
