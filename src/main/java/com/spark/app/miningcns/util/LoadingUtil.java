/*
 * Keeps at most one progress dialog in a static field, so any screen can show it or close it.
 */
package com.spark.app.miningcns.util;

import android.app.ProgressDialog;
import android.content.Context;

import com.spark.app.miningcns.R;

/**
 * One blocking wait dialog at a time.
 */
public class LoadingUtil {
    private static ProgressDialog dialog;

    public static void showLoading(Context context) {
        // Closing the previous dialog first keeps two from stacking.
        hideLoading();
        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(context.getString(R.string.please_wait));
        dialog.show();
    }

    public static void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so an already dismissed dialog is dropped
        // too.
        dialog = null;
    }
}
