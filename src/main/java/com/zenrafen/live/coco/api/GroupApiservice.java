/*
 * Declares the Retrofit endpoints for group chats: creating, renaming, leaving and managing a
 * group and its members, sharing images and videos, group live sessions, loot boxes, gifts and
 * gift rankings. Every method returns an RxJava 1 Observable, so the Retrofit instance needs an
 * RxJava call adapter, and a request is sent only when subscribed. Paths starting with "/rc/"
 * resolve from the host root and ignore any path in the base URL. playVideo, the gift methods and
 * list-group-watch resolve relative to the base URL. The /rc/ calls send everything as query
 * parameters, while the relative POSTs send form fields.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.CreatGroupBean;
import com.zenrafen.live.coco.model.bean.GroupUserInfo;
import com.zenrafen.live.coco.model.bean.LiveWatchingBean;
import com.zenrafen.live.coco.model.bean.MessReceiveGiftBean;
import com.zenrafen.live.coco.model.bean.MessSendGiftBean;
import com.zenrafen.live.coco.model.bean.PlayVideoBean;
import com.zenrafen.live.coco.model.bean.SendGiftBean;
import com.zenrafen.live.coco.model.bean.UserInforsGroup;
import com.zenrafen.live.coco.module.message.bean.GroupGiftRankingBean;
import com.zenrafen.live.coco.module.message.bean.GroupOneInfor;
import com.zenrafen.live.coco.module.message.bean.GroupVideoImgBean;
import com.zenrafen.live.coco.module.message.bean.LootBoxResultBean;
import com.zenrafen.live.coco.module.message.bean.SendVideoGift;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Methods returning ResponseBody hand the subscriber the raw, unparsed body, which it reads and
 * closes itself; the other methods rely on the converter to build the typed bean.
 */
public interface GroupApiservice {


    /**
     * Fetches the groups for username as UserInforsGroup; like every /rc/ call, it resolves from
     * the host root rather than the base URL's path.
     */
    @GET("/rc/getRcGroup")
    Observable<UserInforsGroup> getRcGroup(@Query("username") String username, @Query("hs2") String hs2);

    // createRcGroup 创建群
    @GET("/rc/createRcGroup")
    Observable<CreatGroupBean> creatRCGroup(@Query("username") String username,
                                            @Query("groupName") String groupName, @Query("hs2") String hs2);


    // createRcGroup2 创建群
    @GET("/rc/createRcGroup2")
    Observable<CreatGroupBean> creatRCGroup2(@Query("username") String username,
                                             @Query("groupName") String groupName, @Query("usernames") String usernames,
                                             @Query("icon") String icon,@Query("hs2") String hs2);

    //接口退出群
    @GET("/rc/quitRcGroup")
    Observable<ResponseBody> quitRcGroup(@Query("usernames") String usernames,
                                         @Query("username") String username, @Query("groupId") String groupId, @Query("hs2") String hs2);

    //接口移除群
    @GET("/rc/removeRcGroup")
    Observable<ResponseBody> removeRcGroup(@Query("username") String username,
                                           @Query("groupId") String groupId, @Query("hs2") String hs2);

    //添加群成员
    @GET("/rc/joinRcGroup")
    Observable<ResponseBody> joinRcGroup(@Query("username") String username,
                                         @Query("usernames") String usernames, @Query("groupId") String groupId, @Query("hs2") String hs2);

    @GET("/rc/setRcGroupName")
    Observable<ResponseBody> setRcGroupName(@Query("username") String username,
                                            @Query("groupId") String groupId, @Query("groupName") String groupName, @Query("hs2") String hs2);

    /**
     * Same shape as setRcGroupName, with the icon value in place of the name.
     */
    @GET("/rc/setRcGroupIcon")
    Observable<ResponseBody> setRcGroupIcon(@Query("username") String username,
                                            @Query("groupId") String groupId, @Query("icon") String icon, @Query("hs2") String hs2);

    //获取群成员信息
    @GET("/rc/getRcGroupUsers")
    Observable<GroupUserInfo> getRcGroupUsers( @Query("groupId") String groupId,
                                              @Query("username") String username, @Query("hs2") String hs2);

    @GET("/rc/getRcGroupOne")
    Observable<GroupOneInfor> getRcGroupOne(@Query("username") String username,
                                            @Query("groupId") String groupId, @Query("hs2") String hs2);

    /**
     * Media comes back one page at a time; the page number is sent under the lowercase query name
     * pageno.
     */
    @GET("/rc/getRcGroupMedia")
    Observable<GroupVideoImgBean> getRcGroupMedia(@Query("username") String username,
                                                  @Query("groupId") String groupId, @Query("pageno") int pageno, @Query("hs2") String hs2);


    /**
     * The url argument travels in the query string, so its slashes, colons and any query
     * characters are percent-encoded rather than read as part of the request path.
     */
    @GET("/rc/delRcGroupMedia")
    Observable<ResponseBody> delRcGroupMedia(@Query("username") String username,
                                             @Query("host") String host, @Query("groupId") String groupId, @Query("url") String url,  @Query("hs2") String hs2);


    //设置是否可添加群成员

    @GET("/rc/setRcGroupSetting-admin")
    Observable<ResponseBody> setRcGroupSettingCanAddUser(@Query("username") String username,
                                                         @Query("groupId") String groupId,  @Query("can_add") int can_add, @Query("hs2") String hs2);


    //设置用户接收消息视频权限

    @GET("/rc/setRcGroupSetting-user")
    Observable<ResponseBody> setRcGroupSettingCanReceive(@Query("username") String username,
                                                         @Query("groupId") String groupId,   @Query("can_message") int can_message,
                                                         @Query("can_videochat") int can_videochat,  @Query("hs2") String hs2);

