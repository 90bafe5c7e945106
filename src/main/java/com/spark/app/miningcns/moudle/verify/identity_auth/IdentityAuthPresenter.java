/*
 * Mediates between the screen and IdentityAuthModel, passing the screen's lifecycle transformer to
 * both requests. uploadImage wraps the upload in a loading indicator and forwards the returned key
 * or the error to the view. submitIdentity forwards the outcome without any loading indicator.
 */
package com.spark.app.miningcns.moudle.verify.identity_auth;

import com.spark.app.miningcns.util.ResultCallback;

public class IdentityAuthPresenter  {

    private IdentityAuthContract.IdentityAuthView view;
    private IdentityAuthModel model;
    private com.trello.rxlifecycle2.LifecycleTransformer lifecycle;

    public IdentityAuthPresenter(IdentityAuthContract.IdentityAuthView view, com.trello.rxlifecycle2.LifecycleTransformer lifecycle) {
        this.view = view;
        this.model = new IdentityAuthModel();
        this.lifecycle = lifecycle;
    }


    public void uploadImage(final String base64) {
        view.showLoading("正在上传，请稍后");
        model.uploadImage(base64, new ResultCallback<String>(){
            @Override
            public void onFailure(int code, String error) {
                view.onUploadError(code, error);
                // On both paths the view gets the result before the indicator is hidden.
                view.hideLoading();
            }

            @Override
            public void onSuccess(String data) {
                view.onImageUploaded(data);
                view.hideLoading();
            }
        }, lifecycle);
    }

    public void submitIdentity(String trueName, String idCard, String idCardFront, String idCardBack, String handHeldIdCard){
        model.submitIdentity(trueName, idCard, idCardFront, idCardBack, handHeldIdCard, new ResultCallback<String>(){
            @Override
            public void onFailure(int code, String error) {
                view.onSubmitError(code, error);
            }

            @Override
            public void onSuccess(String data) {
                view.onSubmitSuccess(data);
            }

        }, lifecycle);
    }

}
