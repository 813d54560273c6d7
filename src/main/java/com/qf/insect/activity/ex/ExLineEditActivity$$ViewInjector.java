/*
 * Binds the views of ExLineEditActivity's layout to its fields, routes clicks on six of them to
 * the activity's onViewClicked, and can clear those fields again. inject looks up each view by
 * resource id through the ButterKnife Finder from the given source, casts it to the field's
 * declared type and assigns it. reset sets the same 21 fields back to null. inject has to run once
 * the layout exists so the lookups can find the views, and reset undoes each field assignment that
 * inject makes.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.ex.ExCustomCursorEditText;

/**
 * Holds only static methods and keeps no state of its own; all results are written into the target
 * activity's fields.
 */
public class ExLineEditActivity$$ViewInjector {
    /**
     * source is where the views are searched, as the Finder defines it. findRequiredView raises an
     * error when an id is absent from the layout, and the third argument only describes the field,
     * and any click method, for that error.
     */
    public static void inject(final ButterKnife.Finder finder, final ExLineEditActivity target, Object source) {
        target.ivExLocation = (ImageView) finder.findRequiredView(source, R.id.iv_ex_location, "field 'ivExLocation'");
        target.tvExLatLon = (TextView) finder.findRequiredView(source, R.id.tv_ex_lat_lon, "field 'tvExLatLon'");
        target.etExEditXzc = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_edit_xzc, "field 'etExEditXzc'");
        target.etExEditCgq = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_edit_cgq, "field 'etExEditCgq'");
        target.etExEditLbh = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_edit_lbh, "field 'etExEditLbh'");
        target.etExEditXbh = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_edit_xbh, "field 'etExEditXbh'");
        target.etExEditXbmjm = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_edit_xbmjm, "field 'etExEditXbmjm'");
        // One lookup serves both the field and the click listener. The local variable view is
        // reused for each of the clickable views that follow.
        View view = finder.findRequiredView(source, R.id.tv_ex_edit_sz, "field 'tvExEditSz' and method 'onViewClicked'");
        target.tvExEditSz = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        // The listener passes on the clicked view itself, so onViewClicked tells
                        // the six click sources apart by view id.
                        target.onViewClicked(p0);
                    }
                });
        target.tvExSln = (TextView) finder.findRequiredView(source, R.id.tv_ex_sln, "field 'tvExSln'");
        target.etExEditSln = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_edit_sln, "field 'etExEditSln'");
        view = finder.findRequiredView(source, R.id.tv_ex_edit_lfxz, "field 'tvExEditLfxz' and method 'onViewClicked'");
        target.tvExEditLfxz = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The harmful biological type label is clickable like the tree species and stand nature
        // labels, and uses the same forwarding listener.
        view = finder.findRequiredView(source, R.id.tv_ex_edit_harmful_biological_type, "field 'tvExEditHarmfulBiologicalType' and method 'onViewClicked'");
        target.tvExEditHarmfulBiologicalType = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // Only the field is assigned here; the activity sets the RecyclerView's layout manager and
        // adapter itself.
        target.rvExEditItem = (RecyclerView) finder.findRequiredView(source, R.id.rv_ex_edit_item, "field 'rvExEditItem'");
        target.tvExEditSurveyPerson = (TextView) finder.findRequiredView(source, R.id.tv_ex_edit_survey_person, "field 'tvExEditSurveyPerson'");
        target.tvExEditSurveyDate = (TextView) finder.findRequiredView(source, R.id.tv_ex_edit_survey_date, "field 'tvExEditSurveyDate'");
        target.tvExEditXcgzz = (TextView) finder.findRequiredView(source, R.id.tv_ex_edit_xcgzz, "field 'tvExEditXcgzz'");
        // The two photo count labels both forward to onViewClicked, which opens the image screen
        // with a different request code for each.
        view = finder.findRequiredView(source, R.id.tv_ex_edit_xczp, "field 'tvExEditXczp' and method 'onViewClicked'");
        target.tvExEditXczp = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        target.tvExEditCtzpTag = (TextView) finder.findRequiredView(source, R.id.tv_ex_edit_ctzp_tag, "field 'tvExEditCtzpTag'");
        view = finder.findRequiredView(source, R.id.tv_ex_edit_ctzp, "field 'tvExEditCtzp' and method 'onViewClicked'");
        target.tvExEditCtzp = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // The route record sheet label gets the same listener; the activity treats a tap on it as
        // the submit action.
        view = finder.findRequiredView(source, R.id.tv_ex_edit_route_record_sheet, "field 'tvExEditRouteRecordSheet' and method 'onViewClicked'");
        target.tvExEditRouteRecordSheet = (TextView) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // This layout gets no listener; the activity uses it only as the anchor view when it shows
        // its bottom popups.
        target.rlExRouteRecordSheet = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_route_record_sheet, "field 'rlExRouteRecordSheet'");
    }

    /**
     * Nulls each field that inject assigned, in the same order. The click listeners that inject
     * attached stay on their views.
     */
    public static void reset(ExLineEditActivity target) {
        target.ivExLocation = null;
        target.tvExLatLon = null;
        target.etExEditXzc = null;
        target.etExEditCgq = null;
        target.etExEditLbh = null;
        target.etExEditXbh = null;
        target.etExEditXbmjm = null;
        target.tvExEditSz = null;
        target.tvExSln = null;
        target.etExEditSln = null;
        target.tvExEditLfxz = null;
        target.tvExEditHarmfulBiologicalType = null;
        target.rvExEditItem = null;
        target.tvExEditSurveyPerson = null;
        target.tvExEditSurveyDate = null;
        target.tvExEditXcgzz = null;
        target.tvExEditXczp = null;
        target.tvExEditCtzpTag = null;
        target.tvExEditCtzp = null;
        target.tvExEditRouteRecordSheet = null;
        target.rlExRouteRecordSheet = null;
    }
}
