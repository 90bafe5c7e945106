/*
 * Network layer for friend features: fetching friend requests, sending one, answering one,
 * searching users and searching friends. Each method builds a FriendApi through RetrofitClient,
 * runs the call on the io scheduler, delivers on the Android main thread and reads the raw body as
 * JSON whose code field decides the outcome. Code 0 hands the parsed data to the ResultCallback,
 * and other codes pass the server's code and message to onError. Parse and read failures also end
 * in onError, with code 1.
 */
package com.spark.app.miningcns.moudle.address_list.addFriends;

import com.google.gson.Gson;
import com.spark.app.miningcns.bean.FriendRequest;
import com.spark.app.miningcns.bean.RongUser;
import com.spark.app.miningcns.network.RetrofitClient;
import com.spark.app.miningcns.network.api.FriendApi;
import com.spark.app.miningcns.util.ResponseObserver;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFriendModel {
    /**
     * Loads one page of friend request records and passes the data object, mapped by Gson to
     * FriendRequest, to onSuccess.
     */
    public void fetchFriendRequest(int pageNum, int pageSize, ResultCallback callback, LifecycleTransformer lifecycleProvider) {
        FriendApi api = RetrofitClient.create(FriendApi.class);

        // compose comes first so that the lifecycle transformer can end the stream when the bound
        // screen's lifecycle ends; after that no callback fires.
        api.getFriendRecords(pageNum, pageSize)
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    // Each item is cast to ResponseBody, so the FriendApi call must emit raw
                    // response bodies.
                    @Override
                    public void onNext(Object result) {
                        ResponseBody response = (ResponseBody) result;
                        try {
                            // The body can be read only once, so its text is kept in string before
                            // parsing.
                            String string = response.string();
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(string);

                            if (jsonObject.getInt("code") == 0) {
                                // data is read as a string and parsed again by Gson, so it must
                                // hold a JSON object; a missing data key throws JSONException and
                                // ends in onError(1, "jsone").
                                FriendRequest friendRequest = new Gson().fromJson(jsonObject.getString("data"), FriendRequest.class);
                                callback.onSuccess(friendRequest);
                            } else {
                                callback.onError(jsonObject.getInt("code"), jsonObject.getString("message"));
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

    /**
     * Sends a friend request to memberId; success carries only an empty string, so the caller gets
     * no server data.
     */
    public void sendFriendRequest(String memberId, ResultCallback callback, LifecycleTransformer lifecycleProvider) {
        FriendApi api = RetrofitClient.create(FriendApi.class);

        api.addFriend(memberId)
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object result) {
                        ResponseBody response = (ResponseBody) result;
                        try {
                            String string = response.string();
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(string);

                            // Only code 0 counts as sent, and the response's data is ignored.
                            if (jsonObject.getInt("code") == 0) {

                                callback.onSuccess("");
                            } else {
                                callback.onError(jsonObject.getInt("code"), jsonObject.getString("message"));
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

    /**
     * Passes memberId, isAgree and requestId to respondFriend and, like sendFriendRequest, reports
     * success with an empty string.
     */
    public void updateFriendStatus(String memberId,
                                   boolean isAgree,
                                   long requestId,
                                   ResultCallback callback, LifecycleTransformer lifecycleProvider) {
        FriendApi api = RetrofitClient.create(FriendApi.class);

        api.respondFriend(memberId, isAgree, requestId)
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object result) {
                        ResponseBody response = (ResponseBody) result;
                        try {
                            String string = response.string();
                            JSONObject jsonObject = null;
                            jsonObject = new JSONObject(string);

                            // Any non-zero code is forwarded unchanged together with the server's
                            // message.
                            if (jsonObject.getInt("code") == 0) {

                                callback.onSuccess("");
                            } else {
                                callback.onError(jsonObject.getInt("code"), jsonObject.getString("message"));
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

    /**
     * 搜索用户
     */
    public void searchUsers(String keyword, ResultCallback callback, LifecycleTransformer lifecycleProvider) {
        FriendApi api = RetrofitClient.create(FriendApi.class);

        api.searchMember(keyword)
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object response) {
                        ResponseBody responseBody = (ResponseBody) response;
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);

                            if (jsonObject.getInt("code") == 0) {
                                // TypeToken keeps the generic List<RongUser> type at run time, so
                                // Gson builds RongUser objects rather than maps. A data value that
                                // is not an array throws JSONException and is reported as code 1.
                                List<RongUser> memberList = (List) new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new com.google.gson.reflect.TypeToken<List<RongUser>>() {
                                }.getType());
                                callback.onSuccess(memberList);
                            } else {
                                callback.onError(jsonObject.getInt("code"), jsonObject.getString("message"));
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

    /**
     * 搜索好友
     */
    public void fetchFriends(String keyword, ResultCallback callback, LifecycleTransformer lifecycleProvider) {
        FriendApi api = RetrofitClient.create(FriendApi.class);

        api.searchFriends(keyword)
                .compose(lifecycleProvider)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver(callback) {
                    @Override
                    public void onNext(Object response) {
                        ResponseBody responseBody = (ResponseBody) response;
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);

                            if (jsonObject.getInt("code") == 0) {
                                // An empty array gives an empty list, which leaves every non-self
                                // search result at status 1.
                                List<RongUser> memberList = (List) new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new com.google.gson.reflect.TypeToken<List<RongUser>>() {
                                }.getType());
                                callback.onSuccess(memberList);
                            } else {
                                callback.onError(jsonObject.getInt("code"), jsonObject.getString("message"));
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
