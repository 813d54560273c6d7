/*
 * Binds the route record sheet screen's widgets to the fields of an ExRouteRecordSheetActivity and
 * later clears them. inject must run before the activity touches any of those fields. It looks up
 * 23 views by resource id and stores each one in its matching field. It also attaches a click
 * listener to eight of them, and each listener forwards the clicked view to target.onViewClicked,
 * which branches on the view id. reset sets every one of those fields back to null.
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

public class ExRouteRecordSheetActivity$$ViewInjector {
  /**
   * The finder resolves each id against source, which is the activity passed in by
   * ButterKnife.inject(this). The description string names the field in the error ButterKnife
   * raises when a required id is missing from the layout. An id that is absent therefore fails at
   * bind time, not later as a null field.
   */
  public static void inject(ButterKnife.Finder finder, final ExRouteRecordSheetActivity target, Object source) {
    target.rlExRouteRecordSheet = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_route_record_sheet, "field 'rlExRouteRecordSheet'");
    target.ivExLocation = (ImageView) finder.findRequiredView(source, R.id.iv_ex_location, "field 'ivExLocation'");
    target.tvExLatLon = (TextView) finder.findRequiredView(source, R.id.tv_ex_lat_lon, "field 'tvExLatLon'");
    // The view variable is shared by every view that needs both a field and a click listener. Each
    // time it is reassigned, the view is cast into its field before the listener is attached to
    // it.
    View view;
    // The lookup is described as both a field and a method, because this view is stored and also
    // given a click handler.
    view = finder.findRequiredView(source, R.id.tv_ex_lat_lon_update, "field 'tvExLatLonUpdate' and method 'onViewClicked'");
    target.tvExLatLonUpdate = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          // Every listener calls the same handler with the clicked view, so which action runs
          // depends only on the id switch inside onViewClicked.
          target.onViewClicked(p0);
        }
      });
    target.etExXzc = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_xzc, "field 'etExXzc'");
    target.etExCgq = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_cgq, "field 'etExCgq'");
    target.etExLbh = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_lbh, "field 'etExLbh'");
    target.etExXbh = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_xbh, "field 'etExXbh'");
    target.etExXbmjm = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_xbmjm, "field 'etExXbmjm'");
    // The tree species label is clickable and opens the species picker through onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_ex_sz, "field 'tvExSz' and method 'onViewClicked'");
    target.tvExSz = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    target.tvExSln = (TextView) finder.findRequiredView(source, R.id.tv_ex_sln, "field 'tvExSln'");
    target.etExSln = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_sln, "field 'etExSln'");
    view = finder.findRequiredView(source, R.id.tv_ex_lfxz, "field 'tvExLfxz' and method 'onViewClicked'");
    target.tvExLfxz = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    target.tvExSurveyPerson = (TextView) finder.findRequiredView(source, R.id.tv_ex_survey_person, "field 'tvExSurveyPerson'");
    target.tvExSurveyDate = (TextView) finder.findRequiredView(source, R.id.tv_ex_survey_date, "field 'tvExSurveyDate'");
    target.tvExXcgzz = (TextView) finder.findRequiredView(source, R.id.tv_ex_xcgzz, "field 'tvExXcgzz'");
    // The two photo count labels are clickable, and each opens the image picker for its own photo
    // list.
    view = finder.findRequiredView(source, R.id.tv_ex_xczp, "field 'tvExXczp' and method 'onViewClicked'");
    target.tvExXczp = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    target.tvExCtzpTag = (TextView) finder.findRequiredView(source, R.id.tv_ex_ctzp_tag, "field 'tvExCtzpTag'");
    view = finder.findRequiredView(source, R.id.tv_ex_ctzp, "field 'tvExCtzp' and method 'onViewClicked'");
    target.tvExCtzp = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    // The upload label and the cache label both reach onViewClicked, where they become
    // beforeUpload(true) and beforeUpload(false).
    view = finder.findRequiredView(source, R.id.tv_ex_route_record_sheet, "field 'tvExRouteRecordSheet' and method 'onViewClicked'");
    target.tvExRouteRecordSheet = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ex_harmful_biological_type, "field 'tvExHarmfulBiologicalType' and method 'onViewClicked'");
    target.tvExHarmfulBiologicalType = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    // The RecyclerView lists the sample items; its adapter is attached later by the activity, not
    // here.
    target.rvExItem = (RecyclerView) finder.findRequiredView(source, R.id.rv_ex_item, "field 'rvExItem'");
    view = finder.findRequiredView(source, R.id.tv_ex_route_record_sheet_cache, "field 'tvExRouteRecordSheetCache' and method 'onViewClicked'");
    target.tvExRouteRecordSheetCache = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears each field that inject set, all 23 of them, so the activity stops holding references to
   * views of a layout that is gone. The click listeners are not removed here, and after reset any
   * use of these fields finds null.
   */
  public static void reset(ExRouteRecordSheetActivity target) {
    target.rlExRouteRecordSheet = null;
    target.ivExLocation = null;
    target.tvExLatLon = null;
    target.tvExLatLonUpdate = null;
    target.etExXzc = null;
    target.etExCgq = null;
    target.etExLbh = null;
    target.etExXbh = null;
    target.etExXbmjm = null;
    target.tvExSz = null;
    target.tvExSln = null;
    target.etExSln = null;
    target.tvExLfxz = null;
    target.tvExSurveyPerson = null;
    target.tvExSurveyDate = null;
    target.tvExXcgzz = null;
    target.tvExXczp = null;
    target.tvExCtzpTag = null;
    target.tvExCtzp = null;
    target.tvExRouteRecordSheet = null;
    target.tvExHarmfulBiologicalType = null;
    target.rvExItem = null;
    target.tvExRouteRecordSheetCache = null;
  }
}
