package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.DiscoverAnswer;
import com.zenrafen.live.coco.model.bean.DiscoverCall;
import com.zenrafen.live.coco.model.bean.UpdateOnlineBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * description: 上线后请求
 */
public interface OnlineApiService {

    /**
     * discovery_call 发现播主在线后电话
     * @param c_name   发起方username
     * @param r_name   播主username
     * @param f        f
     * @param hs       hs
     */
    @FormUrlEncoded
    @POST("discovery-call")
    Observable<DiscoverCall> discovery_call(@Field("c_name") String c_name, @Field("r_name") String r_name,
                                            @Field("f") String f, @Field("hs2") String hs);

    /**
     *
     * discovery_answer 播主接听
     * @param cx        发起方username
     * @param rx        播主username
     * @param c         收费
     * @param hs         hs
     */
    @FormUrlEncoded
    @POST("discovery-answer")
    Observable<DiscoverAnswer> discovery_answer (@Field("c_name") String cx, @Field("r_name") String rx,
                                                 @Field("charge") String c, @Field("hs2") String hs);

    /**
     * 【interface】 updateOnlineStatus 修改用户在线状态
     */
    @FormUrlEncoded
    @POST("updateOnlineStatus")
    Observable<UpdateOnlineBean> updateOnlineStatus(@Field("online_status") String online_status, @Field("online_gift_amount") String online_gift_amount,
                                                    @Field("username") String username, @Field("hs2") String hs);

}
