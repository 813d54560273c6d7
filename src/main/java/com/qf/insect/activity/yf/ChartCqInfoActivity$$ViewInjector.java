/*
 * Binds the activity's view fields for ButterKnife. inject looks up thirteen layout ids in the
 * source and casts each result into the matching field, and reset clears those same fields. inject
 * must run before any code reads the fields, which is why the activity calls ButterKnife.inject
 * first in findViewById.
 */
package com.qf.insect.activity.yf;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.qf.insect.R;
import com.qf.insect.weight.ArcProgressView;

public class ChartCqInfoActivity$$ViewInjector {
  /**
   * findRequiredView fails, naming the quoted field, when an id is absent from the source layout,
   * so every binding here is mandatory. Each cast assumes the layout declares that id with the
   * matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, ChartCqInfoActivity target, Object source) {
    target.tvDeviceImei = (TextView) finder.findRequiredView(source, R.id.tv_device_imei, "field 'tvDeviceImei'");
    target.tvReportTime = (TextView) finder.findRequiredView(source, R.id.tv_report_time, "field 'tvReportTime'");
    target.lineChart = (LineChart) finder.findRequiredView(source, R.id.lineChart, "field 'lineChart'");
    target.tvOneMonth = (TextView) finder.findRequiredView(source, R.id.tv_one_month, "field 'tvOneMonth'");
    target.tvThreeMonth = (TextView) finder.findRequiredView(source, R.id.tv_three_month, "field 'tvThreeMonth'");
    target.tvOneYear = (TextView) finder.findRequiredView(source, R.id.tv_one_year, "field 'tvOneYear'");
    target.tvUntilToday = (TextView) finder.findRequiredView(source, R.id.tv_until_today, "field 'tvUntilToday'");
    target.arcprogressAh = (ArcProgressView) finder.findRequiredView(source, R.id.arcprogress_ah, "field 'arcprogressAh'");
    target.arcprogressAt = (ArcProgressView) finder.findRequiredView(source, R.id.arcprogress_at, "field 'arcprogressAt'");
    target.arcprogressHrt = (ArcProgressView) finder.findRequiredView(source, R.id.arcprogress_hrt, "field 'arcprogressHrt'");
    target.recyclerviewData = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview_data, "field 'recyclerviewData'");
    target.layoutNewState = (RelativeLayout) finder.findRequiredView(source, R.id.layout_new_state, "field 'layoutNewState'");
    target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Nulls the same thirteen fields that inject assigns, so the activity keeps no view references
   * after a reset. A field added to inject needs a matching line here.
   */
  public static void reset(ChartCqInfoActivity target) {
    target.tvDeviceImei = null;
    target.tvReportTime = null;
    target.lineChart = null;
    target.tvOneMonth = null;
    target.tvThreeMonth = null;
    target.tvOneYear = null;
    target.tvUntilToday = null;
    target.arcprogressAh = null;
    target.arcprogressAt = null;
    target.arcprogressHrt = null;
    target.recyclerviewData = null;
    target.layoutNewState = null;
    target.scrollView = null;
  }
}
