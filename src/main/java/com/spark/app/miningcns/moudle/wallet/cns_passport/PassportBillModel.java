/*
 * Fetches one page of wallet transactions through WalletApi.getTransactions, on the IO scheduler
 * with results on the main thread, bound to the caller's lifecycle. When the response "code" is 0,
 * its "data" object is converted into a Bill with Gson. Other codes are passed on with "message",
 * and read or JSON failures become error code 1.
 */
package com.spark.app.miningcns.moudle.wallet.cns_passport;

import com.google.gson.Gson;
import com.spark.app.miningcns.bean.Bill;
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

public class PassportBillModel {

    public void queryBills(String coinName, int pageNum, String pageSize, ResultCallback callback, LifecycleTransformer lifecycle) {
        Map<String, Object> data = new HashMap<>();
        data.put("coinName", coinName);
        // pageNum is stored as an Integer while pageSize stays a String; both go into the same
        // request map.
        data.put("pageNum", pageNum);
        data.put("pageSize", pageSize);
        RetrofitClient.create(WalletApi.class).getTransactions(data).compose(lifecycle).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver(callback) {
            @Override
            public void onNext(Object o) {
                handleResponse((ResponseBody) o);
            }

            public void handleResponse(ResponseBody response) {
                try {
                    JSONObject object = new JSONObject(response.string());
                    int code = object.getInt("code");
                    if (code == 0) {
                        // The "data" object is turned back into text so Gson can map it; a missing
                        // or non-object "data" throws JSONException and reports code 1 with
                        // "jsone".
                        Bill bill = new Gson().fromJson(object.getJSONObject("data").toString(), Bill.class);
                        callback.onSuccess(bill);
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
