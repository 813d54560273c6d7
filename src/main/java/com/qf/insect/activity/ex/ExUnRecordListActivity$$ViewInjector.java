/*
 * Looks up eight views by resource id and stores them into the matching fields of an
 * ExUnRecordListActivity, then nulls those same fields on reset. inject must run before the
 * activity touches any of these fields, and reset drops the references once the views are no
 * longer wanted.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExUnRecordListActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose last argument names the target field for the
   * error raised when the id is absent from the source. view1 and view2 are stored as plain View,
   * and the other six are cast to their widget types.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExUnRecordListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'");
    target.rvRecord = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_unfinish, "field 'tvUnfinish'");
    target.tvUnfinish = (TextView) view;
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.layout_unfinish, "field 'layoutUnfinish'");
    target.layoutUnfinish = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish'");
    target.tvFinish = (TextView) view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.layout_finish, "field 'layoutFinish'");
    target.layoutFinish = (RelativeLayout) view;
  }
  public static void reset(com.qf.insect.activity.ex.ExUnRecordListActivity target) {
    target.rvRecord = null;
    target.smartRefreshLayout = null;
    target.tvUnfinish = null;
    target.view1 = null;
    target.layoutUnfinish = null;
    target.tvFinish = null;
    target.view2 = null;
    target.layoutFinish = null;
  }
}
