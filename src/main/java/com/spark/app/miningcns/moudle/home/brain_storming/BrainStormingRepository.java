/*
 * Performs the brain-storming network requests through the BrainApi Retrofit interface and turns
 * each raw response into a callback result. Every method builds the same chain: apply the caller's
 * lifecycle transformer, run the request on the IO scheduler, deliver on the Android main thread,
 * and read the ResponseBody in onNext. The body is parsed as a JSON envelope whose integer "code"
 * decides the outcome. A code of 0 passes the "data" field to onSuccess; any other code passes
 * "code" and "message" to onError. Parse and read failures are reported through onError with code
 * 1.
 */
package com.spark.app.miningcns.moudle.home.brain_storming;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.BrainApi;
import com.spark.app.miningcns.bean.BrainStormingQuestion;
import com.spark.app.miningcns.bean.TestPaper;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BrainStormingRepository {
    public void fetchBannerImages(int id, final ResultCallback<List<String>> callback, LifecycleTransformer lifecycleProvider) {
        RetrofitClient.create(BrainApi.class).
                getShowingAdvertises(id).
                compose(lifecycleProvider).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }


                    public void handleBody(ResponseBody body) {
                        try {
                            // body.string() reads the whole body into memory and closes it, so the
                            // body can be read only this once.
                            JSONObject json = new JSONObject(body.string());
                            // For example, {"code":0,"data":["a","b"]} yields a two-element list,
                            // while {"code":5,"message":"m"} calls onError(5, "m").
                            if (json.getInt("code") == 0) {
                                Gson gson = new Gson();
                                // The TypeToken carries the generic type List<String>, which Gson
                                // needs to build the list and could not learn from List.class
                                // alone.
                                List list = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<String>>() {
                                }.getType());
                                callback.onSuccess(list);
                            } else {
                                callback.onError(json.getInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A malformed body or a missing field lands here and is reported as
                            // code 1 with the tag "jsone"; a body that cannot be read gives "ioe"
                            // instead.
                            e.printStackTrace();
                            callback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(1, "ioe");
                        }
                    }
                });
    }

    public void submitAnswers(long id, int grade,final ResultCallback<Double> callback, LifecycleTransformer lifecycleProvider) {
        RetrofitClient.create(BrainApi.class).
                submitPaper(id,grade).
                compose(lifecycleProvider).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }

                    public void handleBody(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());

                            if (json.getInt("code") == 0) {
                                // data must be a number here. A missing or non-numeric value goes
                                // to the JSONException branch.
                                callback.onSuccess(json.getDouble("data"));
                            } else {
                                callback.onError(json.getInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(1, "ioe");
                        }
                    }
                });
    }

    public void fetchQuestions(long id, final ResultCallback<List<BrainStormingQuestion>> callback, LifecycleTransformer lifecycleProvider) {
        RetrofitClient
                .create(BrainApi.class)
                .getSubject(id)
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }

                    public void handleBody(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());

                            if (json.getInt("code") == 0) {
                                Gson gson = new Gson();
                                // Gson turns each element of the data array into a
                                // BrainStormingQuestion, including the answer that calculateGrade
                                // compares against.
                                List<BrainStormingQuestion> list = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<BrainStormingQuestion>>() {
                                }.getType());
                                callback.onSuccess(list);
                            } else {
                                // A nonzero code skips Gson entirely and forwards the server's own
                                // code and message.
                                callback.onError(json.getInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(1, "ioe");
                        }
                    }
                });
    }


    /**
     * Takes no id and fetches the whole paper list from one endpoint, then handles the envelope
     * the same way as the other methods.
     */
    public void fetchTestPapers(final ResultCallback<List<TestPaper>> callback, LifecycleTransformer lifecycleProvider) {
       RetrofitClient.create(BrainApi.class)
                .getPapers()
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }

                    public void handleBody(ResponseBody body) {

                        try {
                            JSONObject json = new JSONObject(body.string());

                            if (json.getInt("code") == 0) {
                                Gson gson = new Gson();
                                // Each TestPaper built here is later passed as an Intent extra to
                                // AnswerQuestionsActivity.
                                List<TestPaper> list = gson.fromJson(json.getJSONArray("data").toString(), new TypeToken<List<TestPaper>>() {
                                }.getType());
                                callback.onSuccess(list);
                            } else {
                                callback.onError(json.getInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            // Parse failures here leave the list unchanged, because the view only
                            // receives new data through onSuccess.
                            e.printStackTrace();
                            callback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(1, "ioe");
                        }

                    }
                });

    }
}
