package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 上传
 */
public interface UploadApi {

    //Base64上传
    @FormUrlEncoded
    @POST("/upload/oss/base64")
    Observable<ResponseBody> uploadBase64(@Field("base64Data") String base64Data);
}
