package com.qf.insect.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

/**
 * Glide 4 image loading for ImageViews. Each display method takes either a drawable resource id
 * or a String (a web address or a file path).
 */
public class LGlideUtils {

    private static LGlideUtils instance;

    private LGlideUtils() {
    }

    public static LGlideUtils getInstance() {
        if (instance == null) {
            instance = new LGlideUtils();
        }
        return instance;
    }

    /** Plain load; the ImageView's own scale type applies. */
    public void displayImage(Context context, int resId, ImageView imageView) {
        if (usable(context)) {
            Glide.with(context).load(resId).into(imageView);
        }
    }

    public void displayImage(Context context, String url, ImageView imageView) {
        if (usable(context)) {
            Glide.with(context).load(url).into(imageView);
        }
    }

    /** Whole picture scaled to fit inside the view. */
    public void displayFitImage(Context context, int resId, ImageView imageView) {
        if (usable(context)) {
            Glide.with(context).load(resId).apply(RequestOptions.fitCenterTransform()).into(imageView);
        }
    }

    public void displayFitImage(Context context, String url, ImageView imageView) {
        if (usable(context)) {
            Glide.with(context).load(url).apply(RequestOptions.fitCenterTransform()).into(imageView);
        }
    }

    /** Picture cropped to fill the view, with corners rounded by radius dp. */
    public void displayShapeImage(Context context, int resId, ImageView imageView, int radius) {
        if (usable(context)) {
            shape(context, Glide.with(context).load(resId), radius).into(imageView);
        }
    }

    public void displayShapeImage(Context context, String url, ImageView imageView, int radius) {
        if (usable(context)) {
            shape(context, Glide.with(context).load(url), radius).into(imageView);
        }
    }

    /** Picture cut to a circle, as for head images. */
    public void displayCirImage(Context context, int resId, ImageView imageView) {
        if (usable(context)) {
            Glide.with(context).load(resId).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    public void displayCirImage(Context context, String url, ImageView imageView) {
        if (usable(context)) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
        }
    }

    /**
     * A local file. The file's modification time is part of the cache key, so a file rewritten
     * under the same name (such as the crop output) is shown anew and not from the cache.
     */
    public void displayFileImage(Context context, String path, ImageView imageView) {
        if (usable(context) && path != null) {
            File file = new File(path);
            Glide.with(context).load(file)
                    .apply(RequestOptions.signatureOf(new ObjectKey(file.lastModified())))
                    .into(imageView);
        }
    }

    private RequestBuilder<Drawable> shape(Context context, RequestBuilder<Drawable> builder, int radius) {
        int px = Utils.dp2px(context, radius);
        if (px <= 0) {
            return builder.apply(RequestOptions.centerCropTransform());
        }
        return builder.apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(px)));
    }

    /**
     * Glide refuses to start a load for a destroyed activity, which happens when a network reply
     * arrives after the screen was closed; such loads are skipped.
     */
    private boolean usable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
