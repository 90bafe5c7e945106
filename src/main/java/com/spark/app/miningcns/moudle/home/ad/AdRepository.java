/*
 * Performs the network calls behind the ad screens. Each method builds a Retrofit service and
 * composes the caller's lifecycle transformer, then runs the request on the IO scheduler and
 * observes on the Android main thread. Every response body is read as text and parsed as a JSON
 * envelope whose code field picks the branch. A code of 0 hands the data or message field to the
 * ResultCallback; any other code is reported with the server's message. Read or parse failures are
 * reported locally as code 1 with a short tag.
 */
package com.spark.app.miningcns.moudle.home.ad;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.spark.app.miningcns.bean.BsAdPrice;
import com.spark.app.miningcns.bean.Company;
import com.spark.app.miningcns.bean.MyAd;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.AssetApi;
import com.spark.app.miningcns.network.api.BrainApi;
import com.spark.app.miningcns.network.api.UploadApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRepository {

    public void loadAd(int pageSize, int pageNo, String direction, String property, ResultCallback<MyAd> resultCallback, LifecycleTransformer lifecycle){
        RetrofitClient.create(BrainApi.class)
                .getBuyRecords(pageSize, pageNo, direction, property)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(resultCallback) {
                    // The callback is also handed to ResponseObserver's constructor. This method
                    // handles only what onNext below passes in.
                    public void handleBody(ResponseBody body) {
                        try {
                            // body.string() reads the whole body and consumes it, so it can be
                            // read only once. An IOException while reading lands in the ioe
                            // branch.
                            String content = body.string();
                            JSONObject json = new JSONObject(content);
                            // Example: {code:0, data:{...}} goes to onSuccess, while {code:5,
                            // message:"x"} becomes onError(5, "x"). If the code field is missing,
                            // JSONException is thrown and the view gets (1, "jsone").
                            if (json.getInt("code") == 0){
                                Gson gson = new Gson();
                                // getString on an object value returns its JSON text, which Gson
                                // then maps onto a single MyAd.
                                MyAd ad = gson.fromJson(json.getString("data"), MyAd.class);
                                resultCallback.onSuccess(ad);
                            } else {
                                resultCallback.onError(json.getInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Local failure code 1 with the tag jsone reaches the view through the
                            // same onError path as server errors.
                            resultCallback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCallback.onError(1, "ioe");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The observer is raw, so each emitted element is cast to ResponseBody
                        // before parsing.
                        handleBody((ResponseBody) o);
                    }
                });
    }

    public void loadPrices(int type, ResultCallback<List<BsAdPrice>> resultCallback, LifecycleTransformer lifecycle){
        RetrofitClient.create(BrainApi.class)
                .getStrategies(type)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(resultCallback) {
                    public void handleBody(ResponseBody body) {
                        try {
                            String content = body.string();
                            JSONObject json = new JSONObject(content);
                            if (json.getInt("code") == 0){
                                Gson gson = new Gson();
                                // Here data must be a JSON array. getJSONArray throws for any
                                // other type, which ends in the jsone branch.
                                List<BsAdPrice> prices = gson.fromJson(json.getJSONArray("data").toString(),
                                        new TypeToken<List<BsAdPrice>>(){}.getType());
                                resultCallback.onSuccess(prices);
                            } else {
                                resultCallback.onError(json.getInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultCallback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCallback.onError(1, "ioe");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                });
    }

    public void uploadFile(String base64, ResultCallback<String> resultCallback, LifecycleTransformer lifecycle){
        RetrofitClient.create(UploadApi.class)
                .uploadBase64(base64)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(resultCallback) {
                    public void handleBody(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            // Unlike the other methods, optInt yields 0 when code is absent or not
                            // numeric, so such a reply is treated as success.
                            if (json.optInt("code") == 0){
                                // The data field is passed on as a string. It is read with
                                // optString, so a missing field does not throw.
                                resultCallback.onSuccess(json.optString("data"));
                            } else {
                                // message is still read with getString, so an error reply without
                                // it lands in the jsone branch.
                                resultCallback.onError(json.optInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultCallback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCallback.onError(1, "ioe");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                });
    }

    public void createAd(String organization, String name, String account, String payModel,
                         long strategyId, String title, String url, String payUrl, String pathUrl,
                         ResultCallback<String> resultCallback, LifecycleTransformer lifecycle){
        // Parameters travel to applyBuy as one map whose keys match the parameter names.
        // strategyId is boxed as a Long, and every other value is a String.
        Map<String, Object> params = new HashMap<>();
        params.put("organization", organization);
        params.put("name", name);
        params.put("account", account);
        params.put("payModel", payModel);
        params.put("strategyId", strategyId);
        params.put("title", title);
        params.put("url", url);
        params.put("payUrl", payUrl);
        params.put("pathUrl", pathUrl);
        RetrofitClient.create(BrainApi.class)
                .applyBuy(params)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(resultCallback) {
                    public void handleBody(ResponseBody body) {
                        try {
                            String content = body.string();
                            JSONObject json = new JSONObject(content);
                            if (json.getInt("code") == 0){
                                // Success passes the message field rather than data, and the view
                                // receives it through onCreateAdSuccess.
                                resultCallback.onSuccess(json.getString("message"));
                            } else {
                                resultCallback.onError(json.getInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultCallback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCallback.onError(1, "ioe");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                });
    }

    /**
     * id goes to getAssetConfig. The data field is decoded into a Company the same way loadAd
     * decodes MyAd.
     */
    public void loadCompany(int id, ResultCallback<Company> resultCallback, LifecycleTransformer lifecycle){
        RetrofitClient.create(AssetApi.class)
                .getAssetConfig(id)
                .compose(lifecycle)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(resultCallback) {
                    public void handleBody(ResponseBody body) {
                        try {
                            String content = body.string();
                            JSONObject json = new JSONObject(content);
                            if (json.getInt("code") == 0){
                                Gson gson = new Gson();
                                Company company = gson.fromJson(json.getString("data"), Company.class);
                                resultCallback.onSuccess(company);
                            } else {
                                resultCallback.onError(json.getInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultCallback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCallback.onError(1, "ioe");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                });
    }
}
