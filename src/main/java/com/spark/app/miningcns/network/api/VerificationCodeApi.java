/*
 * Requests verification codes by phone or by email, each call posting one form field.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VerificationCodeApi {

    @FormUrlEncoded
    @POST("/mobile/code")
    Observable<ResponseBody> sendMobileCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("/email/code")
    Observable<ResponseBody> sendEmailCode(@Field("email") String email);

    /**
     * The update variants take the same single field but post to separate update paths.
     */
    @FormUrlEncoded
    @POST("/mobile/update/code")
    Observable<ResponseBody> sendMobileUpdateCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("/email/update/code")
    Observable<ResponseBody> sendEmailUpdateCode(@Field("email") String email);
}
