/*
 * Sends phone and email verification codes and submits account binding through Retrofit. Each
 * request runs on the IO scheduler and delivers its result on the Android main thread. Every
 * response body is parsed as JSON: a "code" of 0 means success, and any other code is passed on
 * with the server's "message". A failure to read the body becomes error code 1 with an empty
 * message, and malformed JSON becomes code 1 with "jsone". BindPresenter supplies the callbacks
 * and the lifecycle transformer.
 */
package com.spark.app.miningcns.moudle.i.bind;

import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.BindApi;
import com.spark.app.miningcns.network.api.VerificationCodeApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BindModel {

    public void sendPhoneCode(String accountNo, ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        // The account number goes straight to sendMobileUpdateCode; on success the callback
        // receives an empty string, not the response body.
        RetrofitClient.create(VerificationCodeApi.class).sendMobileUpdateCode(accountNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver(callback) {
            @Override
            public void onNext(Object o) {
                // The cast assumes the API method emits ResponseBody items; handleResponse does
                // all of the interpreting.
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody response) {
                try {
                    JSONObject object=new JSONObject(response.string());
                    int code=object.getInt("code");
                    if (code==0){
                        callback.onSuccess("");

                    }else {
                        // Any non-zero code, negative ones included, counts as failure and is
                        // passed on unchanged with "message"; if "message" is missing, getString
                        // throws and the caller gets code 1 with "jsone" instead.
                        callback.onError(object.getInt("code"),object.getString("message"));
                    }
                } catch (IOException e) {
                    callback.onError(1,"");
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(1,"jsone");
                }
            }
        });
    }

    /**
     * The request map sends the keys "mobilePhone", "codes" and "email"; a null argument is stored
     * in the HashMap as-is.
     */
    public void bindAccount(String mobile, String code, String email, ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        Map<String, Object> map = new HashMap<>();
        map.put("mobilePhone", mobile);
        map.put("codes", code);
        map.put("email", email);
        // compose(lifecycle) applies the caller's RxLifecycle transformer to this request chain,
        // which ties the request to the screen's lifecycle.
        RetrofitClient.create(BindApi.class).bindAccount(map).compose(lifecycle).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver(callback) {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody response) {
                try {
                    // the body can only be read once
                    String body = response.string();
                    JSONObject object=new JSONObject(body);
                    int code=object.getInt("code");
                    if (code==0){
                        // Unlike the two code-sending methods, success hands back the full raw
                        // JSON text, so the caller can read whatever the server returned.
                        callback.onSuccess(body);

                    }else {
                        callback.onError(object.getInt("code"),object.getString("message"));
                    }
                } catch (IOException e) {
                    callback.onError(1,"");
                } catch (JSONException e) {
                    callback.onError(1,"jsone");
                }
            }
        });
    }

    /**
     * Works like sendPhoneCode but calls sendEmailUpdateCode with the email address; success also
     * yields an empty string.
     */
    public void sendEmailCode(String email, ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        RetrofitClient.create(VerificationCodeApi.class).sendEmailUpdateCode(email).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver(callback) {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody response) {
                try {
                    JSONObject object=new JSONObject(response.string());
                    int code=object.getInt("code");
                    if (code==0){
                        callback.onSuccess("");

                    }else {
                        callback.onError(object.getInt("code"),object.getString("message"));
                    }
                } catch (IOException e) {
                    callback.onError(1,"");
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(1,"jsone");
                }
            }
        });
    }
}
