/*
 * Binds the views of ExMouseEditActivity's layout to that activity's fields by resource id, and
 * clears them again. ButterKnife.inject(this) in the activity runs inject, which looks up and
 * casts each required view. reset sets the same fields back to null.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExMouseEditActivity$$ViewInjector {
  /**
   * source is the object whose view tree is searched; for an activity it is the activity itself.
   * findRequiredView fails with an error naming the quoted field if the id is missing from the
   * inflated layout, so every id below must exist in activity_ex_mouse_edit. The cast must match
   * the field's declared type, or assignment throws ClassCastException at runtime.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExMouseEditActivity target, Object source) {
    target.tvLng = (TextView) finder.findRequiredView(source, R.id.tv_lng, "field 'tvLng'");
    target.tvLat = (TextView) finder.findRequiredView(source, R.id.tv_lat, "field 'tvLat'");
    target.etDistrict = (EditText) finder.findRequiredView(source, R.id.et_district, "field 'etDistrict'");
    target.etTown = (EditText) finder.findRequiredView(source, R.id.et_town, "field 'etTown'");
    target.etVillage = (EditText) finder.findRequiredView(source, R.id.et_village, "field 'etVillage'");
    target.etSmallMark = (EditText) finder.findRequiredView(source, R.id.et_smallMark, "field 'etSmallMark'");
    target.tvTreeRace = (TextView) finder.findRequiredView(source, R.id.tv_treeRace, "field 'tvTreeRace'");
    // The tree-species row is bound as a RelativeLayout, not a TextView, because the activity
    // makes the whole row clickable and also uses it as the anchor for the species popup.
    target.layoutTreeRace = (RelativeLayout) finder.findRequiredView(source, R.id.layout_treeRace, "field 'layoutTreeRace'");
    target.etStandardMarkArea = (EditText) finder.findRequiredView(source, R.id.et_standardMarkArea, "field 'etStandardMarkArea'");
    target.etMonitorArea = (EditText) finder.findRequiredView(source, R.id.et_monitor_area, "field 'etMonitorArea'");
    target.etShouldMonitorArea = (EditText) finder.findRequiredView(source, R.id.et_should_monitor_area, "field 'etShouldMonitorArea'");
    target.tvMonitorCoverRatio = (TextView) finder.findRequiredView(source, R.id.tv_monitor_cover_ratio, "field 'tvMonitorCoverRatio'");
    target.tvMouseDensity = (TextView) finder.findRequiredView(source, R.id.tv_mouseDensity, "field 'tvMouseDensity'");
    target.tvDamagedRate = (TextView) finder.findRequiredView(source, R.id.tv_damagedRate, "field 'tvDamagedRate'");
    target.tvDamagedDeath = (TextView) finder.findRequiredView(source, R.id.tv_damagedDeath, "field 'tvDamagedDeath'");
    // The RecyclerView shows the sample rows; the activity sets its layout manager and adapter
    // only after injection.
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvAddMore = (TextView) finder.findRequiredView(source, R.id.tv_add_more, "field 'tvAddMore'");
    target.tvSurveyPersonnel = (TextView) finder.findRequiredView(source, R.id.tv_surveyPersonnel, "field 'tvSurveyPersonnel'");
    target.tvSurveyTime = (TextView) finder.findRequiredView(source, R.id.tv_surveyTime, "field 'tvSurveyTime'");
    target.tvWorkPhoto = (TextView) finder.findRequiredView(source, R.id.tv_workPhoto, "field 'tvWorkPhoto'");
    target.layoutWorkPhoto = (RelativeLayout) finder.findRequiredView(source, R.id.layout_workPhoto, "field 'layoutWorkPhoto'");
    target.tvInsectPhoto = (TextView) finder.findRequiredView(source, R.id.tv_insectPhoto, "field 'tvInsectPhoto'");
    target.layoutInsectPhoto = (RelativeLayout) finder.findRequiredView(source, R.id.layout_insectPhoto, "field 'layoutInsectPhoto'");
    target.tvMakeSure = (TextView) finder.findRequiredView(source, R.id.tv_make_sure, "field 'tvMakeSure'");
  }

  /**
   * Nulls every field that inject assigned, so the target no longer holds references to its views.
   */
  public static void reset(com.qf.insect.activity.ex.ExMouseEditActivity target) {
    target.tvLng = null;
    target.tvLat = null;
    target.etDistrict = null;
    target.etTown = null;
    target.etVillage = null;
    target.etSmallMark = null;
    target.tvTreeRace = null;
    target.layoutTreeRace = null;
    target.etStandardMarkArea = null;
    target.etMonitorArea = null;
    target.etShouldMonitorArea = null;
    target.tvMonitorCoverRatio = null;
    target.tvMouseDensity = null;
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
