/*
 * Binds SplashActivity's ivBg field to the view with id iv_bg, which must exist, and sets the
 * field back to null in reset.
 */
package com.qf.insect.activity;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SplashActivity target, Object source) {
    target.ivBg = (ImageView) finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
  }

  public static void reset(SplashActivity target) {
    target.ivBg = null;
  }
}
