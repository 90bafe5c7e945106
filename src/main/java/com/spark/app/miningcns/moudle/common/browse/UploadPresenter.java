/*
 * Uploads a base64 image through MyDataModel and reports progress to an UploadCallback: start
 * first, then either the image URL or the error, then finished.
 */
package com.spark.app.miningcns.moudle.common.browse;

import com.spark.app.miningcns.moudle.i.my_data.MyDataContract.UploadCallback;
import com.spark.app.miningcns.moudle.i.my_data.MyDataModel;
import com.spark.app.miningcns.util.ResultCallback;
import com.trello.rxlifecycle2.LifecycleTransformer;

public class UploadPresenter  {
    private LifecycleTransformer lifecycle;
    private MyDataModel model;
    private UploadCallback view;
    public UploadPresenter(UploadCallback view, LifecycleTransformer lifecycle) {
        this.view= view;
        this.model = new MyDataModel();
        this.lifecycle=lifecycle;
    }

    /**
     * Does nothing when there is no view. On each result the outcome is reported first and
     * onUploadFinished last, so a progress dialog opened by onUploadStart is closed on both paths.
     */
    public void upload(String base64) {
        if (view != null) {
            view.onUploadStart("正在上传,请稍后");
            model.upload(base64, new ResultCallback<String>() {
                @Override
                public void onError(int code, String msg) {
                    view.onUploadError(code, msg);
                    view.onUploadFinished();
                }

                @Override
                public void onSuccess(String result) {
                    view.onImageUrl(result);
                    view.onUploadFinished();
                }
            }, lifecycle);
        }

    }


}
