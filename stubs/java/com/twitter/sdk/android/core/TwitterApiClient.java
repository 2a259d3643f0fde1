// Stand-in for the Twitter Kit's REST client: builds the API services, whose calls fail because this stand-in reaches no Twitter server.
package com.twitter.sdk.android.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {
    private final TwitterSession session;

    public TwitterApiClient() {
        this(null);
    }

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    protected <T> T getService(Class<T> serviceClass) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                throw new IOException("The Twitter API is not reachable from this stand-in");
            }
        }).build();
        return new Retrofit.Builder()
                .baseUrl("https://api.twitter.com/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(serviceClass);
    }
}
