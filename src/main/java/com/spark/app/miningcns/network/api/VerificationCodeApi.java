package com.spark.app.miningcns.network.api;

import io.reactivex.k;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sign-up codes and update codes use separate endpoints. Each posts a single form field, phone or
 * email.
 */
public interface VerificationCodeApi {

    @FormUrlEncoded
    @POST("/mobile/code")
    k<ResponseBody> sendMobileCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("/email/code")
    k<ResponseBody> sendEmailCode(@Field("email") String email);

    @FormUrlEncoded
    @POST("/mobile/update/code")
    k<ResponseBody> sendMobileUpdateCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("/email/update/code")
    k<ResponseBody> sendEmailUpdateCode(@Field("email") String email);
}
