/*
 * Declares Twitter REST calls for follower and friend IDs, paged follower lists, direct messages
 * and follow requests. Each path starts with "/", so it resolves against the host root of the base
 * URL and drops any path there.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.TwitterFollowIDs;
import com.zenrafen.live.coco.model.bean.TwitterFollowList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TwitterApiService {
    @GET("/1.1/followers/ids.json")
    Call<TwitterFollowIDs> gettwitterfollowids(@Query("user_id") String userID);

    @GET("/1.1/friends/ids.json")
    Call<ResponseBody> gettwitterfriendids(@Query("user_id") String userID);

    /**
     * Pages with a cursor. The caller passes the cursor returned by the previous page.
     */
    @GET("/1.1/followers/list.json")
    Call<TwitterFollowList> gettwitterfollowlist(@Query("user_id") String userID,@Query("cursor") long cursor);

    @FormUrlEncoded
    @POST("/1.1/direct_messages/new.json")
    Call<ResponseBody> posttwittermsg(@Field("text") String msg,@Field("user_id") String userID);

    /**
     * Sends screen_name in the form body and follow in the URL. If follow is null, Retrofit leaves
     * that query parameter out.
     */
    @FormUrlEncoded
    @POST("/1.1/friendships/create.json")
    Call<ResponseBody> posttwitterfollow(@Field("screen_name") String screen_name,@Query("follow") Boolean follow);
}
