/*
 * Wraps the app's remote user endpoints for the presentation layer, adding the shared App.hs2Token
 * to every request. Most methods return an Observable built with Observable.create. Each
 * subscription makes a fresh Retrofit Call, runs it synchronously on the subscribing thread, and
 * emits the response body. A few methods hand back an unexecuted Call instead, so the caller
 * chooses how to run it. getDiscoverUsers passes through an Observable that apiService already
 * provides. Failure handling differs per method: some signal onError on IOException, others emit
 * null and complete.
 */
package com.zenrafen.live.coco.model.biz.impl;

import com.zenrafen.live.coco.api.ApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.api.UserInfoApiService;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SearchUserList;
import com.zenrafen.live.coco.model.bean.SecurityCodeBean;
import com.zenrafen.live.coco.model.bean.UserDiscoverBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import rx.Observable;
import rx.Subscriber;

public class IUserInfoBiz implements UserInfoBiz {
    /**
     * Backs every method here except getDiscoverUsers, which goes through apiService.
     */
    UserInfoApiService userInfoApi;
    ApiService apiService;

    /**
     * Both services are built once per instance and reused for every request this object makes.
     */
    public IUserInfoBiz() {
        userInfoApi = ServiceGenerator.createRxService(UserInfoApiService.class);
        apiService = ServiceGenerator.createRxService(ApiService.class);
    }

