/*
 * Asks the server whether an update is needed, posting the platform code as a form field.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RevisionApi {

    //获取是否需要执行更新
    @FormUrlEncoded
    @POST("/app/revision")
    Observable<ResponseBody> getRevision(@Field("platform") int platform);
}
