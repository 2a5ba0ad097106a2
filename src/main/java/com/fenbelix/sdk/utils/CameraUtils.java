/*
 * Builds intents to pick an image from the gallery or to take a photo into a new timestamped file
 * under an image_temp folder on external storage. The camera intent creates that folder first and
 * chooses between a file Uri and a FileProvider content Uri by API level.
 */
package com.fenbelix.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Camera工具类
 */
public class CameraUtils {

    public static Intent getGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // A null title leaves the chooser's heading to the system.
        return Intent.createChooser(intent, null);
    }

    public static Intent getCameraIntent(Context context) {
        ensureTempDir();

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Below Android N a plain file Uri is passed; from N on, file Uris handed to other apps
        // are refused, so a content Uri is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, getUriFromPath(createTempImagePath()));
        } else {
            File file = new File(createTempImagePath());
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // image_temp, or getUriForFile throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile(context.getApplicationContext(), "calsalin.dfjk.laoshe.webapp.fileprovider", file);

            // These grants let the camera app write the photo through the content Uri.
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        }
        return cameraIntent;
    }


    private static Uri getUriFromPath(String filePath) {
        File file = new File(filePath);
        return Uri.fromFile(file);
    }

    private static String createTempImagePath() {
        String dirPath = getTempDirPath();
        // If currentTimeMillis returns 12345, this gives the external root followed by
        // /image_temp/12345.jpg.
        return String.format("%s/%s.jpg", dirPath, System.currentTimeMillis());
    }

    private static void ensureTempDir() {
        String dirPath = getTempDirPath();
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            // Creates any missing parent folders too.
            fileDir.mkdirs();
        }
    }

    private static String getTempDirPath() {
        //SD Card dir
        String sdCardDir = Environment.getExternalStorageDirectory().getPath();
        //Temp dir
        String tempDir = "/image_temp";
        return sdCardDir + tempDir;
    }
}
