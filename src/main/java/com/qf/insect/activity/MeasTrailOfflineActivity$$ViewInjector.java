/*
 * Fills the three view fields of MeasTrailOfflineActivity by looking up tv_hint, tv_record and
 * recyclerview in the given source; reset sets the same fields back to null.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class MeasTrailOfflineActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.MeasTrailOfflineActivity target, Object source) {
    // findRequiredView fails, naming the quoted field, when the id is not found in the source.
    target.tvHint = (TextView) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvRecord = (TextView) finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
  }

  public static void reset(com.qf.insect.activity.MeasTrailOfflineActivity target) {
    target.tvHint = null;
    target.tvRecord = null;
    target.recyclerview = null;
  }
}
