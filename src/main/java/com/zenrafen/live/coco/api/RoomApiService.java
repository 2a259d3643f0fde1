/*
 * Declares the Retrofit endpoints for room work: discovery answers, checking and updating rooms,
 * screenshot uploads, Agora channel keys, abuse reports, friend requests and Agora ID updates.
 * Each method maps its arguments to form fields or query parameters on a path relative to the
 * Retrofit base URL, and every method also sends an hs2 value. Most return a Call that the caller
 * runs, but two return an rx Observable, so the service must come from a Retrofit with the RxJava
 * call adapter, such as ServiceGenerator.createRxService.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.ChannelBean;
import com.zenrafen.live.coco.model.bean.DiscoverAnswer;
import com.zenrafen.live.coco.model.bean.RequestRoomBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RoomApiService {

    /**
     * Returns an Observable, so a service made by createJsonService, whose builder has no RxJava
     * adapter, cannot run this method.
     */
    @FormUrlEncoded
    @POST("discovery-answer")
    Observable<DiscoverAnswer> discovery_answer(@Field("c_name") String c_name, @Field("r_name") String r_name, @Field("charge") String charge,@Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("check-room")
    Call<ResultStatus> checkRoom(@Field("room_no") String room_no,@Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("update-room")
    Call<ResultStatus> updateRoom(@Field("room_no") String room_no, @Field("username") String username, @Field("status") String status,@Field("hs2") String hs2);

    /**
     * Uses the same path as uploadScreenshottype below, but sends the second user as "username2"
     * and parses the reply into ResultStatus.
     */
    @FormUrlEncoded
    @POST("uploadScreenshot")
    Call<ResultStatus> uploadScreenshot(@Field("img_url") String img_url, @Field("username") String username, @Field("username2") String username2, @Field("roomNo") String roomNo, @Field("block") String block, @Field("type") String type,@Field("headDetect") String headDetect,@Field("hs2") String hs2);

    /**
     * Sends the second user as "username_2" instead of "username2" and returns the raw body, which
     * the caller must read and close itself.
     */
    @FormUrlEncoded
    @POST("uploadScreenshot")
    Call<ResponseBody> uploadScreenshottype(@Field("img_url") String img_url, @Field("username") String username, @Field("username_2") String username2, @Field("roomNo") String roomNo, @Field("block") String block, @Field("type") String type,@Field("headDetect") String headDetect, @Field("hs2") String hs2);

    //获取声网参数
    @GET("agora/get-channel-key")
    Call<ChannelBean> getChannelKey(@Query("uid") String uid, @Query("c") String c,@Query("hs2") String hs2);


    /**
     * Differs from getChannelKey only by the extra "priviledge" query key, which is sent exactly
     * as spelled.
     */
    @GET("agora/get-channel-key2")
    Call<ChannelBean> getChannelKey2(@Query("uid") String uid, @Query("c") String c,@Query("priviledge") String priviledge,@Query("hs2") String hs2);

    @FormUrlEncoded
    @POST("update-room-date")
    Call<ResultStatus> updateRoomDate(@Field("room_no") String room_no,@Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("reportAbuse_New")
    Call<ResultStatus> reportAbuse(@Field("username") String username,@Field("roomNo") String roomNo,@Field("reason") String reason,@Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("request-history")
    Call<RequestRoomBean> requestFriend(@Field("caller_name") String caller_name,@Field("recipient_name") String recipient_name,@Field("type") String type,@Field("friend") String friend, @Field("hs2") String hs2);

    /**
     * Returns the raw body wrapped in an Observable, so it also needs the RxJava adapter.
     */
    @FormUrlEncoded
    @POST("updateAgoraID")
    Observable<ResponseBody> updateAgoraID(@Field("roomNo") String roomNo,@Field("agoraID") String agoraID, @Field("hs2") String hs2);
}
