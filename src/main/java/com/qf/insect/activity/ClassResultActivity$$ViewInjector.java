/*
 * Binds ClassResultActivity's list and refresh-layout fields from the source by id through the
 * ButterKnife finder, failing with the quoted field name if either view is missing; reset nulls
 * both.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ClassResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ClassResultActivity target, Object source) {
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.smart_refresh_layout,
            "field 'smartRefreshLayout'");
  }

  public static void reset(ClassResultActivity target) {
    target.recyclerview = null;
    target.smartRefreshLayout = null;
  }
}
