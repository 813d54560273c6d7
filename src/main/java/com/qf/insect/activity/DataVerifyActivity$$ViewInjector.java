/*
 * Looks up eleven views by id in source and assigns them to DataVerifyActivity's package-private
 * fields, casting each to its declared field type; reset clears the same fields.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DataVerifyActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails, naming the quoted field, when its id is absent, so injection
   * stops at the first missing view; a cast fails if an id belongs to a view of another type.
   */
  public static void inject(ButterKnife.Finder finder, final DataVerifyActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_alread, "field 'tvAlread'");
    target.tvAlread = (TextView) view;
    // view1, view2 and view3 are kept as plain View with no cast; the activity only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.layout_alread, "field 'layoutAlread'");
    target.layoutAlread = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_not, "field 'tvNot'");
    target.tvNot = (TextView) view;
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.layout_not, "field 'layoutNot'");
    target.layoutNot = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_reject, "field 'tvReject'");
    target.tvReject = (TextView) view;
    view = finder.findRequiredView(source, R.id.view3, "field 'view3'");
    target.view3 = view;
    view = finder.findRequiredView(source, R.id.layout_reject, "field 'layoutReject'");
    target.layoutReject = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) view;
  }

  /**
   * Sets all eleven fields back to null, one for each assignment made in inject.
   */
  public static void reset(DataVerifyActivity target) {
    target.tvAlread = null;
    target.view1 = null;
    target.layoutAlread = null;
    target.tvNot = null;
    target.view2 = null;
    target.layoutNot = null;
    target.tvReject = null;
    target.view3 = null;
    target.layoutReject = null;
    target.recyclerview = null;
    target.smartRefreshLayout = null;
  }
}
