/*
 * Declares calls to read the computing task phase through a POST with no parameters, and to apply
 * for a task by sending its phase id as a form field.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CalculationApi {

    //获取任务阶段
    @POST("/app/calculation/get-task-phase")
    Observable<ResponseBody> getTaskPhase();

    //申请抢算力
    @FormUrlEncoded
    @POST("/app/calculation/apply-task")
    Observable<ResponseBody> applyTask(@Field("phase") String phaseId);
}
