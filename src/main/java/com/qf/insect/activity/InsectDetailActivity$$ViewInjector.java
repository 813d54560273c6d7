/*
 * Binds the single web view of the insect detail screen to InsectDetailActivity's webview field,
 * failing if the id is absent. reset sets the field back to null.
 */
package com.qf.insect.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class InsectDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.InsectDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = (WebView) view;
  }

  public static void reset(com.qf.insect.activity.InsectDetailActivity target) {
    target.webview = null;
  }
}
