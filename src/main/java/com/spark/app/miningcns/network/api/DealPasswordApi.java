/*
 * Activates an account with a trading password or changes that password, both as form POSTs. Their
 * paths have no leading slash, so they resolve relative to the base URL's path.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DealPasswordApi {

    // 激活
    @FormUrlEncoded
    @POST("app/uc/active-account")
    Observable<ResponseBody> activateAccount(@Field("dealPassword") String dealPassword);

    //修改交易密码
    @FormUrlEncoded
    @POST("app/uc/change-deal-password")
    Observable<ResponseBody> changeDealPassword(@Field("password") String password, @Field("dealPassword") String dealPassword);
}
