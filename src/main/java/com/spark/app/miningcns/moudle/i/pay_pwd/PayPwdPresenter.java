/*
 * Forwards set and reset requests to a PayPwdRepository it creates itself, and passes each outcome
 * to the matching view callback. The view and the lifecycle transformer come from the constructor.
 * The transformer goes with every request so that the caller's lifecycle can end the request
 * stream.
 */
package com.spark.app.miningcns.moudle.i.pay_pwd;

import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class PayPwdPresenter {
    private PayPwdContract.PayPwdView view;
    private PayPwdRepository repository;
    private LifecycleTransformer lifecycleProvider;
    public PayPwdPresenter(PayPwdContract.PayPwdView view, LifecycleTransformer lifecycleProvider) {
        this.view = view;
        repository = new PayPwdRepository();
        this.lifecycleProvider = lifecycleProvider;
    }

    public void setPayPwd(String payPassword) {
        // With no view, nothing happens and no request is sent.
        if(view != null) {
            repository.setPayPwd(payPassword, new ResultCallback<String>() {
                @Override
                public void onSuccess(String walletAddress) {
                    // The success value is the wallet address the repository read from the
                    // response.
                    view.onSetSucceeded(walletAddress);
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onSetFailed(code, msg);
                }
            }, lifecycleProvider);
        }
    }

    public void resetPayPwd(String oldPwd, String newPwd) {
        if(view != null) {
            // The success value here is a fixed message supplied by the repository, not server
            // data.
            repository.resetPayPwd(oldPwd, newPwd, new ResultCallback<String>() {
                @Override
                public void onSuccess(String msg) {
                    view.onResetSucceeded(msg);
                }

                @Override
                public void onFailure(int code, String msg) {
                    view.onResetFailed(code, msg);
                }
            }, lifecycleProvider);
        }
    }
}
