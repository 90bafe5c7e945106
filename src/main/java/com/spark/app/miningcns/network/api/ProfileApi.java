/*
 * Reads the member profile with a GET and updates it with a POST that carries the changed fields
 * as query parameters.
 */
package com.spark.app.miningcns.network.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ProfileApi {

    // 获取个人信息
    @GET("/app/uc/member-info")
    Observable<ResponseBody> getMemberInfo();

    // 修改个人信息
    @POST("/app/uc/update-profile")
    Observable<ResponseBody> updateProfile(@QueryMap Map<String, Object> param);
}
