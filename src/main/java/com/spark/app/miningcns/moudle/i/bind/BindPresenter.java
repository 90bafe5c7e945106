package com.spark.app.miningcns.moudle.i.bind;

import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class BindPresenter {

    private BindContract.BindView2 view;
    private BindModel model;
    private LifecycleTransformer lifecycle;

    public BindPresenter(BindContract.BindView2 view, LifecycleTransformer lifecycle) {
        this.view = view;
        this.model=new BindModel();
        this.lifecycle=lifecycle;
    }

    public void queryBindStatus(String account){
        if (view!=null){
            model.queryBindStatus(account, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    view.onCodeSent(s);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    view.hideError(errorCode,errorMsg);
                }
            }, lifecycle);
        }
    }

    public void bindAccount(String mobile, String codes, String email){
        if (view!=null){
            model.bindAccount(mobile, codes, email, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    view.onBindSuccess(s);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    view.showError(errorCode,errorMsg);
                }
            }, lifecycle);
        }
    }

    public void unbindAccount(String email){
        if (view!=null){
            model.unbindAccount(email, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    view.hideCodeSent(s);
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    view.onCodeError(errorCode,errorMsg);
                }
            }, lifecycle);
        }
    }
}
