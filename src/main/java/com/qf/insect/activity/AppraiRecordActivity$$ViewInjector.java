/*
 * Copies the record screen's list view and refresh layout into the activity's fields by id, using
 * required lookups labelled with each field's name; reset nulls both fields so the views are no
 * longer held.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class AppraiRecordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.AppraiRecordActivity target, Object source) {
    target.recyclerview = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.smartRefreshLayout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
  }

  public static void reset(com.qf.insect.activity.AppraiRecordActivity target) {
    target.recyclerview = null;
    target.smartRefreshLayout = null;
  }
}
