/*
 * Links a LoginView to LoginApi, forwarding each login result to the view unchanged.
 */
package com.spark.app.miningcns.moudle.common.login;

import android.content.Context;

import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class LoginPresenter  {
    private LoginApi api;
    private LoginContract.LoginView view;
    private LifecycleTransformer lifecycle;
    public LoginPresenter(LoginContract.LoginView view, LifecycleTransformer lifecycle) {
        this.view=view;
        this.lifecycle=lifecycle;
        // Casts the view to Context for the loading dialog, so the view must be a Context such as
        // an Activity or this throws ClassCastException.
        api = new LoginApi((Context) this.view);
    }

    public void login(String account, String pwd, String deviceCode) {
        // Nothing is sent when there is no view.
        if(view!=null){
            api.login(account,pwd,deviceCode, new ResultCallback<String>(){

                @Override
                public void onSuccess(String data) {
                    view.onSuccess(data);
                }

                @Override
                public void onError(int code, String msg) {
                    view.onError(code,msg);
                }
            },lifecycle);
        }
    }
}
