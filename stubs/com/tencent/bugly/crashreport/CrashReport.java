// Stand-in for Tencent Bugly's CrashReport (not on Maven Central): only the members this app calls. Sends nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/**
 * Local crash reporting: an uncaught exception is written to the log (tag "CrashReport") and then
 * handed to the handler that was installed before.
 */
public class CrashReport {

    private static final String TAG = "CrashReport";

    /**
     * Bugly sends crash reports to its servers under appId; in this stub appId only appears in the
     * debug log line.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof LocalHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new LocalHandler(previous));
        if (isDebug) {
            Log.d(TAG, "crash reports stay on this device (app id " + appId + ")");
        }
    }

    private static final class LocalHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        LocalHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e(TAG, "uncaught exception in thread " + thread.getName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }
}
