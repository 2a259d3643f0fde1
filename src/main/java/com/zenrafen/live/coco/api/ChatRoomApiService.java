/*
 * Declares Retrofit posts for room gifts, combo gifts, likes and screenshot sharing, each built
 * from a field map the caller supplies.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.model.bean.SendGiftBean;

import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChatRoomApiService {

    /**
     * The leading slash makes this path resolve from the server root and ignore any path in the
     * base url. sendHeart does the same.
     */
    @FormUrlEncoded
    @POST("/sendGift")
    Call<SendGiftBean> sendGift(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded
    @POST("sendGift_combo")
    Call<SendGiftBean> sendGiftComBo(@FieldMap Map<String, String> paramsMap);


    @FormUrlEncoded
    @POST("/like")
    Call<ResponseBody> sendHeart(@FieldMap Map<String, String> paramsMap, @Field("hs2") String hs2);

    @FormUrlEncoded
    @POST("shareLiveRoom")
    Call<JSONObject> sendScreenshort(@FieldMap Map<String, String> paramsMap);
}
