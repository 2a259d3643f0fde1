package com.zenrafen.live.coco.api;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface FileLoadApiService {

    /** @Part MultipartBody.Part 是Retrofit2.0 upload文件的注解.
     * @Part("description") 是Retrofit2.0 upload文件的参数的注解
     *   任意类型的 "RequestBody" 都可用于传参  RequestBody.create(MediaType.parse("text/plain"), description)
     *     其中"text/plain" 要与  任意类型的 "RequestBody" 媒体类型相匹配
    * */
    @Multipart
    @POST("upload")
    Call<ResponseBody> uploadFile(@Part("description") RequestBody description,
                                  @Part MultipartBody.Part file);




    /**
     * 注意其中下载的URL是通过 @Url 单独设置的，而不是在其他地方拼接的，
     * 所以这就相当于，在Retrofit中你可以完整的配置一个URL。
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
