/*
 * Declares Retrofit endpoints for room, live, user and chat calls, each returning an unexecuted
 * Call whose path is resolved against the Retrofit base URL. The Retrofit instance that builds it
 * needs converters that produce org.json and List result types.
 */
package com.zenrafen.live.coco.test;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TestService {
    /**
     * Each map entry is sent as one form-encoded field of the POST body.
     */
    @FormUrlEncoded
    @POST("getUserProfile_detail")
    Call<JSONObject> getUserProfileDetail(@FieldMap HashMap<String,String> maps);

    @FormUrlEncoded
    @POST("check-room")
    Call<JSONObject> checkRoom(@Field("room_no") String rooNo);

    @GET("get-live")
    Call<JSONObject> getLive(@Query("username") String userName,@Query("mode") String mode,@Query("no") String roomNo);

    @GET("check-live")
    Call<JSONObject> getCheckInfo(@Query("no") String roomNo,@Query("username") String userName);

    /**
     * The query text, a signature and the caller's username are sent as the q, sig and u
     * parameters.
     */
    @GET("search-users")
    Call<JSONObject> searchUsers(@Query("q") String queryString, @Query("sig") String signature,@Query("u") String username);

    /**
     * This endpoint's reply is read as a JSON array rather than an object.
     */
    @GET("topcakers_24h")
    Call<JSONArray> getTopCakers_24h(@Query("username") String username);

    @FormUrlEncoded
    @POST("get-room")
    Call<JSONObject> getRoom(@Field("username") String username);

    @GET("go-watch")
    Call<JSONObject> goWatch(@Query("no") String roomNo, @Query("username") String username);

    @GET("show-live")
    Call<JSONObject> getLiver(@Query("no") String roomNo,@Query("username") String username);

    @GET("update-live")
    Call<JSONObject> updateLive(@Query("no") String roomNo, @Query("username") String userName, @Query("aid") String aid);

    @GET("agora/get-channel-key")
    Call<JSONObject> getJson(@Query("uid") String uid, @Query("c") String roomNo);

    @GET("beat-live")
    Call<JSONObject> beatLive(@Query("no") String roomNo, @Query("username") String username);

    /**
     * Paging is passed as the form fields pageNo and pageSize, and the reply is read as a list of
     * strings.
     */
    @FormUrlEncoded
    @POST("getNewHistory")
    Call<List<String>> getChatHistory(@Field("username") String username, @Field("hash") String hash, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("update-room")
    Call<JSONObject> updateRoom(@Field("room_no") String roomNo, @Field("username") String username, @Field("status") String status);

    @GET("list-watch")
    Call<JSONObject> getWatcher(@Query("no") String roomNo);

    /**
     * Two usernames are sent, the friend as u1 and the caller as u2.
     */
    @GET("request-ondemand")
    Call<JSONObject> requestLiveWithFriend(@Query("u1") String friend,@Query("u2") String username);
}
