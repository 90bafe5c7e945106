/*
 * Wraps the two red packet requests. Each builds a RedPackageApi call through RetrofitClient, runs
 * it on the io scheduler and delivers on the Android main thread, then reads the raw ResponseBody
 * as JSON. Code 0 passes the data field's value to onSuccess, and any other code goes to onError
 * with the server's message. Only onNext is overridden; other stream events are left to
 * ResponseObserver, which gets the same callback.
 */
package com.spark.app.miningcns.moudle.address_list.red_packet;

import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.RedPackageApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发红包、收红包。code 为 0 表示成功，其余把 code 和 message 交给 onError。
 */
public class RedPacketModel {

    /**
     * 发红包，成功时回调红包记录的 id（data.recordId）
     */
    public void sendRedPackage(String targetId, String amount, String count, ResultCallback<Long> callback, LifecycleTransformer lifecycle) {
        // Amount and count go in as the strings they arrived as, unconverted.
        Map<String, Object> params = new HashMap<>();
        params.put("targetId", targetId);
        params.put("amount", amount);
        params.put("count", count);
        RetrofitClient.create(RedPackageApi.class)
                .sendRedPackage(params)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object result) {
                        try {
                            // string() reads the whole body and can be called only once, so its
                            // text is kept in jsonObject, and a read failure lands in the
                            // IOException branch.
                            JSONObject jsonObject = new JSONObject(((ResponseBody) result).string());
                            if (jsonObject.getInt("code") == 0) {
                                // A reply with code 0 but no data object or recordId throws
                                // JSONException and ends as an error.
                                callback.onSuccess(jsonObject.getJSONObject("data").getLong("recordId"));
                            } else {
                                callback.onError(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Both local failures report code 1: parse errors with the text jsone,
                            // read errors with an empty message.
                            callback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(1, "");
                        }
                    }
                });
    }

    /**
     * 领红包，成功时回调领到的金额（data.amount）
     */
    public void receiveRedPackage(long recordId, ResultCallback<String> callback) {
        // Runs without a lifecycle transformer, so the request completes and calls back even after
        // the caller goes away.
        RetrofitClient.create(RedPackageApi.class)
                .receiveRedPackage(recordId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object result) {
                        try {
                            JSONObject jsonObject = new JSONObject(((ResponseBody) result).string());
                            if (jsonObject.getInt("code") == 0) {
                                callback.onSuccess(jsonObject.getJSONObject("data").getString("amount"));
                            } else {
                                callback.onError(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(1, "");
                        }
                    }
                });
    }
}
