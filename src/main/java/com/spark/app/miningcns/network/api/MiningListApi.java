/*
 * Fetches the mining machine list through a POST with no parameters.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.POST;

public interface MiningListApi {

    //获取矿机列表
    @POST("/app/uc/mining/list")
    Observable<ResponseBody> getMiningList();
}
