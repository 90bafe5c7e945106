/*
 * Declares the callbacks a pay-password screen receives: a wallet address or an error after
 * setting, and a message or an error after resetting.
 */
package com.spark.app.miningcns.moudle.i.pay_pwd;

public interface PayPwdContract {
    interface PayPwdView {
        void onSetSucceeded(String walletAddress);
        void onSetFailed(int code, String msg);
        void onResetSucceeded(String msg);
        void onResetFailed(int code, String msg);
    }
}
