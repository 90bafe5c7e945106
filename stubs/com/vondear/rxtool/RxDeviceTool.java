// Stand-in for RxTool's RxDeviceTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.UUID;

public class RxDeviceTool {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A stable id for this device and app signing key: a name-based UUID built from the
     * manufacturer, model and Settings.Secure.ANDROID_ID.
     */
    public static String getUniqueSerialNumber() {
        String androidId = Settings.Secure.getString(RxTool.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String seed = Build.MANUFACTURER + "|" + Build.MODEL + "|" + (androidId == null ? "" : androidId);
        return UUID.nameUUIDFromBytes(seed.getBytes(Charset.forName("UTF-8"))).toString();
    }
}