    //开启直播间
    @GET("/rc/startRcGroupLive")
    Observable<ResponseBody> startRcGroupLive(@Query("username") String username,
                                              @Query("groupId") String groupId,   @Query("sessionId") String sessionId,  @Query("hs2") String hs2);

    //发送图片
    @GET("/rc/sendRcGroupImg")
    Observable<ResponseBody> sendRcGroupImg(@Query("username") String username,
                                            @Query("groupId") String groupId,   @Query("img") String img, @Query("charge") String charge, @Query("hs2") String hs2);


    //发送视频
    @GET("/rc/sendRcGroupVideo")
    Observable<ResponseBody> sendRcGroupVideo(@Query("username") String username,
                                            @Query("groupId") String groupId,   @Query("video") String video,
                                              @Query("charge") String charge,  @Query("type") String type,
                                              @Query("hs2") String hs2);

    /**
     * amount and cut are ints and become decimal query values; the reply is returned unparsed.
     */
    @GET("/rc/sendLootBox")
    Observable<ResponseBody> sendLootBox(@Query("username") String username,
                                              @Query("message") String message, @Query("amount") int amount, @Query("cut") int cut,
                                              @Query("groupId") String groupId, @Query("hs2") String hs2);

    /**
     * Sends boxId together with groupId; listLootBoxInfo below sends boxId without a groupId, and
     * both replies map to LootBoxResultBean.
     */
    @GET("/rc/getLootBox")
    Observable<LootBoxResultBean> getLootBox(@Query("username") String username,
                                             @Query("boxId") String boxId, @Query("groupId") String groupId, @Query("hs2") String hs2);

    @GET("/rc/listLootBoxInfo")
    Observable<LootBoxResultBean> listLootBoxInfo(@Query("username") String username,
                                                 @Query("boxId") String boxId, @Query("hs2") String hs2);


    //结束直播间
    @GET("/rc/endRcGroupLive")
    Observable<ResponseBody> endRcGroupLive(@Query("username") String username,
                                              @Query("groupId") String groupId,   @Query("sessionId") String sessionId,  @Query("hs2") String hs2);

    /**
     * Takes the same username, groupId and sessionId parameters as startRcGroupLive and
     * endRcGroupLive.
     */
    @GET("/rc/beatRcGroupLive")
    Observable<ResponseBody> beatRcGroupLive(@Query("username") String username,
                                            @Query("groupId") String groupId,   @Query("sessionId") String sessionId,  @Query("hs2") String hs2);

    /**
     * Unlike the /rc/ calls, this is a form POST on a relative path, and the group field is
     * spelled groupID rather than groupId.
     */
    @FormUrlEncoded
    @POST("playVideo")
    Observable<PlayVideoBean> playVideo(@Field("username") String username, @Field("username_2") String username_2,
                                        @Field("videoUrl") String videoUrl, @Field("hash") String hash, @Field("type") String type,
                                        @Field("groupID") String groupID, @Field("hs2") String hs2);


    /**
     * amount is a String here, unlike sendLootBox's int amount, and the reply maps to
     * SendVideoGift.
     */
    @FormUrlEncoded
    @POST("sendGift")
    Observable<SendVideoGift> sendGift(@Field("roomno") String roomno, @Field("username") String username,
                                       @Field("username_2") String username_2, @Field("amount") String amount,
                                       @Field("hash") String hash, @Field("type") String type,
                                       @Field("groupID") String groupID, @Field("hs2") String hs2);

    /**
     * <p> 接口: 群直播间观众列表
     *
     * @param no       群ID
     * @param hs2      hs2
     */
    @GET("list-group-watch")
    Observable<LiveWatchingBean> list_group_watch(@Query("no") String no,@Query("hs2") String hs2);

    /**
     * Takes the same fields as sendGift except that combo replaces groupID, and the reply maps to
     * SendGiftBean instead of SendVideoGift.
     */
    @FormUrlEncoded
    @POST("sendGift_combo")
    Observable<SendGiftBean> sendGift_combo (@Field("roomno") String roomno, @Field("username") String username,
                                             @Field("username_2") String username_2, @Field("amount") String amount,
                                             @Field("hash") String hash, @Field("type") String type,
                                             @Field("combo") String combo, @Field("hs2") String hs2);
    /**
     * getRcGroupRank24 and getRcGroupRankAll send identical parameters and share
     * GroupGiftRankingBean; only the path decides which ranking comes back.
     */
    @GET("/rc/getRcGroupRank24")
    Observable<GroupGiftRankingBean> getRcGroupRank24(@Query("username") String username,
                                              @Query("groupId") String groupId, @Query("hs2") String hs2);


    @GET("/rc/getRcGroupRankAll")
    Observable<GroupGiftRankingBean> getRcGroupRankAll(@Query("username") String username,
                                                      @Query("groupId") String groupId, @Query("hs2") String hs2);



    /**
     * hash comes before amount here, the reverse of sendGift. Every field is a String, so swapped
     * arguments still compile and send the wrong values.
     */
    @FormUrlEncoded
    @POST("sendChatGift")
    Observable<MessSendGiftBean> sendChatGift(@Field("roomno") String roomno,
                                             @Field("username") String username,
                                             @Field("username_2") String username_2,
                                             @Field("hash") String hash,
                                             @Field("amount") String amount,
                                             @Field("type") String type,
                                             @Field("hs2") String hs2);

    /**
     * Posts to receiveChatGift with a uuid field, and with no amount or hash.
     */
    @FormUrlEncoded
    @POST("receiveChatGift")
    Observable<MessReceiveGiftBean> receiveMessGift(@Field("roomno") String roomno,
                             @Field("username") String username,
                             @Field("uuid") String uuid,
                             @Field("type") String type,
                             @Field("hs2") String hs2);


}
