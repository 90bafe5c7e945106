/*
 * Passes sign-up actions from a view to RegistModel and routes each model result back to the
 * matching view method. The view and the lifecycle transformer are fixed at construction and
 * reused for every request, and each presenter creates its own model instance. Both registration
 * paths report to the same pair of view methods, so the view sees phone and email sign-up results
 * alike.
 */
package com.spark.app.miningcns.moudle.common.regist;

import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class RegistPresenter {

    private RegistContract.RegistCallback view;
    private RegistModel model;
    /**
     * Handed to every model call, which binds each request to the lifecycle the presenter was
     * built with.
     */
    private LifecycleTransformer lifecycle;

    public RegistPresenter(RegistContract.RegistCallback view, LifecycleTransformer lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
        this.model = new RegistModel();
    }

    public void sendCode(String mobilePhone) {
        // When view is null, no request is sent at all. view is set only in the constructor, so this
        // check still holds when the callbacks run later.
        if (view != null) {
            model.sendCode(mobilePhone, new ResultCallback<String>() {
                @Override
                public void onFailure(int code, String msg) {
                    view.onCodeFailure(code, msg);
                }

                @Override
                public void onSuccess(String str) {
                    view.onCodeSentSuccess(str);
                }
            }, lifecycle);
        }
    }

    //用户注册（手机手机注册）
    public void registerByPhone(String deviceCode, String mobilePhone, String password, String invitationCode, String nickName, String codes) {
        if (view != null) {
            // A String-typed callback is passed to the model's raw ResultCallback parameter; the
            // model calls onSuccess here only with a String, so the generic type holds.
            model.registerByPhone(deviceCode, mobilePhone, password, invitationCode, nickName, codes, new ResultCallback<String>() {
                @Override
                public void onFailure(int code, String msg) {
                    // Failures here include code 1 from local read or parse errors as well as
                    // codes sent by the server.
                    view.onRegisterFailure(code, msg);
                }

                @Override
                public void onSuccess(String str) {
                    view.onRegisterSucceeded(str);
                }
            }, lifecycle);
        }
    }

    public void sendEmailCode(String email) {
        if (view != null) {
            // Email code results go to view methods separate from the phone code ones, unlike
            // registration, where both paths share them.
            model.sendEmailCode(email, new ResultCallback<String>() {
                @Override
                public void onFailure(int code, String msg) {
                    view.onEmailCodeFailure(code, msg);
                }

                @Override
                public void onSuccess(String str) {
                    view.onEmailCodeSent(str);
                }
            }, lifecycle);
        }
    }

    //用户注册（邮箱注册）
    public void registerByEmail(String deviceCode, String email, String password, String invitationCode, String nickName, String codes) {
        if (view != null) {
            // Routed to the same view methods as registerByPhone, so the view cannot tell from the
            // callback which path produced the result.
            model.registerByEmail(deviceCode, email, password, invitationCode, nickName, codes, new ResultCallback<String>() {
                @Override
                public void onFailure(int code, String msg) {
                    view.onRegisterFailure(code, msg);
                }

                @Override
                public void onSuccess(String str) {
                    view.onRegisterSucceeded(str);
                }
            },lifecycle);
        }
    }
}
