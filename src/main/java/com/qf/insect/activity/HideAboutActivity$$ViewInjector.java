/*
 * Binds the two entry rows of the agreements screen, service and privacy, to HideAboutActivity's
 * fields and nulls them in reset. Both lookups are required, so a missing id makes inject fail.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class HideAboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.HideAboutActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_service, "field 'layoutService'");
    target.layoutService = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_hide, "field 'layoutHide'");
    target.layoutHide = (RelativeLayout) view;
  }

  public static void reset(com.qf.insect.activity.HideAboutActivity target) {
    target.layoutService = null;
    target.layoutHide = null;
  }
}
