/*
 * Posts a wallet transfer with the receiving address, the amount text and the pay password, and
 * turns the reply envelope into ResultCallback calls on the main thread. Unlike MyDataModel,
 * success hands over the server's message rather than a data field, and a read failure reports
 * code 1 with an empty message.
 */
package com.spark.app.miningcns.moudle.i.transfer;

import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.WalletApi;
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

/**
 * Sends CNS from the user's wallet to another wallet address, behind the pay password.
 */
public class TransferModel {

    public void payWallet(String address, String amount, String dealPassword, final ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        Map<String, Object> data = new HashMap<>();
        data.put("address", address);
        data.put("amount", amount);
        data.put("dealPassword", dealPassword);
        // Uses a raw ResponseObserver, so onNext receives an Object and casts it to the
        // ResponseBody the Retrofit call yields.
        RetrofitClient.create(WalletApi.class).payWallet(data).compose(lifecycle).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver(callback) {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody response) {
                try {
                    JSONObject object = new JSONObject(response.string());
                    int code = object.getInt("code");
                    if (code == 0) {
                        // optString gives an empty string when message is absent, so a success
                        // never fails on it; the error branch uses getString and would fall to
                        // jsone instead.
                        callback.onSuccess(object.optString("message"));
                    } else {
                        callback.onError(object.getInt("code"), object.getString("message"));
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
