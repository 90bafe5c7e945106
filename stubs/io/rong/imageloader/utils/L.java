// Stand-in for the Rong IM kit (chat cloud, not available here): the kit's image-loader debug log.
package io.rong.imageloader.utils;

import android.util.Log;

public final class L {
    private static final String TAG = "ImageLoader";

    private L() {
    }

    /**
     * Always logs; the kit's logger only logs with debug logging on.
     */
    public static void d(String message) {
        Log.d(TAG, message);
    }
}
