/*
 * Wires the detail activity's view fields to views in its layout and clears them again. The inject
 * method is normally reached through ButterKnife.inject(target). It looks up each view by its
 * resource id, casts it to the field's declared type and stores it on the target. The reset method
 * nulls the same fields, so the activity no longer holds the views it was given.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

/**
 * Holds only static methods. Every field set in inject has a matching null assignment in reset, so
 * a field added to one method needs a matching line in the other.
 */
public class ExInsectDetailActivity$$ViewInjector {
    /**
     * The finder resolves ids against source, which for an activity is the activity itself. Each
     * lookup is required: if the layout lacks an id, the description string is used in the error
     * raised, and the fields after it are not assigned.
     */
    public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExInsectDetailActivity target, Object source) {
        // The quoted text names the target field only for the error message. It does not affect
        // which view is found.
        target.tvLng = (TextView) finder.findRequiredView(source, R.id.tv_lng, "field 'tvLng'");
        target.tvLat = (TextView) finder.findRequiredView(source, R.id.tv_lat, "field 'tvLat'");
        target.tvDistrict = (TextView) finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict'");
        target.tvTown = (TextView) finder.findRequiredView(source, R.id.tv_town, "field 'tvTown'");
        target.tvVillage = (TextView) finder.findRequiredView(source, R.id.tv_village, "field 'tvVillage'");
        target.tvSmallMark = (TextView) finder.findRequiredView(source, R.id.tv_smallMark, "field 'tvSmallMark'");
        target.tvStandardMark = (TextView) finder.findRequiredView(source, R.id.tv_standardMark, "field 'tvStandardMark'");
        target.tvStandardMarkArea = (TextView) finder.findRequiredView(source, R.id.tv_standardMarkArea, "field 'tvStandardMarkArea'");
        target.tvMonitorArea = (TextView) finder.findRequiredView(source, R.id.tv_monitorArea, "field 'tvMonitorArea'");
        target.tvShouldMonitorArea = (TextView) finder.findRequiredView(source, R.id.tv_should_monitor_area, "field 'tvShouldMonitorArea'");
        target.tvMonitorCoverRatio = (TextView) finder.findRequiredView(source, R.id.tv_monitor_cover_ratio, "field 'tvMonitorCoverRatio'");
        target.tvTreeRace = (TextView) finder.findRequiredView(source, R.id.tv_treeRace, "field 'tvTreeRace'");
        target.tvInsectRatio = (TextView) finder.findRequiredView(source, R.id.tv_insectRatio, "field 'tvInsectRatio'");
        // The cast follows the field's declared type. If the layout declared a different widget
        // class under this id, the cast would fail with a ClassCastException.
        target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.tvLoadMore = (TextView) finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
        target.layoutLoadMore = (RelativeLayout) finder.findRequiredView(source, R.id.layout_load_more, "field 'layoutLoadMore'");
        target.tvDensityAver = (TextView) finder.findRequiredView(source, R.id.tv_density_aver, "field 'tvDensityAver'");
        target.tvOvumAver = (TextView) finder.findRequiredView(source, R.id.tv_ovum_aver, "field 'tvOvumAver'");
        target.tvLarvaAver = (TextView) finder.findRequiredView(source, R.id.tv_larva_aver, "field 'tvLarvaAver'");
        target.tvPupaAver = (TextView) finder.findRequiredView(source, R.id.tv_pupa_aver, "field 'tvPupaAver'");
        target.tvAdultAver = (TextView) finder.findRequiredView(source, R.id.tv_adult_aver, "field 'tvAdultAver'");
        target.tvSurveyPersonnel = (TextView) finder.findRequiredView(source, R.id.tv_surveyPersonnel, "field 'tvSurveyPersonnel'");
        target.tvSurveyTime = (TextView) finder.findRequiredView(source, R.id.tv_surveyTime, "field 'tvSurveyTime'");
        target.tvWorkPhoto = (TextView) finder.findRequiredView(source, R.id.tv_workPhoto, "field 'tvWorkPhoto'");
        target.layoutWorkPhoto = (RelativeLayout) finder.findRequiredView(source, R.id.layout_workPhoto, "field 'layoutWorkPhoto'");
        target.tvInsectPhoto = (TextView) finder.findRequiredView(source, R.id.tv_insectPhoto, "field 'tvInsectPhoto'");
        target.layoutInsectPhoto = (RelativeLayout) finder.findRequiredView(source, R.id.layout_insectPhoto, "field 'layoutInsectPhoto'");
        target.tvIsDead = (TextView) finder.findRequiredView(source, R.id.tv_is_dead, "field 'tvIsDead'");
        target.tvInsectNumSum = (TextView) finder.findRequiredView(source, R.id.tv_insectNumSum, "field 'tvInsectNumSum'");
        target.tvHarmLevel = (TextView) finder.findRequiredView(source, R.id.tv_harm_level, "field 'tvHarmLevel'");
    }

    /**
     * Nulls the same 30 fields that inject assigns. After this, any code in the activity that
     * touches one of these views would hit a NullPointerException until inject runs again.
     */
    public static void reset(com.qf.insect.activity.ex.ExInsectDetailActivity target) {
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
        target.tvInsectRatio = null;
        target.recyclerview = null;
        target.tvLoadMore = null;
        target.layoutLoadMore = null;
        target.tvDensityAver = null;
        target.tvOvumAver = null;
        target.tvLarvaAver = null;
        target.tvPupaAver = null;
        target.tvAdultAver = null;
        target.tvSurveyPersonnel = null;
        target.tvSurveyTime = null;
        target.tvWorkPhoto = null;
        target.layoutWorkPhoto = null;
        target.tvInsectPhoto = null;
        target.layoutInsectPhoto = null;
        target.tvIsDead = null;
        target.tvInsectNumSum = null;
        target.tvHarmLevel = null;
    }
}
