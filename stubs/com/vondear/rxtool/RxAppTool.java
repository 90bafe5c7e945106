// Stand-in for RxTool's RxAppTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.yanzhenjie.permission.AndPermission;

import java.io.File;

public class RxAppTool {

    /** versionCode of this app, or -1 if the package manager does not know it. */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Hands the APK at filePath to the system package installer. From Android N on the file is
     * shared through AndPermission's FileProvider (authority "&lt;package&gt;.file.path.share").
     */
    public static void installApp(Context context, String filePath) {
        File file = new File(filePath);
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = AndPermission.getFileUri(context, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
