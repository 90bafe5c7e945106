/*
 * Makes the three network calls of the phase screen and turns each JSON reply into a
 * ResultCallback call. Each method builds a Retrofit service, applies the given lifecycle
 * transformer, runs the request on the io scheduler and delivers the body on the main thread.
 * There a local handleBody parses it: code 0 means success, and any other code passes the server's
 * code and message to onFailure. Parse and read errors report code 1.
 */
package com.spark.app.miningcns.moudle.home.compute_task;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.CalculationApi;
import com.spark.app.miningcns.network.api.CalculationValueApi;
import com.spark.app.miningcns.bean.ComputeTask;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.io.IOException;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ComputeTaskModel {

    /**
     * value names the quantity to query; the presenter passes INVITE_NUM. A reply such as
     * {"code":0,"data":{"inviteNum":7}} yields 7.
     */
    public void fetchInviteNum(String value, final ResultCallback<Integer> resultCallback, LifecycleTransformer lifecycleProvider) {
        RetrofitClient.create(CalculationValueApi.class)
                .getValue(value)
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(resultCallback) {
                    public void handleBody(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body into memory and can be called only
                            // once per body.
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.getInt("code") == 0) {
                                int data = jsonObject.getJSONObject("data").getInt("inviteNum");
                                resultCallback.onSuccess(Integer.valueOf(data));
                            } else {
                                // If the code is nonzero but message is absent, getString throws
                                // and the JSONException branch reports code 1 instead.
                                resultCallback.onFailure(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultCallback.onFailure(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCallback.onFailure(1, "");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                });
    }

    /**
     * Success delivers the data array decoded into ComputeTask objects; an empty array gives an
     * empty list.
     */
    public void fetchComputeTasks(final ResultCallback<List<ComputeTask>> resultCallback, LifecycleTransformer lifecycleProvider) {
        RetrofitClient.create(CalculationApi.class)
                .getTaskPhase()
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(resultCallback) {
                    public void handleBody(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.getInt("code") == 0) {
                                Gson gson = new Gson();
                                // The TypeToken keeps the element type that erasure would drop, so
                                // Gson builds ComputeTask items rather than generic maps.
                                List<ComputeTask> result = gson.fromJson(jsonObject.getJSONArray("data").toString(), new TypeToken<List<ComputeTask>>() {
                                }.getType());
                                resultCallback.onSuccess(result);
                            } else {
                                resultCallback.onFailure(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultCallback.onFailure(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCallback.onFailure(1, "");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                });
    }

    /**
     * phase is a Phase constant's name such as PHASE2. Success ignores any data in the reply and
     * passes an empty string.
     */
    public void joinPhase(String phase, final ResultCallback<String> resultCallback, LifecycleTransformer lifecycleProvider) {
        RetrofitClient.create(CalculationApi.class)
                .applyTask(phase)
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(resultCallback) {
                    public void handleBody(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject.getInt("code") == 0) {
                                resultCallback.onSuccess("");
                            } else {
                                resultCallback.onFailure(jsonObject.getInt("code"), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resultCallback.onFailure(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            resultCallback.onFailure(1, "");
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                });
    }
}
