/*
 * Declares user endpoints: profile lookups in three variants, tokens, fan profiles, top
 * contributors, security codes, activation, push tokens, contacts, user search, a counter and
 * push-token checks. Each profile path has a typed method and a "test" twin returning the raw
 * body.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.FansInfoBean;
import com.zenrafen.live.coco.model.bean.PayLoad;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.bean.SearchUserList;
import com.zenrafen.live.coco.model.bean.SecurityCodeBean;
import com.zenrafen.live.coco.model.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UserInfoApiService {


    /**
     * Returns the parsed bean, while testUserInfo below hits the same path and leaves the unparsed
     * body for the caller to read and close.
     */
    @FormUrlEncoded
    @POST("getUserInfo")
    Call<UserInfoBean> getUserInfo(@Field("username") String username, @Field("username2") String username2,@Field("hs2") String hs2);
    @FormUrlEncoded
    @POST("getUserInfo")
    Call<ResponseBody> testUserInfo(@Field("username") String username, @Field("username2") String username2,@Field("hs2") String hs2);

    /**
     * Same inputs as getUserInfo, sent to the "_3" path, with its own raw-body twin.
     */
    @FormUrlEncoded
    @POST("getUserInfo_3")
    Call<UserInfoBean> getUserInfo3(@Field("username") String username, @Field("username2") String username2,@Field("hs2") String hs2);
    @FormUrlEncoded
    @POST("getUserInfo_3")
    Call<ResponseBody> testUserInfo3(@Field("username") String username, @Field("username2") String username2,@Field("hs2") String hs2);

    /**
     * Sends only one username, with no second user.
     */
    @FormUrlEncoded
    @POST("getUserInfo_2")
    Call<UserInfoBean> getUserInfo2(@Field("username") String username,@Field("hs2") String hs2);
    @FormUrlEncoded
    @POST("getUserInfo_2")
    Call<ResponseBody> testUserInfo2(@Field("username") String username,@Field("hs2") String hs2);


    /**
     * Returns a generic CommonBean, so the caller reads the token fields from it.
     */
    @FormUrlEncoded
    @POST("getTokens")
    Call<CommonBean> getTokens(@Field("username") String username,@Field("hs2") String hs2);

    /**
     * Every map entry becomes a form field through its toString value. A null value makes Retrofit
     * throw when the request is built, and the caller must include hs2 in the map.
     */
    @FormUrlEncoded
    @POST("getUserProfile_detail")
    Call<List<FansInfoBean>> getUserProfileDetail(@FieldMap Map<String, Object> params);

    /**
     * Parses the response as a JSON array into an ArrayList.
     */
    @FormUrlEncoded
    @POST("topContributer")
    Call<ArrayList<FansInfoBean>> getTopContributer(@Field("username") String username,@Field("username2") String username2,@Field("hs2") String hs2);

    /**
     * Sends a hash field next to hs2.
     */
    @FormUrlEncoded
    @POST("getCode")
    Call<SecurityCodeBean> getSecurityCode(@Field("username") String username,@Field("hash") String hash ,@Field("hs2") String hs2);


    //激活用户的接口信息
    @FormUrlEncoded
    @POST("uactivity")
    Call<ResultStatus> activeUser(@FieldMap Map<String,String> params ,@Field("hs2") String hs2);

    /**
     * 更新PUSH TOKEN接口
     */
    @FormUrlEncoded
    @POST("update/pushtoken")
    Call<ResultStatus> pushToken(@Field("username") String username,@Field("pt") String pt ,@Field("hs2") String hs2,@Field("platform") String platform);

    /**
     * 保存contacts接口
     */

    @FormUrlEncoded
    @POST("saveContacts")
    Call<ResultStatus> saveContacts(@Field("username") String username, @Field("contacts") String contacts,@Field("hs2") String hs2);

    /**
     * A GET, so the query, sig and user ID travel in the URL rather than a form body.
     */
    @GET("search-users")
    Call<SearchUserList> searchUsers(@Query("q")String query ,@Query("sig") String sign, @Query("u") String user_id,  @Query("hs2") String hs2);

    /**
     * 从服务器端获取记数
     */
    @GET("rc/cnt-1")
    Call<ResponseBody> recoderRongCount();

    /**
     * 检查push token接口
     */
   @FormUrlEncoded
   @POST("checkPushToken")
    Call<PayLoad> checkPush(@Field("username") String username, @Field("hs2") String hs2);
}
