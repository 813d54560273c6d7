/*
 * Binds and releases the views of the pest-monitoring summary screen shown by
 * ExLiveDetailActivity. inject looks up nine views by layout id through the ButterKnife finder and
 * stores each in the activity's package-visible field of the same name. reset sets those same nine
 * fields back to null.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExLiveDetailActivity$$ViewInjector {
  /**
   * Each lookup is required, so the layout must already contain every id listed here. The string
   * names the field so that a missing view can be reported against it.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExLiveDetailActivity target, Object source) {
    target.tvDistrict = (TextView) finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
    target.tvTown = (TextView) finder.findRequiredView(source, R.id.tv_town, "field 'tvTown'");
    target.tvVillage = (TextView) finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
    target.tvStartTime = (TextView) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvEndTime = (TextView) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvSummaryUnit = (TextView) finder.findRequiredView(source, R.id.tv_summary_unit, "field 'tvSummaryUnit'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvLoadMore = (TextView) finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.layoutLoadMore = (RelativeLayout) finder.findRequiredView(source, R.id.layout_load_more, "field 'layoutLoadMore'");
  }

  /**
   * Clears exactly the fields that inject filled, so the activity no longer holds those views.
   */
  public static void reset(com.qf.insect.activity.ex.ExLiveDetailActivity target) {
    target.tvDistrict = null;
    target.tvTown = null;
    target.tvVillage = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSummaryUnit = null;
    target.recyclerview = null;
    target.tvLoadMore = null;
    target.layoutLoadMore = null;
  }
}
