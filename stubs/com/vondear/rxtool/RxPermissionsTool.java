// Stand-in for RxTool's RxPermissionsTool (not on Maven Central): only the members this app calls.
package com.vondear.rxtool;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class RxPermissionsTool {

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity activity;
        private final List<String> permissions = new ArrayList<>();

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addPermission(String permission) {
            if (!permissions.contains(permission)) {
                permissions.add(permission);
            }
            return this;
        }

        /** Asks the system for those added permissions that are not yet granted. */
        public void initPermission() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
            }
        }
    }
}
