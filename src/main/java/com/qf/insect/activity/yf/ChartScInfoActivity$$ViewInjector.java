/*
 * Binds ChartScInfoActivity's six view fields to views found in a source by resource id, and
 * clears them again. inject looks up each id through the ButterKnife Finder and casts the result
 * to the field's declared type. reset sets the same six fields back to null.
 */
package com.qf.insect.activity.yf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ChartScInfoActivity$$ViewInjector {
  /**
   * Each lookup is required, so an id missing from the layout stops injection with an error
   * carrying the quoted field description. A view of a different class fails at its cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.yf.ChartScInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_device_imei, "field 'tvDeviceImei'");
    target.tvDeviceImei = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_report_time, "field 'tvReportTime'");
    target.tvReportTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.recyclerview_state, "field 'recyclerviewState'");
    target.recyclerviewState = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.recyclerview_data, "field 'recyclerviewData'");
    target.recyclerviewData = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.layout_new_state, "field 'layoutNewState'");
    target.layoutNewState = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) view;
  }

  public static void reset(com.qf.insect.activity.yf.ChartScInfoActivity target) {
    target.tvDeviceImei = null;
    target.tvReportTime = null;
    target.recyclerviewState = null;
    target.recyclerviewData = null;
    target.layoutNewState = null;
    target.scrollView = null;
  }
}
