package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 资产配置
 */
public interface AssetApi {

    // 获取资产配置
    @GET("/app/asset/config")
    Observable<ResponseBody> getAssetConfig(@Query("type") int type);

    // 公告
    @GET("/app/announcement/{status}")
    Observable<ResponseBody> getAnnouncements(@Path("status") int status);
}
