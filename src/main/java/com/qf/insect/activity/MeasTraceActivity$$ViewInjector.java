/*
 * Copies the three views that MeasTraceActivity shows out of the source by their ids and into the
 * target's fields. findRequiredView raises an error when a view is absent.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class MeasTraceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.MeasTraceActivity target, Object source) {
    target.tvHint = (TextView) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvRecord = (TextView) finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * Clears the same three fields so the activity no longer keeps references to its views.
   */
  public static void reset(com.qf.insect.activity.MeasTraceActivity target) {
    target.tvHint = null;
    target.tvRecord = null;
    target.recyclerview = null;
  }
}
