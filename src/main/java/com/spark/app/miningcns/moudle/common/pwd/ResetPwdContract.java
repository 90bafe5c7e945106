package com.spark.app.miningcns.moudle.common.pwd;

/**
 * 找回密码
 */

public interface ResetPwdContract {

    interface ResetPwdCallback {

        void onResetSuccess(String msg);

        void onResetFailure(int errCode, String errMsg);

        void onSendSuccess(String msg);

        void onSendFailure(int errCode, String errMsg);

        void onVerifySuccess(String result);

        void onVerifyFailure(int errCode, String errMsg);
    }
}
