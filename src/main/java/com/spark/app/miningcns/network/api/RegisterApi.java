/*
 * Registers an account by mobile number or by email, each sending its parameter map as query
 * parameters on a POST.
 */
package com.spark.app.miningcns.network.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface RegisterApi {

    // 1, 手机注册
    @POST("/app/uc/mobile/register")
    Observable<ResponseBody> registerByMobile(@QueryMap Map<String, Object> params);

    // 2, 邮箱注册
    @POST("/app/uc/email/register")
    Observable<ResponseBody> registerByEmail(@QueryMap Map<String, Object> params);

}
