/*
 * Callbacks a bind-account screen receives: a general error, code-request errors and confirmations
 * for phone and email, and a successful bind.
 */
package com.spark.app.miningcns.moudle.i.bind;

public interface BindContract {

    interface BindAccountView{

        void showError(int code, String msg);

        void onPhoneCodeError(int code, String msg);

        void onPhoneCodeSent(String msg);

        void onEmailCodeError(int code, String msg);

        void onEmailCodeSent(String msg);

        void onBindSuccess(String msg);

    }

}
