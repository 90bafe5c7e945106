/*
 * Resets a password by posting the account, the new password, verification codes and an integer
 * type as form fields.
 */
package com.spark.app.miningcns.network.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface PasswordApi {

    // 更改密码
    @FormUrlEncoded
    @POST("/app/uc/resetPassword")
    Observable<ResponseBody> resetPassword(@Field("account") String account
            , @Field("password") String password
            , @Field("codes") String codes
            , @Field("type") int type
    );
}
