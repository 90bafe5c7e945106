/*
 * Sends the login request through Retrofit on an io thread, shows a loading dialog while it runs,
 * and reads the response on the main thread. The JSON body decides the result: code 0 passes the
 * data string to onSuccess, and any other code passes that code and the message to onError.
 * Reading or parsing failures are also reported through onError, with code 1.
 */
package com.spark.app.miningcns.moudle.common.login;

import android.content.Context;

import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.util.LoadingUtil;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginApi  {
    /**
     * Used only to show the loading dialog.
     */
    Context context;
    public LoginApi(Context context) {
        this.context=context;
    }
    public void login(String account, String pwd, String deviceCode, ResultCallback callback, LifecycleTransformer lifecycle){
        // Request body keys are account, password and deviceCode.
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("password", pwd);
        params.put("deviceCode", deviceCode);
        RetrofitClient.create(com.spark.app.miningcns.network.api.LoginApi.class).login(params)
                .compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        LoadingUtil.showLoading(context);
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        LoadingUtil.hideLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object responseBody) {
                        handleBody((ResponseBody)responseBody);
                    }
                    public void handleBody(ResponseBody responseBody) {
                        try {
                            // A response body can be read only once, so it is read here in one go.
                            // Example: {"code":0,"data":"x"} calls onSuccess("x").
                            JSONObject obj=new JSONObject(responseBody.string());
                            if(obj.getInt("code")==0){
                                callback.onSuccess(obj.getString("data"));
                            }else {
                                // A missing code, data or message key makes getString or getInt
                                // throw, which ends in onError(1, "jsone").
                                callback.onError(obj.getInt("code"),obj.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(1,"ioe");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(1,"jsone");
                        }
                    }
                });
    }
}
