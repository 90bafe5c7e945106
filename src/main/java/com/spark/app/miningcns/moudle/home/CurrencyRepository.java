/*
 * Fetches the wallet overview over Retrofit and turns it into one Currency for a ResultCallback.
 * The request runs on the IO scheduler, its result is delivered on the Android main thread, and
 * the caller's LifecycleTransformer is composed into the stream. The body is read as JSON: code 0
 * means success and the first element of "data" is mapped with Gson, while any other code goes to
 * onFailure with the server's "message".
 */
package com.spark.app.miningcns.moudle.home;

import com.google.gson.Gson;
import com.spark.app.miningcns.bean.Currency;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.WalletOverviewApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyRepository {
    public void loadCurrency(final ResultCallback<Currency> callback, LifecycleTransformer lifecycle) {
        RetrofitClient.create(WalletOverviewApi.class)
                .getWalletOverview()
                .compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    // A JSON parse error and a failed body read both end in onFailure with code 1,
                    // told apart only by the short message string.
                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            JSONObject obj = new JSONObject(responseBody.string());
                            int code = obj.getInt("code");
                            if (code == 0) {
                                JSONArray array = obj.getJSONArray("data");
                                // Only index 0 of "data" is used; an empty array makes
                                // getJSONObject(0) throw JSONException, which lands in the catch
                                // below.
                                callback.onSuccess(new Gson().fromJson(array.getJSONObject(0).toString(), Currency.class));
                            } else {
                                callback.onFailure(obj.getInt("code"), obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "ioe");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each emission is cast to ResponseBody and handed to handleResponse, so
                        // all parsing happens there.
                        handleResponse((ResponseBody) o);
                    }
                });
    }
}
