/*
 * Passes password-reset and verification-code requests from a view to ResetPwdRequest and
 * BindModel, then relays each ResultCallback outcome to the matching
 * ResetPwdContract.ResetPwdCallback method. The view and the LifecycleTransformer are fixed at
 * construction, and the transformer is handed along with every request. Each public method returns
 * without sending anything when view is null, since the results would have nowhere to go.
 */
package com.spark.app.miningcns.moudle.common.pwd;

import com.spark.app.miningcns.moudle.i.bind.BindModel;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class ResetPwdPresenter  {
    private ResetPwdContract.ResetPwdCallback view;
    private ResetPwdRequest resetPwdRequest;
    private BindModel bindModel;
    /**
     * ResetPwdRequest composes this transformer into its Observable before subscribing.
     */
    private LifecycleTransformer lifecycleProvider;

    public ResetPwdPresenter(ResetPwdContract.ResetPwdCallback view, LifecycleTransformer lifecycleProvider) {
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
        resetPwdRequest = new ResetPwdRequest();
        bindModel = new BindModel();
    }
    /**
     * 重设密码
     */
    public void resetPassword(String account, String newPassword, String verCode, int method) {
        if (view != null) {
            resetPwdRequest.requestResetPassword(account, newPassword, verCode, method, new ResultCallback<String>() {
                @Override
                public void onFailure(int errCode, String errMsg) {
                    view.onResetFailure(errCode, errMsg);
                }

                @Override
                public void onSuccess(String content) {
                    // ResetPwdRequest reports success without the server's text, so content
                    // carries no message from the response.
                    view.onResetSuccess(content);
                }
            }, lifecycleProvider);
        }
    }

    /**
     * 发送验证码
     */
    public void sendPhoneCode(String phone) {
        if (view != null) {

            bindModel.sendPhoneCode(phone, new ResultCallback<String>() {

                @Override
                public void onFailure(int errCode, String errMsg) {
                    view.onPhoneCodeFailure(errCode, errMsg);
                }

                @Override
                public void onSuccess(String content) {
                    view.onPhoneCodeSent(content);
                }
            }, lifecycleProvider);
        }
    }
    /**
     * 校验验证码
     */
    public void sendEmailCode(String email) {
        if (view != null) {

            // Despite the javadoc, no code is checked here. This only asks BindModel.sendEmailCode
            // to send one and relays the result to onEmailCodeSent or onEmailCodeFailure.
            bindModel.sendEmailCode(email, new ResultCallback<String>() {

                @Override
                public void onFailure(int errCode, String errMsg) {
                    view.onEmailCodeFailure(errCode, errMsg);
                }

                @Override
                public void onSuccess(String content) {
                    view.onEmailCodeSent(content);
                }
            }, lifecycleProvider);
        }
    }
}
