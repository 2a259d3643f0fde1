package com.zenrafen.live.coco.utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the platform and app version as query parameters to every API request that lacks them.
 */
public class ParameterInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder url = request.url().newBuilder();
        if (request.url().queryParameter("platform") == null) {
            url.addQueryParameter("platform", ParamUtil.platform);
        }
        if (request.url().queryParameter("version") == null) {
            url.addQueryParameter("version", ParamUtil.version);
        }
        return chain.proceed(request.newBuilder().url(url.build()).build());
    }
}
