/*
 * Logs in through a POST whose parameter map is sent as query-string pairs, not as a form body.
 */
package com.spark.app.miningcns.network.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LoginApi {

    // 登录
    @POST("/app/uc/login")
    Observable<ResponseBody> login(@QueryMap Map<String, Object> params);
}
