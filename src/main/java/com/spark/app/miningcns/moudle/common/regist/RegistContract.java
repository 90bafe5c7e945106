/*
 * Declares the callbacks RegistPresenter uses to report results back to a registration form: email
 * code, phone code and registration, each with a success and a failure method.
 */
package com.spark.app.miningcns.moudle.common.regist;

/**
 * 注册
 */
public interface RegistContract {

    interface RegistCallback {

        void onEmailCodeSent(String result);

        void onRegisterSucceeded(String userInfo);

        void onRegisterFailure(int errCode, String errMsg);

        void onCodeSentSuccess(String msg);

        void onCodeFailure(int errCode, String errMsg);

        void onEmailCodeFailure(int errCode, String errMsg);
    }

}
