// Stand-in for RxTool's RxTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import android.content.Context;

/**
 * Holds the application context that the other Rx*Tool helpers use when a caller passes none.
 */
public class RxTool {

    private static Context context;

    public static void init(Context context) {
        RxTool.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("RxTool.init(Context) has not been called");
        }
        return context;
    }
}
