package com.spark.app.miningcns.moudle.common.pwd;

import com.spark.app.miningcns.moudle.i.bind.BindModel;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class ResetPwdPresenter  {
    private ResetPwdContract.ResetPwdCallback view;
    private ResetPwdRequest resetPwdRequest;
    private BindModel bindRequest;
    private LifecycleTransformer lifecycleProvider;

    public ResetPwdPresenter(ResetPwdContract.ResetPwdCallback view, LifecycleTransformer lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        resetPwdRequest = new ResetPwdRequest();
        bindRequest = new BindModel();
    }
    /**
     * 重设密码
     */
    public void resetPassword(String manager, String verCode, String newPassword, int method) {
        if (view != null) {
            resetPwdRequest.requestResetPassword(manager, verCode, newPassword, method, new ResultCallback<String>() {
                @Override
                public void onFailure(int errCode, String errMsg) {
                    view.onResetFailure(errCode, errMsg);
                }

                @Override
                public void onSuccess(String content) {
                    view.onResetSuccess(content);
                }
            }, lifecycleProvider);
        }
    }

    /**
     * 发送验证码
     */
    public void sendCode(String manager) {
        if (view != null) {

            bindRequest.queryBindStatus(manager, new ResultCallback<String>() {

                @Override
                public void onFailure(int errCode, String errMsg) {
                    view.onSendFailure(errCode, errMsg);
                }

                @Override
                public void onSuccess(String content) {
                    view.onVerifySuccess(content);
                }
            }, lifecycleProvider);
        }
    }
    /**
     * 校验验证码
     */
    public void verifyCode(String manager) {
        if (view != null) {

            bindRequest.unbindAccount(manager, new ResultCallback<String>() {

                @Override
                public void onFailure(int errCode, String errMsg) {
                    view.onVerifyFailure(errCode, errMsg);
                }

                @Override
                public void onSuccess(String content) {
                    view.onSendSuccess(content);
                }
            }, lifecycleProvider);
        }
    }
}
