/*
 * Wires WebInfoActivity's webview field to the R.id.webview view, failing through findRequiredView
 * if it is missing, and reset sets it back to null.
 */
package com.qf.insect.activity;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class WebInfoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WebInfoActivity target, Object source) {
        target.webview = (WebView) finder.findRequiredView(source, R.id.webview, "field 'webview'");
    }

    public static void reset(WebInfoActivity target) {
        target.webview = null;
    }
}
