package com.spark.app.miningcns.moudle.common.regist;

/**
 * 注册
 */
public interface RegistContract {

    interface RegistCallback {

        void onCommitSuccess(String result);

        void onRegisterSucceeded(String userInfo);

        void onRegisterFailure(int errCode, String errMsg);

        void onCodeSentSuccess(String msg);

        void onCodeFailure(int errCode, String errMsg);

        void onVerifyFailure(int errCode, String errMsg);
    }

}
