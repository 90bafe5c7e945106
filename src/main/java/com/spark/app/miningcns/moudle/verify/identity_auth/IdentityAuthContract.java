/*
 * Callbacks that the identity presenter uses to report loading, image upload and submission
 * results back to its screen.
 */
package com.spark.app.miningcns.moudle.verify.identity_auth;

import com.spark.app.miningcns.base.LoadingView;

public interface IdentityAuthContract {
    interface IdentityAuthView extends LoadingView {
        void onSubmitSuccess(String msg);

        void onSubmitError(int code, String error);

        void onUploadError(int code, String error);

        void onImageUploaded(String key);
    }
}
