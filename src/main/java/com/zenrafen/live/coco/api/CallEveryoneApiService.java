/*
 * Declares three Retrofit form posts for a user: one updates a queue status, one fetches a room
 * and one requests a new room. Each returns a Call that the caller must execute or enqueue.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CallEveryoneApiService {

    /**
     * cancelMatch posts to update-queue, with the status value supplied by the caller.
     */
    @FormUrlEncoded
    @POST("update-queue")
    Call<ResultStatus> cancelMatch(
            @Field("username") String username
            , @Field("status") String status
            , @Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("get-room")
    Call<GetRoomBean> getRoom(
            @Field("username") String username
            , @Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("request-new-room")
    Call<ResultStatus> requestRoom(
            @Field("username") String username
            , @Field("type") String type
            , @Field("hs2") String hs2);
}
