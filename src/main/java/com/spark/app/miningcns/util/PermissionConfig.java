/*
 * Permission list for the image-picking paths; JsBridge asks for all of it and needs every one
 * granted.
 */
package com.spark.app.miningcns.util;

import android.Manifest;

public class PermissionConfig {
    /** Camera and storage, for taking and picking pictures. */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
