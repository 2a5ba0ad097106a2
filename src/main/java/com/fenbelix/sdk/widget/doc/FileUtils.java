/*
 * Static helpers for the image files behind the document grids: reading and writing whole files as
 * bytes, deleting paths, and turning a picked image into a file path. Read, write and copy
 * failures are caught, so callers see them only as a null result or a missing or empty file.
 */
package com.fenbelix.sdk.widget.doc;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {

    /**
     * 判断SD卡是否Mounted
     *
     * @return 当且仅当SD卡Mounted时才返回<b>true</b>
     */
    public static boolean isSdCardMounted() {
        boolean isMounted;
        try {
            isMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
            isMounted = false;
        }

        return isMounted;
    }

    /**
     * 读取文件到 byte数组
     */
    public static byte[] readBytes(String filePath) {
        // Returns null when the file is missing, longer than Integer.MAX_VALUE bytes, or fails to
        // read.
        byte[] data = null;
        FileInputStream inStream;
        ByteArrayOutputStream outStream = null;
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return data;
            }
            if (file.length() > Integer.MAX_VALUE) {
                return data;
            }

            inStream = new FileInputStream(filePath);
            outStream = new ByteArrayOutputStream(1024);
            // Copies in 1024-byte chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            inStream.close();
            data = outStream.toByteArray();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ex) {
                }
            }

        }
        return data;
    }

    /**
     * 根据byte数组，生成文件
     */
    public static void writeBytes(String filePath, byte[] data, boolean createFile) {
        // Writes nothing while external storage is not mounted, whatever the path.
        FileOutputStream fos = null;
        try {
            File file = new File(filePath);
            if (!isSdCardMounted()) {
                return;
            }
            if (!file.exists()) {
                // With createFile false, only an existing file is overwritten.
                if (!createFile) {
                    return;
                }
                File dirFile = file.getParentFile();
                // Parent folders are made only when missing; if the file itself is still absent,
                // FileOutputStream creates it.
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                    file.createNewFile();
                }
            }
            // Opening the stream truncates the file, so a write that then fails, for example on
            // null data, leaves it empty.
            fos = new FileOutputStream(filePath);
            fos.write(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e2) {

                }
            }
        }
    }


    /**
     * A directory keeps itself and loses everything inside it; a plain file is deleted.
     */
    public static void deletePath(String oldPath) {
        File file = new File(oldPath);
        if (file.isDirectory()) {
            deleteChildren(file);
        } else {
            file.delete();
        }
    }

    /**
     * Empties each child first and then deletes it, so nested folders are cleared before their
     * removal.
     */
    public static void deleteChildren(File file) {
        File[] childs = file.listFiles();
        for (File temp : childs) {
            deletePath(temp.getAbsolutePath());
            temp.delete();
        }
    }

    /**
     * true means only that the file existed, not that delete succeeded.
     */
    public static boolean deleteFile(String oldPath) {
        File file = new File(oldPath);
        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * The file of a picked or captured image: the result's Uri, or else the capture intent's
     * EXTRA_OUTPUT. A content Uri is copied into the cache folder. Null when there is none.
     */
    public static String getSourcePath(Context context, Intent captureIntent, Intent result) {
        Uri uri = result != null ? result.getData() : null;
        if (uri == null && captureIntent != null) {
            uri = captureIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        if (uri == null) {
            return null;
        }
        // file Uris are used in place; other schemes are copied into the cache.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The time-stamped name keeps copies apart, and each call adds a new cache file.
        File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // If openInputStream returns null, no bytes are copied and the empty copy's path is
            // still returned.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // Any failure to open or copy gives null.
            return null;
        }
        return file.getPath();
    }
}
