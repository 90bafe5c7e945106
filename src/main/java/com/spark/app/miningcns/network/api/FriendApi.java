/*
 * Declares Retrofit calls for friends: paging through friend requests, sending one, and answering
 * one with an accept flag and its record id. It also searches members and friends by account and
 * loads a member by uid. Every call returns the raw response body as an Observable.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * getFriendRecords takes pageNo before pageSize, the reverse of BrainApi.getBuyRecords, so
 * argument order matters at call sites.
 */
public interface FriendApi {

    // 获取好友记录
    @GET("/app/add-friend/records")
    Observable<ResponseBody> getFriendRecords(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    // 添加好友
    @FormUrlEncoded
    @POST("/app/add-friend")
    Observable<ResponseBody> addFriend(@Field("friendId") String friendId);

    // 回应好友
    @FormUrlEncoded
    @POST("/app/add-friend/reponse")
    Observable<ResponseBody> respondFriend(@Field("friendId") String friendId, @Field("answer") boolean answer, @Field("recordId") long recordId);

    // 查找用户
    @GET("/app/search/member")
    Observable<ResponseBody> searchMember(@Query("account") String account);

    // 查询好友
    @GET("/app/search/friends")
    Observable<ResponseBody> searchFriends(@Query("account") String account);
    // 查询用户信息
    @GET("/app/search/member/{uid}")
    Observable<ResponseBody> getMemberByUid(@Path("uid") String uid);
}
