/*
 * Fixed directory paths built once at class load from the external storage root, each ending in a
 * separator; with root /sdcard, IMAGE_DIR is /sdcard/assets/image/.
 */
package com.fenbelix.sdk.common.storage;

import android.os.Environment;

import java.io.File;

public class StoragePaths {
    public final static String ASSETS_DIR = Environment.getExternalStorageDirectory().getPath()
        + File.separator + "assets"+File.separator;
    public final static String APK_DIR = ASSETS_DIR+"apk"+File.separator;
    public final static String IMAGE_DIR =ASSETS_DIR+"image"+File.separator;
}
