/*
 * Binds the detail activity's twenty-one view fields to the views in its layout by id, and can
 * clear them again. inject looks each id up in source through the ButterKnife finder, casts the
 * view to the field's declared type and stores it on target. reset sets the same fields back to
 * null. The activity reaches inject through its ButterKnife.inject(this) call, so its layout must
 * already be set by then.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExZokorDetailActivity$$ViewInjector {
  /**
   * findRequiredView does not return null for an absent id: ButterKnife fails instead, and the
   * quoted description names the field in the error. Every field assigned here is therefore
   * non-null when inject returns. A new field in the activity needs its own line here and a
   * matching line in reset.
   */
  public static void inject(final ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExZokorDetailActivity target, Object source) {
    target.tvLng = (TextView) finder.findRequiredView(source, R.id.tv_lng, "field 'tvLng'");
    target.tvLat = (TextView) finder.findRequiredView(source, R.id.tv_lat, "field 'tvLat'");
    target.tvDistrict = (TextView) finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
    target.tvTown = (TextView) finder.findRequiredView(source, R.id.tv_town, "field 'tvTown'");
    target.tvVillage = (TextView) finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
    target.tvSmallMark = (TextView) finder.findRequiredView(source, R.id.tv_smallMark, "field 'tvSmallMark'");
    target.tvTreeRace = (TextView) finder.findRequiredView(source, R.id.tv_treeRace, "field 'tvTreeRace'");
    target.tvStandardMarkArea = (TextView) finder.findRequiredView(source, R.id.tv_standardMarkArea, "field 'tvStandardMarkArea'");
    target.tvMonitorArea = (TextView) finder.findRequiredView(source, R.id.tv_monitor_area, "field 'tvMonitorArea'");
    target.tvMouseDensity = (TextView) finder.findRequiredView(source, R.id.tv_mouseDensity, "field 'tvMouseDensity'");
    target.tvDamagedRate = (TextView) finder.findRequiredView(source, R.id.tv_damagedRate, "field 'tvDamagedRate'");
    target.tvDamagedDeath = (TextView) finder.findRequiredView(source, R.id.tv_damagedDeath, "field 'tvDamagedDeath'");
    // Unlike the other targets, recyclerview's id has no tv_ or layout_ prefix. A layout change
    // must keep R.id.recyclerview.
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvLoadMore = (TextView) finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.layoutLoadMore = (RelativeLayout) finder.findRequiredView(source, R.id.layout_load_more, "field 'layoutLoadMore'");
    target.tvSurveyPersonnel = (TextView) finder.findRequiredView(source, R.id.tv_surveyPersonnel, "field 'tvSurveyPersonnel'");
    target.tvSurveyTime = (TextView) finder.findRequiredView(source, R.id.tv_surveyTime, "field 'tvSurveyTime'");
    target.tvWorkPhoto = (TextView) finder.findRequiredView(source, R.id.tv_workPhoto, "field 'tvWorkPhoto'");
    target.layoutWorkPhoto = (RelativeLayout) finder.findRequiredView(source, R.id.layout_workPhoto, "field 'layoutWorkPhoto'");
    target.tvInsectPhoto = (TextView) finder.findRequiredView(source, R.id.tv_insectPhoto, "field 'tvInsectPhoto'");
    target.layoutInsectPhoto = (RelativeLayout) finder.findRequiredView(source, R.id.layout_insectPhoto, "field 'layoutInsectPhoto'");
  }

  /**
   * Clears exactly the fields that inject sets, so the target no longer holds references to the
   * old views.
   */
  public static void reset(com.qf.insect.activity.ex.ExZokorDetailActivity target) {
    target.tvLng = null;
    target.tvLat = null;
    target.tvDistrict = null;
    target.tvTown = null;
    target.tvVillage = null;
    target.tvSmallMark = null;
    target.tvTreeRace = null;
    target.tvStandardMarkArea = null;
    target.tvMonitorArea = null;
    target.tvMouseDensity = null;
    target.tvDamagedRate = null;
    target.tvDamagedDeath = null;
    target.recyclerview = null;
    target.tvLoadMore = null;
    target.layoutLoadMore = null;
    target.tvSurveyPersonnel = null;
    target.tvSurveyTime = null;
    target.tvWorkPhoto = null;
    target.layoutWorkPhoto = null;
    target.tvInsectPhoto = null;
    target.layoutInsectPhoto = null;
  }
}
