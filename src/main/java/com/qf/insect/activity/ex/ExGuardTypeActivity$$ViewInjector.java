/*
 * Looks up the recycler view and confirm label of ExGuardTypeActivity by id through a ButterKnife
 * finder, and reset clears both fields again.
 */
package com.qf.insect.activity.ex;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExGuardTypeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExGuardTypeActivity target, Object source) {
    // Each lookup is required. The string names the field for ButterKnife's error when the id is
    // absent.
    target.recyclerview = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvSure = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
  }

  public static void reset(com.qf.insect.activity.ex.ExGuardTypeActivity target) {
    target.recyclerview = null;
    target.tvSure = null;
  }
}
