/*
 * Binds the views of ExRecordListActivity: inject looks up rv_record and smart_refresh_layout in
 * the given source through the finder and casts them into the activity's two fields, and reset
 * sets both fields back to null.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExRecordListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExRecordListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'");
    target.rvRecord = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) view;
  }

  public static void reset(com.qf.insect.activity.ex.ExRecordListActivity target) {
    target.rvRecord = null;
    target.smartRefreshLayout = null;
  }
}
