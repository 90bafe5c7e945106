/*
 * Sends the reset-password call through the PasswordApi Retrofit service and turns the raw JSON
 * body into ResultCallback outcomes. The lifecycle transformer is composed in first. The request
 * runs on the io scheduler, and results are delivered on the Android main thread, so callbacks may
 * touch views. A "code" of 0 counts as success; any other code is reported together with the
 * body's "message".
 */
package com.spark.app.miningcns.moudle.common.pwd;

import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.PasswordApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重设密码
 */
public class ResetPwdRequest {
    public void requestResetPassword(String mailPhone, String newPassword, String verCode, int method, final ResultCallback callback, LifecycleTransformer lifecycleProvider) {
        Observable<ResponseBody> observable = RetrofitClient.create(PasswordApi.class)
                .resetPassword(mailPhone, newPassword, verCode, method);
        // The callback is also given to ResponseObserver, which receives transport errors that
        // never reach onNext.
        observable.compose(lifecycleProvider).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>(callback) {

                    @Override
                    public void onNext(ResponseBody response) {
                        // A body that is not valid JSON, or lacks "code" or "message", reports
                        // code 1 with "jsone". A body that cannot be read reports code 1 with an
                        // empty message.
                        try {
                            // An OkHttp ResponseBody can be consumed only once, so the text is
                            // read into a single JSONObject and not read again.
                            JSONObject jsonObject = new JSONObject(response.string());
                            if (jsonObject.getInt("code") == 0) {

                                callback.onSuccess("");
                            } else {

                                // For example, {"code":5,"message":"x"} yields onFailure(5, "x").
                                // A failure body without "message" throws here and lands in the
                                // JSONException branch.
                                callback.onFailure(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                            callback.onFailure(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "");
                        }

                    }
                });
    }
}
