// Stand-in for RxTool's RxBarTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import android.content.Context;

public class RxBarTool {

    /** Height of the system status bar in px, 0 if the platform declares none. */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
