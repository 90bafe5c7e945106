/*
 * Declares the callbacks MyDataActivity implements so UploadPresenter can report an avatar upload
 * back to it.
 */
package com.spark.app.miningcns.moudle.i.my_data;

/**
 * 我的资料
 */
public interface MyDataContract {

    /**
     * Progress and result of an image upload (UploadPresenter): start, the uploaded image's URL or
     * an error, then finished in both cases.
     */
    interface UploadCallback {

        void onImageUrl(String url);

        void onUploadStart(String msg);

        void onUploadError(int code, String msg);

        void onUploadFinished();
    }
}
