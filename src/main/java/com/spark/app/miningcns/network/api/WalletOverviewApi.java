/*
 * Fetches the wallet overview through a POST with no parameters.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.POST;

public interface WalletOverviewApi {

    // 获取钱包总览信息
    @POST("/app/uc/wallet/overview")
    Observable<ResponseBody> getWalletOverview();
}
