/*
 * Wires the activity's RecyclerView and SmartRefreshLayout fields to views found by id in the
 * given source, with the finder enforcing that each view exists. reset nulls both fields so the
 * activity stops holding those views.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiteratureRecordActivity$$ViewInjector
{
  public static void inject(final ButterKnife.Finder finder, LiteratureRecordActivity target, Object source)
  {
    target.recyclerview = ((RecyclerView)finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"));
    target.smartRefreshLayout = ((SmartRefreshLayout)finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'"));
  }

  public static void reset(LiteratureRecordActivity target)
  {
    target.recyclerview = null;
    target.smartRefreshLayout = null;
  }
}
