// Stand-in for RxTool's RxTimeTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import java.util.Locale;

public class RxTimeTool {

    /** A duration in milliseconds as "mm:ss" (minutes are not wrapped at 60). */
    public static String formatTime(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds) / 1000;
        return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }
}
