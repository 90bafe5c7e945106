/*
 * Wraps the profile and upload endpoints, so each public method only picks the Retrofit call and
 * hands it to request. request runs the call on the io scheduler, delivers on the main thread and
 * ends it with the lifecycle passed in. It then unpacks the common code, message and data envelope
 * into the ResultCallback. Callers therefore get onSuccess with the data text or onError with a
 * code, always on the main thread.
 */
package com.spark.app.miningcns.moudle.i.my_data;

import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.ProfileApi;
import com.spark.app.miningcns.network.api.UploadApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料：上传图片、读取与修改资料
 */
public class MyDataModel {

    /**
     * Posts the Base64 image as base64Data; onSuccess gets the uploaded image's URL.
     */
    public void upload(String base64, ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        request(RetrofitClient.create(UploadApi.class).uploadBase64(base64), callback, lifecycle);
    }

    /**
     * GET /app/uc/member-info: onSuccess gets the profile, as at login.
     */
    public void getMemberInfo(ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        request(RetrofitClient.create(ProfileApi.class).getMemberInfo(), callback, lifecycle);
    }

    /**
     * POST /app/uc/update-profile with the changed profile values.
     */
    public void updateProfile(Map<String, Object> params, ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        request(RetrofitClient.create(ProfileApi.class).updateProfile(params), callback, lifecycle);
    }

    /**
     * Code 0 passes "data", as text, to onSuccess; any other code goes to onError with the
     * server's message.
     */
    private void request(Observable<ResponseBody> call, final ResultCallback<String> callback, LifecycleTransformer lifecycle) {
        // The lifecycle transformer is applied so the call is dropped once the caller's screen
        // ends, and no callback reaches a finished activity.
        call.compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<ResponseBody>(callback) {
                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            JSONObject json = new JSONObject(body.string());
                            if (json.getInt("code") == 0) {
                                // getString returns an object or array as its JSON text, such as
                                // the member-info object that MyDataActivity parses again; a
                                // missing data key throws and lands in the jsone branch.
                                callback.onSuccess(json.getString("data"));
                            } else {
                                callback.onError(json.getInt("code"), json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Local parse and read failures use code 1 with a short tag as the
                            // message.
                            callback.onError(1, "jsone");
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(1, "ioe");
                        }
                    }
                });
    }
}
