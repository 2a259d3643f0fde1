package com.zenrafen.live.coco.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Marks every API request with the client's platform and app version as headers.
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("platform", ParamUtil.platform)
                .header("version", ParamUtil.version)
                .build();
        return chain.proceed(request);
    }
}
