/*
 * Submits a real-name verification application, sending every map entry as a query parameter.
 */
package com.spark.app.miningcns.network.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RealNameApi {

    // 实名认证
    @POST("/app/uc/realNameApplication")
    Observable<ResponseBody> submitRealName(@QueryMap Map<String, Object> params);
}
