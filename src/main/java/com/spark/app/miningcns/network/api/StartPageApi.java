/*
 * Fetches start-page data using a query fixed in the annotation, or fetches whatever URL the
 * caller passes.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface StartPageApi {

    // 获取开机画面
    @GET("/app/startpage?dviceCode=2")
    Observable<ResponseBody> getStartPage();

    @GET
    Observable<ResponseBody> getByUrl(@Url String url);
}
