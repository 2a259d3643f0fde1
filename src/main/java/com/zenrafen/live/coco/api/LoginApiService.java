/*
 * Declares the Retrofit endpoints for login, sign-up, profile editing, invite and earn-credit
 * data, saving a phone number and sharing videos to chat. Most return a Call, which sends nothing
 * until it is executed or enqueued; multiGet alone returns an RxJava 1 Observable. Paths starting
 * with "/" resolve from the host root, and the rest resolve relative to the base URL. The two
 * login overloads share one path: one takes a field map, the other ten positional String arguments
 * whose order must match the form fields. postjson sends a JSON body with fixed Content-Type and
 * Accept headers instead of form fields.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.EarnCreditBean;
import com.zenrafen.live.coco.model.bean.EarnCreditMenu;
import com.zenrafen.live.coco.model.bean.NumInsertBean;
import com.zenrafen.live.coco.model.bean.ProfileInviteBean;
import com.zenrafen.live.coco.model.bean.TokenBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * description: 登录和注册api请求
 */
public interface LoginApiService {

    //网络请求
    @GET("rc/v2")
    Observable<TokenBean> multiGet(
            @Query("userId") String userId,
            @Query("name") String mark,
            @Query("uuid") String uuid);


    /**
     * <p> 赚取积分
     */
    @FormUrlEncoded
    @POST("/earnCredit")
    Call<EarnCreditBean> postrate(@FieldMap Map<String, String> param);

    /**
     * Posts the same field map to the same login path as login, but returns the raw ResponseBody
     * instead of a parsed UserLoginBean, so the caller reads and closes the body itself.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> loginTest(@FieldMap Map<String, String> param);

    /**
     * <p> 登录接口
     */
    @FormUrlEncoded
    @POST("login")
    Call<UserLoginBean> login(@FieldMap Map<String, String> param);

    /**
     * <p> 登录接口
     */
    @FormUrlEncoded
    @POST("login")
    Call<UserLoginBean> login(@Field("usertype") String usertype,
                              @Field("username") String username,
                              @Field("password") String pwd,
                              @Field("deviceIdfa") String deviceIdfa,
                              @Field("deviceUuid") String deviceUuid,
                              @Field("version") String version,
                              @Field("uuid") String uuid,
                              @Field("platform") String platform,
                              @Field("var1") String var1,
                              @Field("var2") String var2);
    /**
     * <p> 获取邀请信息
     */
    @FormUrlEncoded
    @POST("getInviteInfo")
    Call<ProfileInviteBean> getInviteInfo(@Field("username") String id, @Field("hs2") String hs);

    /**
     * <p> 保存手机号
     *
     * @param number   手机号
     * @param usrId    用户ID
     */
    @FormUrlEncoded
    @POST("saveSelfMobile")
    Call<NumInsertBean> saveSelfMobile(@Field("username") String usrId, @Field("mobile") String number);

    /**
     * <p> 注册接口
     */
    @FormUrlEncoded
    @POST("signup")
    Call<UserLoginBean> signUp(@FieldMap Map<String, String> param);

    /**
     * <p> 编辑资料
     */
    @FormUrlEncoded
    @POST("editProfile")
    Call<UserLoginBean> editProfile(@FieldMap Map<String, String> param);

    /**
     * <p> 获取赚取积分菜单
     */
    @FormUrlEncoded
    @POST("getEarnCreditMenu")
    Call<EarnCreditMenu> getEarnCreditMenu(@Field("username") String userId, @Field("hs2") String hs);

    /**
     * <p> 接口: 创建长视频后分享到聊天
     */
    @GET("/socket_redis/sendVideoMess")
    Call<NumInsertBean> videoShare(@Query("v") String videoUrl, @Query("s") String share,
                                   @Query("u") String userId, @Query("hs2") String hs2);

    /**
     * <p> 接口: 创建短视频后分享到聊天
     */
    @GET("/socket_redis/sendVideoMess2")
    Call<NumInsertBean> longVideoShare(@Query("s") String share, @Query("u") String userId,
                               @Query("t") String time, @Query("hs2") String hs2);

    /**
     * 若 RequestBody（MediaType.parse("application/json; charset=utf-8") , body）,则修饰符改为 @Body
     * 注意 Json参数必须是以键值对形式,json头部加上Content-Type: application/json.
     */
    @Headers({"Content-Type: application/json","Accept: application/json"})//需要添加头
    @POST("postJson")
    Call<ResponseBody> postjson(@Body RequestBody body);

}
