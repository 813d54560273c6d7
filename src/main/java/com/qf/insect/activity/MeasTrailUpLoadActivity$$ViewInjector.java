/*
 * Binds the recyclerview field of MeasTrailUpLoadActivity to the view with that id in the source,
 * failing if it is absent; reset sets the field back to null.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class MeasTrailUpLoadActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.MeasTrailUpLoadActivity target, Object source) {
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
  }

  public static void reset(com.qf.insect.activity.MeasTrailUpLoadActivity target) {
    target.recyclerview = null;
  }
}
