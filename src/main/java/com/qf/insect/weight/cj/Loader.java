package com.qf.insect.weight.cj;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the pictures of a Show9PictureView with Glide, cropped to fill their square cells.
 */
public class Loader {

    /**
     * path is an http(s) address or a local file path.
     */
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }

    public void displayImage(Context context, int resId, ImageView imageView) {
        Glide.with(context)
                .load(resId)
                .apply(RequestOptions.centerCropTransform())
                .into(imageView);
    }
}
