/*
 * Callbacks MainActivity implements to receive a coded message and a version result with its hint
 * flag.
 */
package com.spark.app.miningcns.moudle.common.main;

import com.spark.app.miningcns.bean.Version;

public interface MainCallbacks {
    interface Listener {
        void onMessage(int code, String msg);

        void onVersionChecked(Version version, boolean showLatestHint);
    }
}
