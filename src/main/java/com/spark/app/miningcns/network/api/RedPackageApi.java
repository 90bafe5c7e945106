/*
 * Sends a red packet with an arbitrary map of form fields, or receives one by its record id, both
 * as form-encoded POSTs.
 */
package com.spark.app.miningcns.network.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RedPackageApi {

    // 发红包
    @FormUrlEncoded
    @POST("/app/red-package/send")
    Observable<ResponseBody> sendRedPackage(@FieldMap Map<String, Object> params);

    // 收红包
    @FormUrlEncoded
    @POST("/app/red-package/receive")
    Observable<ResponseBody> receiveRedPackage(@Field("recordId") long recordId);
}
