/*
 * Plugs into the picker's filtering. constraintTypes limits it to GIF, and filter first asks
 * needFiltering. It then checks the dimensions, read by decoding only the bounds, and the item's
 * reported byte size. It returns a dialog-type IncapableCause whose message is built from the
 * limits, or null to accept.
 */
package com.qf.insect.weight;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Set;

/**
 * Picker filter for GIF pictures: refuses a GIF narrower than minWidth, lower than minHeight or
 * larger than maxSizeInBytes. Other pictures, and a size or dimension that cannot be read, pass.
 */
public class GifSizeFilter extends Filter {

    /**
     * Set once in the constructor; mMaxSize is compared with item.size, in bytes.
     */
    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        int[] bound = readBound(context, item.getContentUri());
        // A null bound never counts as too small, so unreadable pictures are judged by byte size
        // alone.
        boolean tooSmall = bound != null && (bound[0] < mMinWidth || bound[1] < mMinHeight);
        boolean tooLarge = item.size > mMaxSize;
        if (tooSmall || tooLarge) {
            // Divides by K squared and keeps one decimal; Locale.US keeps the separator a dot
            // whatever the device locale.
            String maxMb = String.format(Locale.US, "%.1f", mMaxSize / (float) (K * K));
            return new IncapableCause(IncapableCause.DIALOG,
                    "GIF图片尺寸需不小于" + mMinWidth + "x" + mMinHeight + "，大小不超过" + maxMb + "M");
        }
        return null;
    }

    /**
     * Width and height of the picture, or null when they cannot be read.
     */
    private int[] readBound(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels, so the
            // decodeStream result is not used.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            return new int[]{options.outWidth, options.outHeight};
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
