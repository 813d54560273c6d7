/*
 * Wires VideoWebActivity's webview and flVideo fields to the R.id.webview and R.id.fl_video views,
 * failing through findRequiredView if either is missing, and reset sets both back to null.
 */
package com.qf.insect.activity;

import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class VideoWebActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final VideoWebActivity target, Object source) {
        target.webview = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.flVideo = (FrameLayout) finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'");
    }

    public static void reset(VideoWebActivity target) {
        target.webview = null;
        target.flVideo = null;
    }
}
