/*
 * Binds every view field of ExDiseEditActivity to its view in the inflated layout through a
 * ButterKnife finder, and clears those fields again in reset. inject looks up each id with
 * findRequiredView, casts the result to the field's type and stores it on the target. For the six
 * clickable views it also sets a listener that passes the clicked view to target.onViewClicked,
 * which picks the action by view id. reset nulls the same 23 fields that inject sets, so no view
 * references are kept on the activity afterwards.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.ex.ExCustomCursorEditText;

public class ExDiseEditActivity$$ViewInjector {
	/**
	 * source is the object the finder searches, here the activity passed by
	 * ButterKnife.inject(this). findRequiredView throws when an id is missing from the layout, so
	 * a layout that lacks any of these ids fails here rather than later with a null field. The
	 * quoted description names the field in that error.
	 */
	public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExDiseEditActivity target, Object source) {
		target.tvExLatLon = (TextView) finder.findRequiredView(source, R.id.tv_ex_lat_lon, "field 'tvExLatLon'");
		View view;
		// The shared local view keeps the found view so the same instance can be stored in the
		// field and given a click listener.
		view = finder.findRequiredView(source, R.id.tv_ex_bh_edit_type, "field 'tvExBhEditType' and method 'onViewClicked'");
		target.tvExBhEditType = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(
					android.view.View p0
				) {
					// Every listener forwards to the same method, so the view id is the only thing
					// that tells onViewClicked which action to run.
					target.onViewClicked(p0);
				}
			});
		// The seven form inputs are cast to the custom cursor edit text type and must be that
		// class in the layout, or the cast throws.
		target.etExBhEditDistrict = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_edit_district, "field 'etExBhEditDistrict'");
		target.etExBhEditTown = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_edit_town, "field 'etExBhEditTown'");
		target.etExBhEditVillage = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_edit_village, "field 'etExBhEditVillage'");
		target.etExBhEditSmallMark = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_edit_small_mark, "field 'etExBhEditSmallMark'");
		target.etExBhEditStandardMark = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_edit_standard_mark, "field 'etExBhEditStandardMark'");
		target.etExBhEditStandardMarkArea = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_edit_standard_mark_area, "field 'etExBhEditStandardMarkArea'");
		target.etExBhEditMonitorArea = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_edit_monitor_area, "field 'etExBhEditMonitorArea'");
		view = finder.findRequiredView(source, R.id.tv_ex_bh_edit_tree_race, "field 'tvExBhEditTreeRace' and method 'onViewClicked'");
		target.tvExBhEditTreeRace = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(
					android.view.View p0
				) {
					target.onViewClicked(p0);
				}
			});
		target.tvExBhEditDiseaseRatio = (TextView) finder.findRequiredView(source, R.id.tv_ex_bh_edit_disease_ratio, "field 'tvExBhEditDiseaseRatio'");
		target.rvExBhBzd = (RecyclerView) finder.findRequiredView(source, R.id.rv_ex_bh_bzd, "field 'rvExBhBzd'");
		view = finder.findRequiredView(source, R.id.tv_ex_bh_add_item, "field 'tvExBhAddItem' and method 'onViewClicked'");
		target.tvExBhAddItem = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(
					android.view.View p0
				) {
					target.onViewClicked(p0);
				}
			});
		target.tvExSurveyPerson = (TextView) finder.findRequiredView(source, R.id.tv_ex_survey_person, "field 'tvExSurveyPerson'");
		target.tvExSurveyDate = (TextView) finder.findRequiredView(source, R.id.tv_ex_survey_date, "field 'tvExSurveyDate'");
		target.tvExXcgzz = (TextView) finder.findRequiredView(source, R.id.tv_ex_xcgzz, "field 'tvExXcgzz'");
		view = finder.findRequiredView(source, R.id.tv_ex_xczp, "field 'tvExXczp' and method 'onViewClicked'");
		target.tvExXczp = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(
					android.view.View p0
				) {
					target.onViewClicked(p0);
				}
			});
		target.tvExCtzpTag = (TextView) finder.findRequiredView(source, R.id.tv_ex_ctzp_tag, "field 'tvExCtzpTag'");
		view = finder.findRequiredView(source, R.id.tv_ex_ctzp, "field 'tvExCtzp' and method 'onViewClicked'");
		target.tvExCtzp = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(
					android.view.View p0
				) {
					target.onViewClicked(p0);
				}
			});
		view = finder.findRequiredView(source, R.id.tv_ex_bh_sheet, "field 'tvExBhSheet' and method 'onViewClicked'");
		target.tvExBhSheet = (TextView) view;
		view.setOnClickListener(
			new android.view.View.OnClickListener() {
				@Override
				public void onClick(
					android.view.View p0
				) {
					target.onViewClicked(p0);
				}
			});
		// This layout is the anchor view the activity uses when it shows the tree species popup at
		// the bottom of the screen.
		target.rlExRouteRecordSheet = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_route_record_sheet, "field 'rlExRouteRecordSheet'");
		target.tvExBhEditJcfgl = (TextView) finder.findRequiredView(source, R.id.tv_ex_bh_edit_jcfgl, "field 'tvExBhEditJcfgl'");
		target.etExBhEditYsjcmj = (EditText) finder.findRequiredView(source, R.id.et_ex_bh_edit_ysjcmj, "field 'etExBhEditYsjcmj'");
	}

	/**
	 * Nulls each bound field. A field read after this returns null, so nothing may touch these
	 * views once reset has run.
	 */
	public static void reset(com.qf.insect.activity.ex.ExDiseEditActivity target) {
		target.tvExLatLon = null;
		target.tvExBhEditType = null;
		target.etExBhEditDistrict = null;
		target.etExBhEditTown = null;
		target.etExBhEditVillage = null;
		target.etExBhEditSmallMark = null;
		target.etExBhEditStandardMark = null;
		target.etExBhEditStandardMarkArea = null;
		target.etExBhEditMonitorArea = null;
		target.tvExBhEditTreeRace = null;
		target.tvExBhEditDiseaseRatio = null;
		target.rvExBhBzd = null;
		target.tvExBhAddItem = null;
		target.tvExSurveyPerson = null;
		target.tvExSurveyDate = null;
		target.tvExXcgzz = null;
		target.tvExXczp = null;
		target.tvExCtzpTag = null;
		target.tvExCtzp = null;
		target.tvExBhSheet = null;
		target.rlExRouteRecordSheet = null;
		target.tvExBhEditJcfgl = null;
		target.etExBhEditYsjcmj = null;
	}
}
