/*
 * Builds the shared HTTP stack for the API services. One OkHttpClient is made when the class
 * loads, with header, parameter and logging interceptors, 20-second timeouts, retry on connection
 * failure, and SSL settings loaded from a raw keystore resource. Two Retrofit builders share one
 * base URL: one has the RxJava adapter and Gson, and the other has a custom JSON converter. Each
 * create method attaches the shared client, builds a fresh Retrofit and returns a service proxy.
 */
package com.zenrafen.live.coco.api;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.json.JsonConverterFactory;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.utils.HeaderInterceptor;
import com.zenrafen.live.coco.utils.HttpsUtils;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParameterInterceptor;
import com.zenrafen.live.coco.utils.UrlUtil;
import com.twitter.sdk.android.core.TwitterApiClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator extends TwitterApiClient {

    public static OkHttpClient okHttpClient;
    private static HttpLoggingInterceptor loggingInterceptor;
    private static String keyStorePassword = "<keystore-password>";
    private static String keyAlias  = "cake";
    /**
     * Static fields and blocks run in textual order, so this must stay above the static block that
     * reads sslParams. The app context must be ready before the class is first used.
     */
    private static HttpsUtils.SSLParams sslParams  = HttpsUtils.getSslParams(App.getAppContext(),R.raw.tgcolive,keyStorePassword,keyAlias);
    private static Retrofit.Builder rxRetrofitBuilder;
    private static Retrofit.Builder jsonRetrofitBuilder;

    static {
         // Interceptors run in the order they are added, so the logger sees each request after the
         // header and parameter interceptors have changed it.
         okHttpClient = new OkHttpClient.Builder()
                 .addInterceptor(new HeaderInterceptor())
                 .addInterceptor(new ParameterInterceptor())
                 .addInterceptor(getLoggingInterceptor())
                 .retryOnConnectionFailure(true)
                 .connectTimeout(20, TimeUnit.SECONDS)
                 .readTimeout(20, TimeUnit.SECONDS)
                 .writeTimeout(20, TimeUnit.SECONDS)
                 .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager)
                 .build();
    }

    static{
        rxRetrofitBuilder = new Retrofit.Builder()
                .baseUrl(UrlUtil.local("https://www.api.example/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create());

        // This builder has no call adapter, so only Call-returning methods work on services it
        // creates.
        jsonRetrofitBuilder = new Retrofit.Builder()
                .baseUrl(UrlUtil.local("https://www.api.example/"))
                .addConverterFactory(JsonConverterFactory.create());


    }

    // 获取日志拦截器
    public static HttpLoggingInterceptor getLoggingInterceptor() {
        // The interceptor is made lazily, at most once, under the class lock, and the second null
        // check stops a second instance.
        if (loggingInterceptor == null) {
            synchronized (ServiceGenerator.class) {
                if (loggingInterceptor == null) {
                    loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String message) {
                            // 由日志拦截器统一打印
                            Mlog.logInfo(message);
                        }
                    });
                }
            }
        }
        // Runs on every call, so each caller resets the level to BODY, which logs full request and
        // response bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

   // 创建Rx的retrofit
    public static  <T> T createRxService(Class<T> serviceClass) {
        // Builds a new Retrofit on each call. Setting the same client again on the shared builder
        // leaves it unchanged, so repeated calls give the same setup.
        return rxRetrofitBuilder.client(okHttpClient).build().create(serviceClass);
    }

    //创建Json retrofits
  public static <T> T createJsonService(Class<T> serviceClass) {
    return jsonRetrofitBuilder.client(okHttpClient).build().create(serviceClass);
   }


}
