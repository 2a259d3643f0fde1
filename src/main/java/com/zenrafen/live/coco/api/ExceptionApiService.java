/*
 * Posts an exception string as a single form field to getException and parses the reply as a
 * JSONObject.
 */
package com.zenrafen.live.coco.api;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ExceptionApiService {

    @FormUrlEncoded
    @POST("getException")
    Call<JSONObject> getException(@Field("exception") String exception );
}