    @Override
    public Observable<UserInfoBean> getUserInfoByName(final String userId, final String token) {
        // Nothing runs until subscription, and each new subscriber repeats the whole request with
        // a new Call.
        return Observable.create(new Observable.OnSubscribe<UserInfoBean>() {
            @Override
            public void call(Subscriber<? super UserInfoBean> subscriber) {
                // App.hs2Token is read at subscribe time, not when the Observable is built, so a
                // token changed in between is picked up.
                Call<UserInfoBean> call = userInfoApi.getUserInfo(userId, token, App.hs2Token);
                UserInfoBean bean = null;
                try {
                    // execute() blocks until the response arrives; for a non-2xx response
                    // Retrofit's body() is null, and that null is emitted as a normal item.
                    bean = call.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    // Returning here keeps onNext and onCompleted from following onError, which an
                    // Rx subscriber must never receive.
                    return;
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<UserInfoBean> getUserInfo(final String userId) {
        return Observable.create(new Observable.OnSubscribe<UserInfoBean>() {
            @Override
            public void call(Subscriber<? super UserInfoBean> subscriber) {
                // Unlike getUserInfoByName, no session token is sent, only the user id and
                // hs2Token.
                Call<UserInfoBean> call = userInfoApi.getUserInfo2(userId, App.hs2Token);
                UserInfoBean bean = null;
                try {
                    bean = call.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<UserInfoBean> getUserProfile(final String userId, final String token) {
        return Observable.create(new Observable.OnSubscribe<UserInfoBean>() {
            @Override
            public void call(Subscriber<? super UserInfoBean> subscriber) {
                // Same request shape as getUserInfoByName, but routed to getUserInfo3.
                Call<UserInfoBean> call = userInfoApi.getUserInfo3(userId, token, App.hs2Token);

                UserInfoBean bean = null;
                try {
                    bean = call.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<ArrayList<FansInfoBean>> getFansInfo(final String userId, final String token) {
        return Observable.create(new Observable.OnSubscribe<ArrayList<FansInfoBean>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FansInfoBean>> subscriber) {
                // The argument order (userId, token, hs2Token) matches the other per-user calls in
                // this class.
                Call<ArrayList<FansInfoBean>> call = userInfoApi.getTopContributer(userId, token, App.hs2Token);

                ArrayList<FansInfoBean> bean=null;
                try {
                    bean=call.execute().body();
                } catch (IOException e) {
                    // No onError here: after an IOException the subscriber still receives null
                    // followed by onCompleted, so consumers must null-check.
                    e.printStackTrace();
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<SearchUserList> searchUsers(final String userId, final String token) {
        return Observable.create(new Observable.OnSubscribe<SearchUserList>() {
            @Override
            public void call(Subscriber<? super SearchUserList> subscriber) {
                // The signature is the MD5 of userId with a fixed suffix appended.
                // requestSecurityCode uses a different suffix (with a leading underscore), so the
                // two hashes are not interchangeable.
                String md5L = Utils.md5(userId + "<sign-salt>");
                Call<SearchUserList> call = userInfoApi.searchUsers(userId, md5L, token, App.hs2Token);

                SearchUserList bean = null;
                try {
                    bean = call.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CommonBean> getUserSummary(final String username) {
        return Observable.create(new Observable.OnSubscribe<CommonBean>() {
            @Override
            public void call(Subscriber<? super CommonBean> subscriber) {
                // Only the username and hs2Token are sent.
                Call<CommonBean> call = userInfoApi.getTokens(username, App.hs2Token);
                CommonBean bean = null;
                try {
                    bean = call.execute().body();
                } catch (IOException e) {
                    // As in getFansInfo, an IOException ends with a null item and onCompleted
                    // rather than onError.
                    e.printStackTrace();
                }
                subscriber.onNext(bean);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Call<ResultStatus> changePassword(String newPassword, String token) {
        // Returns the Call without executing it; nothing is sent until the caller invokes
        // execute() or enqueue(). ParamUtil.platform is appended as a fourth argument.
        return userInfoApi.pushToken(newPassword, token, App.hs2Token, ParamUtil.platform);
    }

    @Override
    public Call<ResultStatus> updateUserInfo(Map<String, String> map) {
        // The map is forwarded unchanged as the request parameters; hs2Token travels as a separate
        // argument, not as a map entry.
        return userInfoApi.activeUser(map, App.hs2Token);
    }

    @Override
    public Call<ResultStatus> bindPhone(String phone, String token) {
        return userInfoApi.saveContacts(phone, token, App.hs2Token);
    }

    @Override
    public Observable<PayLoad> getPayLoad(final String regId) {
        return Observable.create(new Observable.OnSubscribe<PayLoad>() {
            @Override
            public void call(Subscriber<? super PayLoad> subscriber) {
                PayLoad payLoad = null;
                // Unlike the other Observables, payLoad is declared before the Call is created,
                // but the flow is the same: execute, emit, complete.
                Call<PayLoad> call = userInfoApi.checkPush(regId, App.hs2Token);
                try {
                    payLoad = call.execute().body();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(payLoad);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Call<SecurityCodeBean> requestSecurityCode(String userId) {
        // Computed eagerly when this method is called, not when the returned Call runs.
        String md5L = Utils.md5(userId + "_<sign-salt>");
        return userInfoApi.getSecurityCode(userId, md5L, App.hs2Token);
    }

    @Override
    public Observable<List<FansInfoBean>> getFansInfoList(final Map<String, Object> params) {
        // Runs when the method is called, not on subscribe. It writes into the caller's own map
        // and replaces any existing "hs2" entry.
        params.put("hs2", App.hs2Token);
        return Observable.create(new Observable.OnSubscribe<List<FansInfoBean>>() {

            @Override
            public void call(Subscriber<? super List<FansInfoBean>> subscriber) {
                List<FansInfoBean> fansInfoList = null;
                // The same params map, hs2 included, is reused by every subscription.
                Call<List<FansInfoBean>> call = userInfoApi.getUserProfileDetail(params);
                try {
                    fansInfoList = call.execute().body();
                } catch (IOException e) {
                    // An IOException yields a null list and onCompleted, not onError.
                    e.printStackTrace();
                }
                subscriber.onNext(fansInfoList);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<UserDiscoverBean> getDiscoverUsers(String sessionId, String type) {
        // Returned as-is, without the Observable.create wrapper, so threading and error behaviour
        // come from apiService itself.
        return apiService.getUserDiscoverInfo(sessionId, type, App.hs2Token);
    }

}
