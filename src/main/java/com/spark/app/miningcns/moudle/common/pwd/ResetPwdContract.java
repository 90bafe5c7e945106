/*
 * Declares the callbacks ResetPwdPresenter uses to report results back to its view: reset, phone
 * code and email code, each with a success and a failure method.
 */
package com.spark.app.miningcns.moudle.common.pwd;

/**
 * 找回密码
 */

public interface ResetPwdContract {

    interface ResetPwdCallback {

        void onResetSuccess(String msg);

        void onResetFailure(int errCode, String errMsg);

        void onEmailCodeSent(String msg);

        void onPhoneCodeFailure(int errCode, String errMsg);

        void onPhoneCodeSent(String result);

        void onEmailCodeFailure(int errCode, String errMsg);
    }
}
