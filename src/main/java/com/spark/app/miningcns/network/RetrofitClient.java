/*
 * Builds one OkHttp client when the class loads and returns Retrofit service proxies that use it,
 * with RxJava2 call adapters and Gson conversion against BuildConfig.API_URL. Each request passes
 * through a logger that records bodies only in debug builds, a Stetho network interceptor and a
 * token interceptor. Connect, read and write timeouts are all 300 seconds.
 */
package com.spark.app.miningcns.network;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.spark.app.miningcns.BuildConfig;
import com.spark.app.miningcns.util.AppUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static OkHttpClient client;

    static {
        // Runs once at class load, so client is already built before any call to create.
        initClient();
    }

    public static <T> T create(Class<T> service) {

        // A new Retrofit instance is built on every call; only the OkHttp client beneath it is
        // shared.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BuildConfig.API_URL)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit.create(service);
    }

    private static void initClient() {
        HttpLoggingInterceptor log = new HttpLoggingInterceptor();
        // 请求与响应中含有密码和token，只在调试版本中记录
        log.setLevel(BuildConfig.DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        if (client == null) {
            synchronized (RetrofitClient.class) {
                if (client == null) {
                    // Application interceptors run in the order they are added, so the logger sees
                    // each request before TokenInterceptor sets the token header.
                    client = new OkHttpClient.Builder().addInterceptor(log).addNetworkInterceptor(new StethoInterceptor())
                            .retryOnConnectionFailure(true).connectTimeout(300, TimeUnit.SECONDS)
                            .writeTimeout(300, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS)
                            .addInterceptor(new TokenInterceptor())
                            .build();
                }
            }
        }
    }

    // 设置token
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();
            // Removing the header first leaves exactly one x-auth-token even if the caller already
            // set one. With no saved token, the header is sent as an empty string.
            Request request = original.newBuilder()
                    .removeHeader("x-auth-token")
                    .addHeader("x-auth-token", AppUtils.getPreferences().getString("token", ""))
                    .build();
            return chain.proceed(request);
        }
    }

}
