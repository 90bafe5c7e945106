/*
 * Connects the binding screen to BindModel. Each public method passes its inputs to the model
 * along with a callback that sends success and failure to the matching BindAccountView methods.
 * The view and the lifecycle transformer are fixed at construction, and each presenter creates its
 * own BindModel.
 */
package com.spark.app.miningcns.moudle.i.bind;

import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class BindPresenter {

    private BindContract.BindAccountView view;
    private BindModel model;
    private LifecycleTransformer lifecycle;

    public BindPresenter(BindContract.BindAccountView view, LifecycleTransformer lifecycle) {
        this.view = view;
        this.model=new BindModel();
        this.lifecycle=lifecycle;
    }

    public void sendPhoneCode(String phone){
        // With a null view no request is made at all, so no callback can ever reach a missing
        // view.
        if (view!=null){
            model.sendPhoneCode(phone, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    view.onPhoneCodeSent(s);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    view.onPhoneCodeError(errorCode,errorMsg);
                }
            }, lifecycle);
        }
    }

    public void bindAccount(String mobile, String codes, String email){
        if (view!=null){
            model.bindAccount(mobile, codes, email, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // s is the raw JSON body returned by BindModel.bindAccount.
                    view.onBindSuccess(s);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // Binding failures use the generic showError, while the two code requests each
                    // have their own error method.
                    view.showError(errorCode,errorMsg);
                }
            }, lifecycle);
        }
    }

    public void sendEmailCode(String email){
        if (view!=null){
            model.sendEmailCode(email, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    view.onEmailCodeSent(s);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    view.onEmailCodeError(errorCode,errorMsg);
                }
            }, lifecycle);
        }
    }
}
