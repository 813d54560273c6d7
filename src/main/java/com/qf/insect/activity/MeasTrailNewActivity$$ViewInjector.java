/*
 * Binds the hint text, record button and list of MeasTrailNewActivity by resource id from a finder
 * source, and reset sets all three back to null; each required view carries a field description
 * for the finder.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class MeasTrailNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MeasTrailNewActivity target, Object source) {
    target.tvHint = (TextView) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvRecord = (TextView) finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * Sets the three views injected above back to null.
   */
  public static void reset(MeasTrailNewActivity target) {
    target.tvHint = null;
    target.tvRecord = null;
    target.recyclerview = null;
  }
}
