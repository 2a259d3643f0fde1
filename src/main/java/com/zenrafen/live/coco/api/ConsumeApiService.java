/*
 * Declares Retrofit form posts for charging a room, starting discover calls, starting paid
 * discover calls and ending paid calls. Each returns a Call that the caller executes or enqueues,
 * with fields named as in the annotations.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.ConsumeCallBean;
import com.zenrafen.live.coco.model.bean.DiscoverPayBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ConsumeApiService {

    @FormUrlEncoded
    @POST("consume")
    Call<ResultStatus> consume(
            @Field("username") String username,
            @Field("roomno") String roomno,
            @Field("hash") String hash,
            @Field("hs2") String hs2);

    /**
     * The target user goes out as username2, groupId as roomno and msgId as hash. The paid variant
     * below uses the same mapping.
     */
    @FormUrlEncoded
    @POST("consume_discoverCall_new_v2")
    Call<ConsumeCallBean> consume_discoverCall(@Field("username") String username
            , @Field("username2") String targetname
            , @Field("roomno") String groupId
            , @Field("hash") String msgId
            , @Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("consume_discoverPayCall_new_v2")
    Call<DiscoverPayBean> consume_discoverPayCall(@Field("username") String username
            , @Field("username2") String targetname
            , @Field("roomno") String groupId
            , @Field("hash") String msgId
            , @Field("hs2") String hs2);

    /**
     * Here the second user is sent as username_2, isCaller as c and endValue as end, alongside
     * hs2, hash and hs3.
     */
    @FormUrlEncoded
    @POST("payCall_end_v2")
    Call<ResponseBody> payCall_end(@Field("username") String callerName
            , @Field("username_2") String calleeName
            , @Field("roomno") String roomNo
            , @Field("c") String isCaller
            , @Field("end") String endValue
            , @Field("hs2") String hs2
            , @Field("hash") String msgHash
            , @Field("hs3") String hs3);

}
