/*
 * Fetches the start-page description from the server and reports it through a ResultCallback, and
 * also offers a raw download of any URL so the presenter can save images. loadStartPage binds the
 * request to the given lifecycle, runs it on the io scheduler and delivers it on the main thread.
 * handleBody then parses the body with Gson. A code of 0 goes to onSuccess; any other code goes to
 * onFailure with the server's code and message.
 */
package com.spark.app.miningcns.moudle.common.main;

import com.google.gson.Gson;
import com.spark.app.miningcns.bean.StartPageBean;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.StartPageApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class StartPageModel {

    /** 版本检查开屏页  start*/
    public void loadStartPage(final ResultCallback callback, final LifecycleTransformer lifecycle) {
        StartPageApi api = RetrofitClient.create(StartPageApi.class);
        Observable<ResponseBody> observable = api.getStartPage();
        observable.compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    public void handleBody(ResponseBody value) {
                        try {
                            Gson gson = new Gson();
                            // value.string() reads the whole body once. An IOException here is
                            // only printed, so the callback then gets neither onSuccess nor
                            // onFailure.
                            StartPageBean result = gson.fromJson(value.string(), StartPageBean.class);
                            if (result.getCode() == 0) {
                                callback.onSuccess(result);
                            } else {
                                callback.onFailure(result.getCode(), result.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object value) {
                        // onNext receives the raw body and forwards it to handleBody, where
                        // parsing and the code check happen.
                        handleBody((ResponseBody) value);
                    }
                });

    }

    /**
     * Returns the request for the given full URL without subscribing to it; the caller chooses the
     * schedulers, the lifecycle binding and how the body is stored.
     */
    public Observable<ResponseBody> fetchPicture(String url) {
        return RetrofitClient.create(StartPageApi.class).getByUrl(url);
    }
    /** 版本检查开屏页  end*/
}
