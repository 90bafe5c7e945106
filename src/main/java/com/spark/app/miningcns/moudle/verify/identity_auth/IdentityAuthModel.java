/*
 * Sends identity data to the server over Retrofit: uploadImage posts one Base64 image, and
 * submitIdentity posts the name, the ID number and three image keys as a map. Both calls are bound
 * to the caller's lifecycle transformer and run on an IO thread. They read the raw response body
 * as JSON on the main thread, turning code 0 into onSuccess and any other code into onFailure with
 * the server's message. Parse and read failures are reported as onFailure with code 1.
 */
package com.spark.app.miningcns.moudle.verify.identity_auth;

import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.RealNameApi;
import com.spark.app.miningcns.network.api.UploadApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityAuthModel {

    public void uploadImage(String base64Str, final ResultCallback<String> callback,
                            com.trello.rxlifecycle2.LifecycleTransformer lifecycle) {

        // compose(lifecycle) ends the request when the bound lifecycle event fires, before any
        // callback reaches the view.
        RetrofitClient.create(UploadApi.class)
                .uploadBase64(base64Str)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>(callback) {

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        try {

                            // responseBody.string() reads the whole body once and can throw
                            // IOException, which is handled below.
                            JSONObject object = new JSONObject(responseBody.string());
                            // optInt returns 0 when code is missing or not a number, so such a
                            // body takes the success branch and passes on optString's value for
                            // data.
                            if (object.optInt("code") == 0) {
                                callback.onSuccess(object.optString("data"));
                            } else {
                                // getString throws when message is absent, so that case lands in
                                // the JSONException branch instead.
                                callback.onFailure(object.optInt("code"), object.getString("message"));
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


    public void submitIdentity(String realName, String idCard, String idCardFront,
                               String idCardBack, String handHeldIdCard,
                               final ResultCallback<String> callback, com.trello.rxlifecycle2.LifecycleTransformer lifecycle) {

        // These keys are the field names the submission request sends.
        Map<String, Object> identityInfo = new HashMap<>();
        identityInfo.put("realName", realName);
        identityInfo.put("idCard", idCard);
        identityInfo.put("idCardFront", idCardFront);
        identityInfo.put("idCardBack", idCardBack);
        identityInfo.put("handHeldIdCard", handHeldIdCard);

        RetrofitClient.create(RealNameApi.class).submitRealName(identityInfo)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        new ResponseObserver<ResponseBody>(callback) {

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    JSONObject object = new JSONObject(responseBody.string());
                                    // Unlike uploadImage, getInt throws on a missing code, so that
                                    // case is reported as the JSON failure.
                                    if (object.getInt("code") == 0) {
                                        // The response content is not passed on; this call only
                                        // signals completion.
                                        callback.onSuccess("");
                                    } else {
                                        callback.onFailure(object.getInt("code"), object.getString("message"));
                                    }
                                } catch (IOException e) {
                                    callback.onFailure(1, "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    callback.onFailure(1, "jsone");
                                }
                            }
                        }
                );
    }


}
