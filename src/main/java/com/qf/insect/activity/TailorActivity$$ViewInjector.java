/*
 * Binds TailorActivity's clipViewLayout field to the view with id clipViewLayout, which must
 * exist, and sets the field back to null in reset.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.ClipViewLayout;

public class TailorActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TailorActivity target, Object source) {
    target.clipViewLayout = (ClipViewLayout) finder.findRequiredView(source, R.id.clipViewLayout, "field 'clipViewLayout'");
  }

  public static void reset(TailorActivity target) {
    target.clipViewLayout = null;
  }
}
