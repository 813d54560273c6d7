/*
 * Binds the detail screen's view fields to the views inflated from its layout, and clears them
 * again. inject looks up each view by its resource id in source through the finder and casts it to
 * the field's widget type. The string given with each lookup names the field, for the finder to
 * use when a required view is absent. reset sets the same fields back to null, so the activity
 * stops holding those views. inject has to run before the activity touches any of these fields.
 */
package com.qf.insect.activity.ex;

import butterknife.ButterKnife;

import com.qf.insect.R;

/**
 * Injects the views of com.qf.insect.activity.ex.ExRabbitDetailActivity
 */
public class ExRabbitDetailActivity$$ViewInjector {
  /**
   * Runs one required lookup per annotated field, 27 in all. Each result is cast to the field's
   * declared type, so a layout view of a different class under the same id fails at the cast. The
   * string argument is only a label for the finder's error report and has no effect when the view
   * is found.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExRabbitDetailActivity target, Object source) {
    target.tvLng = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_lng, "field 'tvLng'");
    target.tvLat = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_lat, "field 'tvLat'");
    target.tvDistrict = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
    target.tvTown = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_town, "field 'tvTown'");
    target.tvVillage = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
    target.tvSmallMark = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_smallMark, "field 'tvSmallMark'");
    target.tvTreeRace = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_treeRace, "field 'tvTreeRace'");
    target.tvStandardMark = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_standardMark, "field 'tvStandardMark'");
    target.tvStandardMarkArea = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_standardMarkArea, "field 'tvStandardMarkArea'");
    target.tvMonitorArea = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_monitor_area, "field 'tvMonitorArea'");
    target.tvShouldMonitorArea = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_should_monitor_area, "field 'tvShouldMonitorArea'");
    target.tvMonitorCoverRatio = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_monitor_cover_ratio, "field 'tvMonitorCoverRatio'");
    target.tvRabbitNum = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_rabbitNum, "field 'tvRabbitNum'");
    target.tvDamagedRate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_damagedRate, "field 'tvDamagedRate'");
    target.tvSeedlingDeath = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_seedlingDeath, "field 'tvSeedlingDeath'");
    // recyclerview is the only lookup cast to RecyclerView. layoutLoadMore, layoutWorkPhoto and
    // layoutInsectPhoto are cast to RelativeLayout; every other field is a TextView.
    target.recyclerview = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvLoadMore = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.layoutLoadMore = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_load_more, "field 'layoutLoadMore'");
    target.tvDamageType = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_damageType, "field 'tvDamageType'");
    target.tvDeathType = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_deathType, "field 'tvDeathType'");
    target.tvSurveyPersonnel = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_surveyPersonnel, "field 'tvSurveyPersonnel'");
    target.tvSurveyTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_surveyTime, "field 'tvSurveyTime'");
    target.tvWorkPhoto = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_workPhoto, "field 'tvWorkPhoto'");
    target.layoutWorkPhoto = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_workPhoto, "field 'layoutWorkPhoto'");
    target.tvInsectPhoto = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_insectPhoto, "field 'tvInsectPhoto'");
    target.layoutInsectPhoto = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_insectPhoto, "field 'layoutInsectPhoto'");
    target.tvInvestigationName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_investigationName, "field 'tvInvestigationName'");
  }

  /**
   * Nulls exactly the 27 fields that inject assigns, in the same order. After this call, any code
   * that reads one of these views gets a NullPointerException, so it should only run once the
   * views are no longer used.
   */
  public static void reset(com.qf.insect.activity.ex.ExRabbitDetailActivity target) {
    target.tvLng = null;
    target.tvLat = null;
    target.tvDistrict = null;
    target.tvTown = null;
    target.tvVillage = null;
    target.tvSmallMark = null;
    target.tvTreeRace = null;
    target.tvStandardMark = null;
    target.tvStandardMarkArea = null;
    target.tvMonitorArea = null;
    target.tvShouldMonitorArea = null;
    target.tvMonitorCoverRatio = null;
    target.tvRabbitNum = null;
    target.tvDamagedRate = null;
    target.tvSeedlingDeath = null;
    target.recyclerview = null;
    target.tvLoadMore = null;
    target.layoutLoadMore = null;
    target.tvDamageType = null;
    target.tvDeathType = null;
    target.tvSurveyPersonnel = null;
    target.tvSurveyTime = null;
    target.tvWorkPhoto = null;
    target.layoutWorkPhoto = null;
    target.tvInsectPhoto = null;
    target.layoutInsectPhoto = null;
    target.tvInvestigationName = null;
  }
}
