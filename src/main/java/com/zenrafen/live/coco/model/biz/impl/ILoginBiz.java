/*
 * Login and sign-up requests. Each method forwards a map of parameters built by the caller to
 * LoginApiService and returns the unexecuted Retrofit Call, so the caller decides when and on
 * which thread it runs. No App.hs2Token is added here; anything the server needs must already be
 * in the map.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.LoginApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.biz.LoginBiz;

import java.util.Map;

import retrofit2.Call;

public class ILoginBiz implements LoginBiz {
    LoginApiService loginApi = ServiceGenerator.createRxService(LoginApiService.class);

    @Override
    public Call<UserLoginBean> loginWithThirdParty(Map<String, String> params) {
        // Third-party and password login both go to the same login endpoint; only the contents of
        // the map tell them apart.
        return loginApi.login(params);
    }

    @Override
    public Call<UserLoginBean> loginWithPassword(Map<String, String> params) {
        return loginApi.login(params);
    }

    @Override
    public Call<UserLoginBean> loginWithPhone(Map<String, String> params) {
        return loginApi.signUp(params);
    }
}
