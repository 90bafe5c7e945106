/*
 * Supplies RongIM with user names and avatars fetched from the app's own server. It also opens the
 * login screen when the IM connection reports that another client took over the account. A single
 * shared instance is created on first use, and register() must be called to install it as the
 * provider and attach the connection listener. getUserInfo never answers directly: it starts a
 * request and returns null, and the later response updates RongIM's user cache.
 */
package com.spark.app.miningcns.util;

import android.net.Uri;
import android.util.Log;

import com.spark.app.miningcns.MyApp;
import com.spark.app.miningcns.moudle.common.login.LoginActivity;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.FriendApi;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RongUserInfoProvider implements RongIM.UserInfoProvider {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RongUserInfoProvider instance;

    public static RongUserInfoProvider getInstance() {
        if (instance == null) {
            instance = new RongUserInfoProvider();
        }

        return instance;
    }


    private void fetchUserInfo(String userId) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where handleResponse parses it.
        RetrofitClient.create(FriendApi.class).getMemberByUid(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    // Kept from onSubscribe so the subscription can be disposed once the stream
                    // ends.
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;


                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (!disposable.isDisposed()) {
                            disposable.dispose();
                        }

                    }

                    void handleResponse(ResponseBody body) {

                        try {

                            // Only a response whose code is 0 updates the cache. The user id comes
                            // from the request, not the response, and nickName and headPortrait
                            // inside data become the name and avatar URI.
                            JSONObject response = new JSONObject(body.string());
                            if (response.optInt("code") == 0) {
                                JSONObject profile = response.getJSONObject("data");
                                Log.d("SYH", "getUserInfoByCNSServer: userID " + profile.toString());
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, profile.getString("nickName"), Uri.parse(profile.getString("headPortrait"))));

                            }
                        } catch (Exception e) {
                            // unreadable responses are ignored
                        }

                    }
                });
    }


    public void register() {

        // The second argument turns on RongIM's caching of user info, which is the cache
        // refreshUserInfoCache fills.
        RongIM.setUserInfoProvider(this, true);
        RongIM.setConnectionStatusListener(connectionStatusListener);
    }


    RongIMClient.ConnectionStatusListener connectionStatusListener = new RongIMClient.ConnectionStatusListener() {
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            // Only the kicked-by-other-client status is handled: a toast is shown and the login
            // screen is opened from the application context. Other statuses are ignored.
            if (connectionStatus
                    == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                AppUtils.showToast("您的账号已在别的设备登录");
                com.vondear.rxtool.RxActivityTool.skipActivity(MyApp.getInstance(), LoginActivity.class);
            }

        }
    };

    @Override
    public UserInfo getUserInfo(String userId) {
        Log.d("SYH", "getUserInfo:  " + userId);
        // loaded asynchronously; the cache is refreshed when the response arrives
        fetchUserInfo(userId);
        // Null means no info is available now; callers see the user only after the cache refresh.
        return null;
    }
}
