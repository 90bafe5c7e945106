// Stand-in for RxTool's RxFileTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import android.os.StatFs;

import java.io.File;

public class RxFileTool {

    /**
     * Bytes free for the app on the file system that holds dirPath. A path that does not exist
     * yet is measured at its nearest existing parent.
     */
    public static long getFreeSpace(String dirPath) {
        if (dirPath == null) {
            return 0;
        }
        File dir = new File(dirPath);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return 0;
        }
        StatFs statFs = new StatFs(dir.getAbsolutePath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }
}
