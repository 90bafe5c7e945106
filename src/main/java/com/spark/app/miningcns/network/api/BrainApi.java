/*
 * Declares Retrofit calls for brain quiz papers and for advertising. They cover fetching papers
 * and their subjects, submitting a grade, and querying or buying ad slots and strategies. Every
 * call returns the raw ResponseBody as an Observable, so callers do the parsing.
 */
package com.spark.app.miningcns.network.api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The form-encoded POSTs send their fields in the body. The GETs put their arguments in the path
 * or the query string, and getBuyRecords takes pageSize before pageNo.
 */
public interface BrainApi {

    // 获取脑力试卷
    @GET("/app/brain/papers")
    Observable<ResponseBody> getPapers();

    // 获取试卷题目
    @GET("/app/brain/subjects/{id}")
    Observable<ResponseBody> getSubject(@Path("id") long id);

    // 提交答案
    @FormUrlEncoded
    @POST("/app/brain/paper/{id}")
    Observable<ResponseBody> submitPaper(@Path("id") long id, @Field("grade") int grade);

    // 获取展示中的广告
    @GET("/app/advertise/showing")
    Observable<ResponseBody> getShowingAdvertises(@Query("location") int location);

    // 获取买入记录
    @GET("/app/advertise/buy/records")
    Observable<ResponseBody> getBuyRecords(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo, @Query("direction") String direction, @Query("property") String property);

    // 申请购买,买广告
    @FormUrlEncoded
    @POST("/app/advertise/apply/buy")
    Observable<ResponseBody> applyBuy(@FieldMap Map<String, Object> params);

    // 获取广告策略
    @GET("/app/advertise/strategies")
    Observable<ResponseBody> getStrategies(@Query("location") int location);
}
