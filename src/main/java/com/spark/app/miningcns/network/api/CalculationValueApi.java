/*
 * Posts a valueEnum form field to fetch a value and returns the unparsed response as an
 * Observable.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CalculationValueApi {

    //获取价值
    @FormUrlEncoded
    @POST("/app/calculation/get-value")
    Observable<ResponseBody> getValue(@Field("valueEnum") String valueEnum);
}
