/*
 * A builder-style compressor: with creates an instance that holds the application context, the
 * setters tune it, and compress does all the work synchronously on the calling thread. compress
 * subsamples by powers of two while decoding, scales exactly to the edge bound, and then searches
 * JPEG quality on in-memory bytes. Only the final bytes are written to disk, once. Bitmaps
 * replaced along the way are recycled by scale, and the last one is recycled at the end.
 */
package com.fenbelix.sdk.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture into a JPEG in the cache dir: {@code with(context).setLevel(4).setMaxSize(500)
 * .compress(file)}. The level bounds the long edge (1 → 2560, 2 → 1920, 3 → 1600, 4 and above →
 * 1280 px); then the JPEG quality steps down from 90 by 10 until the file is at most maxSize KB,
 * and below quality 10 the picture is halved and the steps start again.
 */
public class ImageCompressor {
    private static final int[] LONG_EDGES = {2560, 1920, 1600, 1280};

    private final Context context;
    private int level = 3;
    private int maxSize = 500;

    private ImageCompressor(Context context) {
        // Keeps the application context rather than the caller's, and falls back to the given
        // context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ImageCompressor with(Context context) {
        return new ImageCompressor(context);
    }

    public ImageCompressor setLevel(int level) {
        this.level = level;
        return this;
    }

    /**
     * In KB.
     */
    public ImageCompressor setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    /**
     * Returns the compressed copy; the source file is left as it is. An unreadable picture gives
     * the source file back.
     */
    public File compress(File source) {
        // Clamps level into the table: 0 or less gives index 0 (2560), and 9 gives index 3 (1280).
        int maxEdge = LONG_EDGES[Math.max(0, Math.min(level, LONG_EDGES.length) - 1)];

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int sample = 1;
        // Doubles the sample while one more halving would still leave the long edge at least
        // maxEdge; e.g. 4000 px with maxEdge 1280: 4000/2 = 2000 ≥ 1280 gives 2, then 4000/4 =
        // 1000 stops, so decoding yields 2000 px. An unreadable file reports -1 and keeps sample
        // 1.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxEdge) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        if (bitmap == null) {
            return source;
        }
        int longEdge = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longEdge > maxEdge) {
            // Exact scaling after the coarse subsample: 2000 px down to 1280 is ratio 0.64.
            bitmap = scale(bitmap, (float) maxEdge / longEdge);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The limit is computed in long bytes, e.g. 500 KB is 512000.
        while (out.size() > maxSize * 1024L) {
            // Quality runs 90, 80, … 10; at 10 the bitmap is halved and quality returns to 90. A
            // 1-pixel side ends the loop, so the output may still exceed maxSize.
            if (quality > 10) {
                quality -= 10;
            } else if (Math.min(bitmap.getWidth(), bitmap.getHeight()) > 1) {
                bitmap = scale(bitmap, 0.5f);
                quality = 90;
            } else {
                break;
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Only the current bitmap is left to recycle here, because scale already recycled each one
        // it replaced; the JPEG bytes are in out.
        bitmap.recycle();

        File folder = new File(context.getCacheDir(), "compress");
        folder.mkdirs();
        // The time prefix keeps names distinct, and the regex strips only the last extension, so
        // "a.b.png" is saved as "<time>_a.b.jpg".
        File target = new File(folder, System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(target);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A write failure is handled like an unreadable picture: the caller gets the source
            // file back.
            return source;
        }
        return target;
    }

    private static Bitmap scale(Bitmap bitmap, float ratio) {
        int width = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int height = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // createScaledBitmap can return the same bitmap when the size is unchanged, and recycling
        // it then would destroy the result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
