/*
 * Queries the server's revision endpoint for a platform and turns the reply into a Version for a
 * ResultCallback. The request is bound to the given lifecycle, runs on the io scheduler and is
 * delivered on the main thread, where handleBody reads the body as JSON. A code of 0 has Gson
 * parse the "data" member into a Version. Any other code goes to onFailure with the server's code
 * and message, and JSON or read errors go to onFailure with code 1.
 */
package com.spark.app.miningcns.moudle.common.main;

import com.google.gson.Gson;
import com.spark.app.miningcns.bean.Version;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.RevisionApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionModel {

    /** 版本检查  start*/
    public void requestVersion(int platform, final ResultCallback callback, final LifecycleTransformer lifecycle) {
        RevisionApi api = RetrofitClient.create(RevisionApi.class);
        // platform is passed straight to the revision request.
        Observable<ResponseBody> observable = api.getRevision(platform);
        observable.compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    public void handleBody(ResponseBody value) {
                        try {
                            // value.string() consumes the body, so the body is read only once,
                            // here.
                            JSONObject jsonObject = new JSONObject(value.string());
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                // getString returns the "data" value as JSON text, which Gson then
                                // maps onto Version.
                                Version version = gson.fromJson(jsonObject.getString("data"), Version.class);
                                callback.onSuccess(version);

                            } else {
                                callback.onFailure(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Code 1 with a short tag marks local JSON and read errors. A reply
                            // without a "code" or "message" member also ends up here.
                            callback.onFailure(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "ioe");
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        // Forwards the raw body to handleBody for parsing.
                        handleBody((ResponseBody) value);
                    }
                });
    }

}
