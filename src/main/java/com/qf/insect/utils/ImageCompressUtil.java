/*
 * Shrinks a picture file before use. getimage decodes it at a reduced sample size,
 * changeImageLocate turns it upright from its EXIF orientation, and compressImage lowers JPEG
 * quality until the data is at most 150 KB, then writes it to a folder under the external cache
 * directory. When decoding or writing fails, getimage returns a File for the original path
 * instead.
 */
package com.qf.insect.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class ImageCompressUtil {
    public static File getimage(Context mContext, String dirName, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        float width = options.outWidth;
        float height = options.outHeight;
        int i = 1;
        // A square image (width equal to height) is scaled by its width.
        if (width >= height && width > 1080f) {// 如果宽度大的话根据宽度固定大小缩放
            // The factor is the whole number of times the long side exceeds its limit: 4000x3000
            // gives (int)(4000/1080) = 3, which the decoder may round down to 2, giving 2000x1500.
            // A 1500x3000 image gives (int)(3000/1920) = 1 and is decoded at full size.
            i = (int) (options.outWidth / 1080f);
        } else if (width < height && height > 1920f) {// 如果高度高的话根据高度固定大小缩放
            i = (int) (options.outHeight / 1920f);
        }
        // Keeps the sample size at least 1.
        options.inSampleSize = i > 0 ? i : 1;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            // Not a picture: the file is handed back as it is, for the caller's image check.
            return new File(filePath);
        }
        File imgFile = compressImage(mContext, dirName, changeImageLocate(filePath, bitmap));
        // A failed write hands back the original file instead of an empty or partial one.
        return imgFile != null ? imgFile : new File(filePath);
    }

    public static  Bitmap changeImageLocate(String filePath, Bitmap bitmap) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // Only the three plain rotation values change the picture; normal, undefined and
            // mirrored orientations leave rotationAmount at 0 and return the input.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int rotationAmount = 0;
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotationAmount = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotationAmount = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotationAmount = 270;
                    break;
            }
            if (rotationAmount != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotationAmount);
                // Builds a new bitmap of the rotated pixels; for 90 and 270 degrees its width and
                // height are swapped.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                return rotatedBitmap;
            }
        } catch (IOException e) {
            // If the EXIF data cannot be read, the picture is returned unrotated.
            e.printStackTrace();

        }
        return bitmap;
    }

    /**
     * Recycles image before returning, so callers must not use it afterwards. Returns null when
     * the file cannot be written.
     */
    public static File compressImage(Context context, String dirName, Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Size is compared in whole kilobytes, so up to 151*1024-1 bytes counts as 150 and stops
        // the loop. Quality tries 100 again, then 90, 80 and so on down to 0; after the pass at 0,
        // options becomes -10 and the loop ends even if the data is still larger.
        while (baos.toByteArray().length / 1024 > 150) { // 循环判断如果压缩后图片是否大于150kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;
            if (options < 0) {
                break;
            }
        }
        // The folder is created on first use, together with any missing parent folders.
        File dir = new File(context.getExternalCacheDir() + "/" + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is LFormat.string2MD5 of the current time in milliseconds plus a .png suffix,
        // while the bytes written are JPEG.
        File imgFile = new File(dir.getPath(), LFormat.string2MD5(System.currentTimeMillis() + "") + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imgFile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                imgFile.delete();
                imgFile = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            imgFile = null;
        }
        recycleBitmap(image);
        return imgFile;
    }

    /**
     * 回收bitmap
     *
     * @param bitmaps
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        // An explicitly passed null array returns at once; null or already recycled entries are
        // skipped.
        if (null == bitmaps) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }
}
