/*
 * Binds the views of ExLineDetailActivity's layout to its fields and clears them again. inject
 * looks up each resource id in the given source through the ButterKnife finder and casts the view
 * to the field's declared type; reset sets the same nineteen fields back to null. Both methods
 * list the same fields in the same order, so a new injected view needs a line in each.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExLineDetailActivity$$ViewInjector {
  /**
   * Each lookup is a required one, and the string after the id names the target field in the
   * message the finder uses when the id is not found in source. Every result is cast straight to
   * the field type, so a layout element of a different class fails here with ClassCastException
   * rather than later.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExLineDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_lng, "field 'tvLng'");
    target.tvLng = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_lat, "field 'tvLat'");
    target.tvLat = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_town, "field 'tvTown'");
    target.tvTown = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
    target.tvVillage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_forestMark, "field 'tvForestMark'");
    target.tvForestMark = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_smallMark, "field 'tvSmallMark'");
    target.tvSmallMark = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_smallMarkArea, "field 'tvSmallMarkArea'");
    target.tvSmallMarkArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_treeRace, "field 'tvTreeRace'");
    target.tvTreeRace = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_treeAge, "field 'tvTreeAge'");
    target.tvTreeAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_treenature, "field 'tvTreenature'");
    target.tvTreenature = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_surveyPersonnel, "field 'tvSurveyPersonnel'");
    target.tvSurveyPersonnel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_surveyTime, "field 'tvSurveyTime'");
    target.tvSurveyTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_workPhoto, "field 'tvWorkPhoto'");
    target.tvWorkPhoto = (TextView) view;
    // The two photo rows are bound as RelativeLayout containers rather than TextViews, because the
    // activity attaches its click listener to the whole row.
    view = finder.findRequiredView(source, R.id.layout_workPhoto, "field 'layoutWorkPhoto'");
    target.layoutWorkPhoto = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_insectPhoto, "field 'tvInsectPhoto'");
    target.tvInsectPhoto = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_insectPhoto, "field 'layoutInsectPhoto'");
    target.layoutInsectPhoto = (RelativeLayout) view;
    // The same layout also holds the sample list and the load-more row, which the activity shows
    // or hides depending on how many samples are left.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.tvLoadMore = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_load_more, "field 'layoutLoadMore'");
    target.layoutLoadMore = (RelativeLayout) view;
  }

  /**
   * Drops every reference inject assigned, so the target no longer holds views from the old layout
   * once this runs.
   */
  public static void reset(com.qf.insect.activity.ex.ExLineDetailActivity target) {
    target.tvLng = null;
    target.tvLat = null;
    target.tvTown = null;
    target.tvVillage = null;
    target.tvForestMark = null;
    target.tvSmallMark = null;
    target.tvSmallMarkArea = null;
    target.tvTreeRace = null;
    target.tvTreeAge = null;
    target.tvTreenature = null;
    target.tvSurveyPersonnel = null;
    target.tvSurveyTime = null;
    target.tvWorkPhoto = null;
    target.layoutWorkPhoto = null;
    target.tvInsectPhoto = null;
    target.layoutInsectPhoto = null;
    target.recyclerview = null;
    target.tvLoadMore = null;
    target.layoutLoadMore = null;
  }
}
