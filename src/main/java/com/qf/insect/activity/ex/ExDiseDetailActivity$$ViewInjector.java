/*
 * Binds every view field of the disease detail activity to the view with the matching layout id,
 * and clears those fields again. inject resolves each id through the ButterKnife finder against
 * the source object, casts the result to the field's declared type and stores it on the target.
 * reset sets the same twenty-seven fields back to null. inject has to run after the layout is in
 * place and before anything reads the fields, because the activity's listeners and its network
 * callback dereference them directly.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExDiseDetailActivity$$ViewInjector {
  /**
   * The finder hides whether source is an activity or a view, so the same lookups work for either.
   * The quoted string names the field and goes into the exception findRequiredView throws when the
   * id is not in the layout, so a missing view fails here rather than later as a null field.
   */
  public static void inject(ButterKnife.Finder finder, final ExDiseDetailActivity target, Object source) {
    View view;
    // One local is reused for every lookup; each value is cast and stored before the next lookup
    // overwrites it.
    view = finder.findRequiredView(source, R.id.tv_lng, "field 'tvLng'");
    target.tvLng = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_lat, "field 'tvLat'");
    target.tvLat = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
    target.tvDistrict = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_town, "field 'tvTown'");
    target.tvTown = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
    target.tvVillage = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_smallMark, "field 'tvSmallMark'");
    target.tvSmallMark = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_standardMark, "field 'tvStandardMark'");
    target.tvStandardMark = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_standardMarkArea, "field 'tvStandardMarkArea'");
    target.tvStandardMarkArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_monitor_area, "field 'tvMonitorArea'");
    target.tvMonitorArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_should_monitor_area, "field 'tvShouldMonitorArea'");
    target.tvShouldMonitorArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_monitor_cover_ratio, "field 'tvMonitorCoverRatio'");
    target.tvMonitorCoverRatio = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tree_race, "field 'tvTreeRace'");
    target.tvTreeRace = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_disease_ratio, "field 'tvDiseaseRatio'");
    target.tvDiseaseRatio = (TextView) view;
    // The cast must match the widget type declared in the layout; a different type throws
    // ClassCastException here, during binding.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.tvLoadMore = (TextView) view;
    // The two layout wrappers and the photo rows are RelativeLayouts, so changing their type in
    // the layout needs a matching change to these casts and to the field types.
    view = finder.findRequiredView(source, R.id.layout_load_more, "field 'layoutLoadMore'");
    target.layoutLoadMore = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_is_infect, "field 'tvIsInfect'");
    target.tvIsInfect = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_harm_degree_neglect_sum, "field 'tvHarmDegreeNeglectSum'");
    target.tvHarmDegreeNeglectSum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_harm_degree_mild_sum, "field 'tvHarmDegreeMildSum'");
    target.tvHarmDegreeMildSum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_harm_degree_moderate_sum, "field 'tvHarmDegreeModerateSum'");
    target.tvHarmDegreeModerateSum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_harm_degree_serious_sum, "field 'tvHarmDegreeSeriousSum'");
    target.tvHarmDegreeSeriousSum = (TextView) view;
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
  }

  /**
   * Nulls exactly the fields inject assigned. Any code that touches them afterwards, such as a
   * response arriving late, would hit null references.
   */
  public static void reset(ExDiseDetailActivity target) {
    target.tvLng = null;
    target.tvLat = null;
    target.tvDistrict = null;
    target.tvTown = null;
    target.tvVillage = null;
    target.tvSmallMark = null;
    target.tvStandardMark = null;
    target.tvStandardMarkArea = null;
    target.tvMonitorArea = null;
    target.tvShouldMonitorArea = null;
    target.tvMonitorCoverRatio = null;
    target.tvTreeRace = null;
    target.tvDiseaseRatio = null;
    target.recyclerview = null;
    target.tvLoadMore = null;
    target.layoutLoadMore = null;
    target.tvIsInfect = null;
    target.tvHarmDegreeNeglectSum = null;
    target.tvHarmDegreeMildSum = null;
    target.tvHarmDegreeModerateSum = null;
    target.tvHarmDegreeSeriousSum = null;
    target.tvSurveyPersonnel = null;
    target.tvSurveyTime = null;
    target.tvWorkPhoto = null;
    target.layoutWorkPhoto = null;
    target.tvInsectPhoto = null;
    target.layoutInsectPhoto = null;
  }
}
