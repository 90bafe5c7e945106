/*
 * Callbacks a login screen implements to get the login result.
 */
package com.spark.app.miningcns.moudle.common.login;

public interface LoginContract {
    interface LoginView{
        void onError(int code, String msg);
        void onSuccess(String data);
    }
}
