/*
 * Binds ExamListActivity's list and refresh views to its fields by layout id, and clears them
 * again; inject must run before either field is read.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExamListActivity$$ViewInjector {
  /**
   * Each lookup is required and carries a description naming the target field; the views are cast
   * to RecyclerView and SmartRefreshLayout.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExamListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) view;
  }

  public static void reset(com.qf.insect.activity.ex.ExamListActivity target) {
    target.recyclerview = null;
    target.smartRefreshLayout = null;
  }
}
