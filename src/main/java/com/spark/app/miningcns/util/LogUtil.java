/*
 * Writes debug-level log lines only in debug builds; release builds drop them.
 */
package com.spark.app.miningcns.util;

import android.util.Log;

import com.spark.app.miningcns.BuildConfig;

public class LogUtil {
    public static void log(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.d(tag, msg);
        }
    }
}
