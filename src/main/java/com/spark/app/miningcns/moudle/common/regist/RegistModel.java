/*
 * Sends four registration requests (phone code, email code, phone sign-up and email sign-up)
 * through Retrofit service interfaces and turns each response into exactly one callback call.
 * Every method builds the same RxJava chain: the request is bound to the caller's lifecycle
 * transformer, runs on the IO scheduler, and its result is delivered on the Android main thread.
 * An anonymous ResponseObserver forwards each emitted item to a local handleResponse, which reads
 * the body as JSON. It reports success when "code" is 0 and otherwise passes on the server's code
 * and message. Read and parse errors become a failure with code 1.
 */
package com.spark.app.miningcns.moudle.common.regist;

import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.RegisterApi;
import com.spark.app.miningcns.network.api.VerificationCodeApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistModel {

    //发送手机验证码
    public void sendCode(String mobilePhone, final ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        // The lifecycle transformer is composed before the schedulers so the stream ends when the
        // bound lifecycle event arrives. subscribeOn moves the HTTP call off the main thread, and
        // observeOn brings handleResponse back onto it, which lets callbacks update views
        // directly.
        RetrofitClient.create(VerificationCodeApi.class)
                .sendMobileCode(mobilePhone)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    // Expects a JSON body with an integer "code", where 0 means success; the
                    // success text passed on is fixed here rather than read from the server.
                    // Example: {"code":0} gives onSuccess("发送成功"), while
                    // {"code":5,"message":"busy"} gives onFailure(5, "busy").
                    public void handleResponse(ResponseBody responseInfo) {
                        try {
                            // string() reads the whole body into memory and can be consumed only
                            // once, so the text is held in a local before parsing.
                            String json = responseInfo.string();
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("code") == 0) {
                                callback.onSuccess("发送成功");
                            } else {
                                // A non-zero code with no "message" key makes getString throw, so
                                // the JSONException branch reports onFailure(1, "jsone") instead
                                // of the server's code.
                                callback.onFailure(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (IOException e) {
                            // Local failures use code 1 with a short tag, so the callback gets the
                            // same int-and-text shape as a server error.
                            callback.onFailure(1, "ioe");
                            e.printStackTrace();
                        } catch (JSONException e) {
                            callback.onFailure(1, "jsone");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The cast assumes each emitted item is a ResponseBody; any other type
                        // would throw ClassCastException here instead of reaching the callback.
                        handleResponse((ResponseBody) o);
                    }
                });
    }

    //用户注册（手机手机注册）
    public void registerByPhone(String deviceCode, String mobilePhone, String password, String invitationCode, String nickName, String codes, final ResultCallback callback, LifecycleTransformer lifecycle) {
        // HashMap accepts null values, so a null argument is stored under its key rather than
        // rejected before the request is built.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceCode",deviceCode);
        params.put("mobilePhone",mobilePhone);
        params.put("password",password);
        params.put("invitationCode",invitationCode);
        params.put("nickName",nickName);
        params.put("codes",codes);
        RetrofitClient.create(RegisterApi.class)
                .registerByMobile(params)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    public void handleResponse(ResponseBody o) {
                        try {
                            String json = o.string();
                            JSONObject jsonObject = new JSONObject(json);
                            // Same code-0 rule as sendCode; only the fixed success text differs.
                            if (jsonObject.getInt("code") == 0) {
                                callback.onSuccess("注册成功");
                            } else {
                                callback.onFailure(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "ioe");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "jsone");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }
                });
    }

    //发送邮箱验证码
    public void sendEmailCode(String email, final ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        // Mirrors sendCode but calls the email endpoint; its success text is the same as for the
        // phone code, so the text alone does not show which channel was used.
        RetrofitClient.create(VerificationCodeApi.class)
                .sendEmailCode(email)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    public void handleResponse(ResponseBody responseInfo) {
                        try {
                            String json = responseInfo.string();
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("code") == 0) {
                                callback.onSuccess("发送成功");
                            } else {
                                callback.onFailure(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (IOException e) {
                            callback.onFailure(1, "ioe");
                            e.printStackTrace();
                        } catch (JSONException e) {
                            callback.onFailure(1, "jsone");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }
                });
    }

    //用户注册（邮箱注册）
    public void registerByEmail(String deviceCode, String email, String password, String invitationCode, String nickName, String codes, final ResultCallback callback, LifecycleTransformer lifecycle) {
        // Identical to registerByPhone except that the address goes under "email" instead of
        // "mobilePhone" and the registerByEmail endpoint is called.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceCode",deviceCode);
        params.put("email",email);
        params.put("password",password);
        params.put("invitationCode",invitationCode);
        params.put("nickName",nickName);
        params.put("codes",codes);
        RetrofitClient.create(RegisterApi.class)
                .registerByEmail(params)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    public void handleResponse(ResponseBody o) {
                        try {
                            String json = o.string();
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("code") == 0) {
                                callback.onSuccess("注册成功");
                            } else {
                                callback.onFailure(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "ioe");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "jsone");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }
                });
    }
}
