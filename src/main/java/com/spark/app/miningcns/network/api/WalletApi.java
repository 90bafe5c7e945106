/*
 * Makes wallet payments and fetches transaction history, both POSTs carrying their parameter maps
 * as query-string pairs.
 */
package com.spark.app.miningcns.network.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface WalletApi {

    // 钱包操作
    @POST("/app/uc/wallet/pay")
    Observable<ResponseBody> payWallet(@QueryMap Map<String, Object> param);

    // 获取流水
    @POST("/app/uc/wallet/transaction")
    Observable<ResponseBody> getTransactions(@QueryMap Map<String, Object> params);
}
