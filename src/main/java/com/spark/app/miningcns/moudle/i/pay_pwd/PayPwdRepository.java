/*
 * Sends pay-password requests through a Retrofit DealPasswordApi and turns each JSON response into
 * one ResultCallback call. Both methods build the same chain: the lifecycle transformer is
 * applied, the request runs on the IO scheduler, and results are observed on the Android main
 * thread, so the callbacks can update views. A response with code 0 counts as success. Any other
 * code is passed on with the server's message. Errors while reading or parsing the body are
 * reported as code 1.
 */
package com.spark.app.miningcns.moudle.i.pay_pwd;

import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.DealPasswordApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.IOException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPwdRepository {
    /**
     * Sets the first pay password through activateAccount. On success the callback receives the
     * string at data.wallet.CNSaddress.
     */
    public void setPayPwd(String payPassword, final ResultCallback<String> callback, LifecycleTransformer lifecycleProvider) {
        RetrofitClient.create(DealPasswordApi.class)
                .activateAccount(payPassword)
                .compose(lifecycleProvider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    public void handleResponse(ResponseBody body) {
                        try {
                            JSONObject res = new JSONObject(body.string());
                            // Example: {"code":0,"data":{"wallet":{"CNSaddress":"X"}}} gives
                            // onSuccess("X"). If any of those keys is missing, a JSONException is
                            // thrown and the caller gets onFailure(1, "jsone").
                            if(res.getInt("code") == 0) {
                                callback.onSuccess(res.getJSONObject("data").getJSONObject("wallet").getString("CNSaddress"));
                            } else {
                                // Example: {"code":5,"message":"m"} gives onFailure(5, "m"). A
                                // nonzero code without a message key throws and falls to the
                                // JSONException branch.
                                callback.onFailure(res.getInt("code"), res.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Both local errors use code 1 and differ only in the message, so a
                            // caller can tell them apart only by the text.
                            callback.onFailure(1,"ioe");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1,"jsone");
                        }
                    }

                    // each emitted item is a raw response body
                    @Override
                    public void onNext(Object o) {
                        // The cast assumes every emitted item is a ResponseBody. All parsing and
                        // all callback calls happen in handleResponse.
                        handleResponse((ResponseBody) o);
                    }
                });
    }

    /**
     * Changes the pay password through changeDealPassword. Only code and message are read from the
     * response. Success carries a fixed string rather than response data.
     */
    public void resetPayPwd(String oldPwd, String newPwd, final ResultCallback<String> callback, LifecycleTransformer lifecycleProvider) {
        RetrofitClient.create(DealPasswordApi.class)
                .changeDealPassword(oldPwd, newPwd)
                .compose(lifecycleProvider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    public void handleResponse(ResponseBody body) {
                        try {
                            JSONObject res = new JSONObject(body.string());
                            // Same rule as setPayPwd: code 0 means success, and anything else is
                            // forwarded with the server message.
                            if(res.getInt("code") == 0) {
                                callback.onSuccess("修改支付密码成功");
                            } else {
                                callback.onFailure(res.getInt("code"), res.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1,"ioe");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1,"jsone");
                        }
                    }

                    // each emitted item is a raw response body
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }
                });
    }
}
