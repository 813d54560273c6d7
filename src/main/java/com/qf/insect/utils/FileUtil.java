package com.qf.insect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * Cache folder for compressed images, and Base64 encoding of pictures.
 */
public class FileUtil {

    /**
     * The folder that compressed copies of picked pictures go to, created when missing. It lives
     * in the external cache (the internal cache when no external storage is mounted), so the
     * "clear cache" entry of the mine page can count and delete it.
     */
    public static String getPath(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "compress");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The bitmap as a JPEG (quality 100) in Base64 text. A null bitmap, for example a file that
     * could not be decoded, gives "".
     */
    public static String encodeImage(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }
}
