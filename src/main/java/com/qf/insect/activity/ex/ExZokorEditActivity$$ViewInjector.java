/*
 * Binds the views of ExZokorEditActivity's layout to its fields and clears them again. inject
 * looks up each id in source through the ButterKnife finder and casts the result to the field's
 * declared type, and reset sets the same fields back to null. Both methods cover the same set of
 * fields, so a field added to one has to be added to the other.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExZokorEditActivity$$ViewInjector {
  /**
   * Every lookup is a required one: the finder must find a view under the id, and the quoted
   * string names the target field for the library's error message when the id is missing from
   * source.
   */
  public static void inject(ButterKnife.Finder finder, final ExZokorEditActivity target, Object source) {
    View view;
    // The cast on the next line throws a ClassCastException if the layout holds a different view
    // type under this id, and the same holds for every lookup-and-cast pair below.
    view = finder.findRequiredView(source, R.id.tv_lng, "field 'tvLng'");
    target.tvLng = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_lat, "field 'tvLat'");
    target.tvLat = (TextView) view;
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
    // Row containers such as this one are bound alongside their text views so the activity can
    // attach click listeners to the whole row.
    view = finder.findRequiredView(source, R.id.layout_treeRace, "field 'layoutTreeRace'");
    target.layoutTreeRace = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.et_standardMarkArea, "field 'etStandardMarkArea'");
    target.etStandardMarkArea = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_monitor_area, "field 'etMonitorArea'");
    target.etMonitorArea = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_mouseDensity, "field 'tvMouseDensity'");
    target.tvMouseDensity = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_damagedRate, "field 'tvDamagedRate'");
    target.tvDamagedRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_damagedDeath, "field 'tvDamagedDeath'");
    target.tvDamagedDeath = (TextView) view;
    // The list is bound here like any other view; its adapter and layout manager are set later in
    // the activity's findViewById.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_add_more, "field 'tvAddMore'");
    target.tvAddMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_add_more, "field 'layoutAddMore'");
    target.layoutAddMore = (RelativeLayout) view;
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
    // Confirm control; the activity's click handler for this id runs the form checks and then the
    // upload.
    view = finder.findRequiredView(source, R.id.tv_make_sure, "field 'tvMakeSure'");
    target.tvMakeSure = (TextView) view;
  }

  /**
   * Nulls every field that inject set, in the same order, so the target holds no view references
   * after this call.
   */
  public static void reset(ExZokorEditActivity target) {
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
    target.tvMouseDensity = null;
    target.tvDamagedRate = null;
    target.tvDamagedDeath = null;
    target.recyclerview = null;
    target.tvAddMore = null;
    target.layoutAddMore = null;
    target.tvSurveyPersonnel = null;
    target.tvSurveyTime = null;
    target.tvWorkPhoto = null;
    target.layoutWorkPhoto = null;
    target.tvInsectPhoto = null;
    target.layoutInsectPhoto = null;
    target.tvMakeSure = null;
  }
}
