/*
 * Fetches home screen data over Retrofit: notices, the diamond list and the calculation value.
 * Each loader composes the caller's lifecycle transformer, runs the request on the io scheduler,
 * handles the response on the main thread, and parses the raw body as JSON. A "code" of 0 passes
 * the parsed data to callback.onSuccess; any other code goes to onFailure with the server's code
 * and message. Read and parse errors go to onFailure with code 1 and the message "ioe" or "jsone".
 */
package com.spark.app.miningcns.moudle.home;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.spark.app.miningcns.bean.Diamond;
import com.spark.app.miningcns.bean.MijiTonggao;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.AssetApi;
import com.spark.app.miningcns.network.api.CalculationValueApi;
import com.spark.app.miningcns.network.api.MiningListApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeRepository {

    /**
     * The "data" field is a JSON array of notices; getString returns its JSON text, which Gson
     * turns into List<MijiTonggao>.
     */
    public void loadNotices(int type, final ResultCallback callback, LifecycleTransformer provider) {
        RetrofitClient.create(AssetApi.class).getAnnouncements(type)
                .compose(provider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody o) {
                        try {
                            // string() reads the whole body into memory; a body can be read only
                            // once.
                            String res = o.string();
                            JSONObject object = new JSONObject(res);
                            if (object.getInt("code") == 0) {
                                // The TypeToken keeps the List element type, which a plain class
                                // literal would lose.
                                Type type = new TypeToken<List<MijiTonggao>>() {
                                }.getType();
                                List<MijiTonggao> data = new Gson().fromJson(object.getString("data"), type);
                                callback.onSuccess(data);
                            } else {
                                callback.onFailure(object.getInt("code"), object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "ioe");
                        }
                    }

                });
    }

    /**
     * Expects a body such as {"code":0,"data":{"content":[...]}} and turns each element of the
     * content array into a Diamond one by one.
     */
    public void loadDiamonds(final ResultCallback callback, LifecycleTransformer provider) {
        RetrofitClient.create(MiningListApi.class).getMiningList()
                .compose(provider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody o) {
                        try {
                            String res = o.string();
                            JSONObject object = new JSONObject(res);
                            if (object.getInt("code") == 0) {
                                JSONArray array = object.getJSONObject("data").getJSONArray("content");
                                List<Diamond> data = new ArrayList<>();
                                Gson gson = new Gson();
                                for (int i = 0; i < array.length(); i++) {
                                    Diamond diamond = gson.fromJson(array.getJSONObject(i).toString(), Diamond.class);
                                    data.add(diamond);
                                }
                                callback.onSuccess(data);
                            } else {
                                callback.onFailure(object.getInt("code"), object.getString("message"));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "ioe");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "jsone");
                        }
                    }
                });
    }

    /**
     * The id selects whose value the server returns; on success data.calculation is handed to the
     * callback as an int.
     */
    public void loadCalculation(String id, final ResultCallback callback, LifecycleTransformer provider) {
        RetrofitClient.create(CalculationValueApi.class).getValue(id)
                .compose(provider)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody o) {
                        try {
                            String res = o.string();
                            JSONObject object = new JSONObject(res);
                            if (object.getInt("code") == 0) {
                                callback.onSuccess(object.getJSONObject("data").getInt("calculation"));
                            } else {
                                callback.onFailure(object.getInt("code"), object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(1, "ioe");
                        }
                    }
                });
    }

}
