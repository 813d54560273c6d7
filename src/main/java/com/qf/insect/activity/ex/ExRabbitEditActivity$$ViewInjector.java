/*
 * Binds each view field of the survey edit screen to the view with the matching resource id, and
 * later clears those fields again. inject asks the ButterKnife finder to look up each id in the
 * given source object and casts the result to the field's widget type. The quoted field name is
 * only used in the error the finder raises when a required view is missing. reset sets the same
 * fields back to null, so views are no longer held through the activity once it is called.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExRabbitEditActivity$$ViewInjector {
  /**
   * The source is the object whose view tree is searched. For an activity it is normally the
   * activity itself, and the finder decides how a view is looked up there.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExRabbitEditActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null, so a layout without one of these ids stops
    // injection at that view and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.tv_lng, "field 'tvLng'");
    // The cast must match the widget type in the layout; a different widget class under this id
    // throws ClassCastException here.
    target.tvLng = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_lat, "field 'tvLat'");
    target.tvLat = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investigationName, "field 'tvInvestigationName'");
    target.tvInvestigationName = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_investigationName, "field 'layoutInvestigationName'");
    target.layoutInvestigationName = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_district, "field 'etDistrict'");
    target.etDistrict = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_town, "field 'etTown'");
    target.etTown = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_village, "field 'etVillage'");
    target.etVillage = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_smallMark, "field 'etSmallMark'");
    target.etSmallMark = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_treeRace, "field 'tvTreeRace'");
    target.tvTreeRace = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_treeRace, "field 'layoutTreeRace'");
    target.layoutTreeRace = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_areaNo, "field 'etAreaNo'");
    target.etAreaNo = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_standardMarkArea, "field 'etStandardMarkArea'");
    target.etStandardMarkArea = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_monitor_area, "field 'etMonitorArea'");
    target.etMonitorArea = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_should_monitor_area, "field 'etShouldMonitorArea'");
    target.etShouldMonitorArea = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_monitor_cover_ratio, "field 'tvMonitorCoverRatio'");
    target.tvMonitorCoverRatio = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_rabbitNum, "field 'etRabbitNum'");
    target.etRabbitNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_damagedRate, "field 'tvDamagedRate'");
    target.tvDamagedRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_damagedDeath, "field 'tvDamagedDeath'");
    target.tvDamagedDeath = (TextView) view;
    // The sample list is bound here like any other view; the activity attaches its own layout
    // manager and adapter to it after injection.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_add_more, "field 'tvAddMore'");
    target.tvAddMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_surveyPersonnel, "field 'tvSurveyPersonnel'");
    target.tvSurveyPersonnel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_surveyTime, "field 'tvSurveyTime'");
    target.tvSurveyTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_workPhoto, "field 'tvWorkPhoto'");
    target.tvWorkPhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_workPhoto, "field 'layoutWorkPhoto'");
    target.layoutWorkPhoto = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_insectPhoto, "field 'tvInsectPhoto'");
    target.tvInsectPhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_insectPhoto, "field 'layoutInsectPhoto'");
    target.layoutInsectPhoto = (RelativeLayout) view;
    // The confirm button is bound last; submitting the form depends on this binding.
    view = finder.findRequiredView(source, R.id.tv_make_sure, "field 'tvMakeSure'");
    target.tvMakeSure = (TextView) view;
  }

  /**
   * Nulls every field bound in inject, so after this call the target must not touch any of these
   * views until inject runs again.
   */
  public static void reset(com.qf.insect.activity.ex.ExRabbitEditActivity target) {
    target.tvLng = null;
    target.tvLat = null;
    target.tvInvestigationName = null;
    target.layoutInvestigationName = null;
    target.etDistrict = null;
    target.etTown = null;
    target.etVillage = null;
    target.etSmallMark = null;
    target.tvTreeRace = null;
    target.layoutTreeRace = null;
    target.etAreaNo = null;
    target.etStandardMarkArea = null;
    target.etMonitorArea = null;
    target.etShouldMonitorArea = null;
    target.tvMonitorCoverRatio = null;
    target.etRabbitNum = null;
    target.tvDamagedRate = null;
    target.tvDamagedDeath = null;
    target.recyclerview = null;
    target.tvAddMore = null;
    target.tvSurveyPersonnel = null;
    target.tvSurveyTime = null;
    target.tvWorkPhoto = null;
    target.layoutWorkPhoto = null;
    target.tvInsectPhoto = null;
    target.layoutInsectPhoto = null;
    target.tvMakeSure = null;
  }
}
