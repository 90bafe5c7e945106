/*
 * Binds an account through a POST whose parameter map goes into the query string rather than the
 * body.
 */
package com.spark.app.miningcns.network.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface BindApi {

    // 绑定账号
    @POST("/app/uc/bind")
    Observable<ResponseBody> bindAccount(@QueryMap Map<String, Object> params);
}
