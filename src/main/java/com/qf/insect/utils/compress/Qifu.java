/*
 * Compresses each loaded picture on a background thread and reports back on the main thread. A
 * Builder collects the source paths and the rules, and launch queues one task per path. Each task
 * runs compress: filter, size check, two decodes (bounds, then pixels), scaling, a pass through
 * ImageCompressUtil, then a JPEG write. The builder's fields are read when each task runs, not
 * copied at launch.
 */
package com.qf.insect.utils.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qf.insect.utils.FileUtil;
import com.qf.insect.utils.ImageCompressUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image compressor in builder style: load the pictures, set the rules, then launch. Work runs on
 * one background thread, one picture after another; the listener hears onStart, then onSuccess or
 * onError for each picture, always on the main thread.
 */
public class Qifu {

    /** Longest side, in pixels, of a compressed picture. */
    private static final int MAX_SIDE = 1920;
    /**
     * Quality passed to Bitmap.compress for every written JPEG, on its 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 75;

    /**
     * Static and single-threaded, so pictures from every builder and every launch share one queue
     * and are compressed strictly in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * One entry per load call, in call order; each entry opens a fresh stream, because
         * compress reads the file twice.
         */
        private final List<InputStreamProvider> providers = new ArrayList<>();
        private int ignoreSizeKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnRenameListener renameListener;
        private OnCompressListener compressListener;

        Builder(Context context) {
            // Keeps only the application context, so a queued task holds no reference to the
            // calling activity.
            this.context = context.getApplicationContext();
        }

        public Builder load(final String path) {
            providers.add(new InputStreamProvider() {
                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(path);
                }

                @Override
                public String getPath() {
                    return path;
                }
            });
            return this;
        }

        /** Pictures of at most this many kilobytes are passed on unchanged. */
        public Builder ignoreBy(int kb) {
            this.ignoreSizeKb = kb;
            return this;
        }

        /** Folder for the compressed files; FileUtil.getPath when not set. */
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        /** Pictures the predicate rejects are passed on unchanged. */
        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        /** Names each compressed file after its source path; "qifu_<time>.jpg" when not set. */
        public Builder setRenameListener(OnRenameListener renameListener) {
            this.renameListener = renameListener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener compressListener) {
            this.compressListener = compressListener;
            return this;
        }

        /**
         * With no loaded paths nothing is queued and no callback fires. onStart is posted once per
         * picture, not once per launch.
         */
        public void launch() {
            for (final InputStreamProvider provider : providers) {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                compressListener.onStart();
                            }
                        });
                        try {
                            final File result = compress(provider);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    compressListener.onSuccess(result);
                                }
                            });
                        } catch (final Throwable e) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    compressListener.onError(e);
                                }
                            });
                        }
                    }
                });
            }
        }

        /**
         * With no listener set, results are dropped and nothing is posted to the main thread.
         */
        private void post(Runnable runnable) {
            if (compressListener != null) {
                MAIN.post(runnable);
            }
        }

        private File compress(InputStreamProvider provider) throws IOException {
            String path = provider.getPath();
            File source = new File(path);
            // The filter is checked before the existence test, so a rejected path is returned as
            // it is even when the file is missing.
            if (predicate != null && !predicate.apply(path)) {
                return source;
            }
            if (!source.isFile()) {
                throw new IOException("no such file: " + path);
            }
            // The limit is widened to long before multiplying. With the default 100, a file of
            // exactly 102400 bytes is still returned unchanged.
            if (source.length() <= ignoreSizeKb * 1024L) {
                return source;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This first decode only fills outWidth and outHeight and returns no bitmap; a fresh
            // Options object follows so that inJustDecodeBounds is not carried into the real
            // decode.
            InputStream bounds = provider.open();
            try {
                BitmapFactory.decodeStream(bounds, null, options);
            } finally {
                bounds.close();
            }
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                throw new IOException("not a picture: " + path);
            }
            // Power-of-two sampling keeps the decoded picture at least MAX_SIDE long; the exact
            // size is reached by scaling below.
            int longSide = Math.max(options.outWidth, options.outHeight);
            int sample = 1;
            // Example: a 4000x3000 picture gives sample 2, because 4000/2 = 2000 is still at least
            // 1920 but 4000/4 = 1000 is not; it decodes at about 2000x1500.
            while (longSide / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            InputStream in = provider.open();
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
            if (bitmap == null) {
                throw new IOException("cannot decode: " + path);
            }
            int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (decodedLong > MAX_SIDE) {
                // Continuing the example, 1920/2000 = 0.96 scales 2000x1500 to 1920x1440; each
                // side is kept at least 1 pixel.
                float scale = (float) MAX_SIDE / decodedLong;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap may return the same bitmap, and recycling it then would
                // destroy the picture still in use.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }
            Bitmap rotated = ImageCompressUtil.changeImageLocate(path, bitmap);
            // Its result replaces the working bitmap; the input is recycled only when a different
            // bitmap comes back.
            if (rotated != bitmap) {
                bitmap.recycle();
            }

            File dir = new File(TextUtils.isEmpty(targetDir) ? FileUtil.getPath(context) : targetDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String name = renameListener != null ? renameListener.rename(path) : null;
            // An empty or null name from the rename listener falls back to the time-based name.
            if (TextUtils.isEmpty(name)) {
                name = "qifu_" + System.currentTimeMillis() + ".jpg";
            }
            File out = new File(dir, name);
            OutputStream os = new FileOutputStream(out);
            try {
                rotated.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, os);
                os.flush();
            } finally {
                os.close();
                // The stream is closed and the bitmap recycled even when writing fails.
                rotated.recycle();
            }
            return out;
        }
    }
}
