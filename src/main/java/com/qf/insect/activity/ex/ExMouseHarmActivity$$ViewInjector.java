/*
 * Binds the views of ExMouseHarmActivity's layout to its fields by resource id. It also wires
 * eight of them (coordinate refresh, disease, species, add-row, both photo counters, submit and
 * cache) to the single handler onViewClicked, which tells them apart by view id. inject must run
 * after the layout is set, because every lookup goes through findRequiredView on the given source.
 * reset undoes the binding by nulling the same 25 fields.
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

public class ExMouseHarmActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, so a layout without one of these ids stops
   * injection with an error naming the quoted field description.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExMouseHarmActivity target, Object source) {
    target.ivExLocation = (ImageView) finder.findRequiredView(source, R.id.iv_ex_location, "field 'ivExLocation'");
    target.tvExLatLon = (TextView) finder.findRequiredView(source, R.id.tv_ex_lat_lon, "field 'tvExLatLon'");
    // One local view reference is reused for each clickable view, so the same object can be stored
    // in its field and given a listener.
    View view;
    // The cast happens at assignment, after lookup, so a layout element of another class fails
    // there with ClassCastException.
    view = finder.findRequiredView(source, R.id.tv_ex_lat_lon_update, "field 'tvExLatLonUpdate' and method 'onViewClicked'");
    target.tvExLatLonUpdate = (TextView) view;
    // Every one of these anonymous listeners forwards to target.onViewClicked, which is why target
    // is declared final.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ex_mouse_disease, "field 'tvExMouseDisease' and method 'onViewClicked'");
    target.tvExMouseDisease = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // These six inputs are cast to the custom ExCustomCursorEditText, so a plain EditText under
    // any of these ids would fail the cast.
    target.etExMouseQq = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_mouse_qq, "field 'etExMouseQq'");
    target.etExMouseXzc = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_mouse_xzc, "field 'etExMouseXzc'");
    target.etExMouseCgq = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_mouse_cgq, "field 'etExMouseCgq'");
    target.etExMouseXbh = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_mouse_xbh, "field 'etExMouseXbh'");
    target.etExMouseBzdmjm = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_mouse_bzdmjm, "field 'etExMouseBzdmjm'");
    target.etExMouseDetect = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_mouse_detect, "field 'etExMouseDetect'");
    view = finder.findRequiredView(source, R.id.tv_ex_mouse_sz, "field 'tvExMouseSz' and method 'onViewClicked'");
    target.tvExMouseSz = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // Density and both seedling rate fields are plain TextViews; the activity writes computed
    // values into them instead of reading typed input.
    target.tvExMouseDensity = (TextView) finder.findRequiredView(source, R.id.tv_ex_mouse_density, "field 'tvExMouseDensity'");
    target.tvExMouseSeedlingHarm = (TextView) finder.findRequiredView(source, R.id.tv_ex_mouse_seedling_harm, "field 'tvExMouseSeedlingHarm'");
    target.tvExMouseSeedlingDead = (TextView) finder.findRequiredView(source, R.id.tv_ex_mouse_seedling_dead, "field 'tvExMouseSeedlingDead'");
    // Only the reference is bound here; the activity sets the layout manager and adapter later in
    // initAdapter.
    target.rvExMouse = (RecyclerView) finder.findRequiredView(source, R.id.rv_ex_mouse, "field 'rvExMouse'");
    view = finder.findRequiredView(source, R.id.tv_ex_mouse_add_item, "field 'tvExMouseAddItem' and method 'onViewClicked'");
    target.tvExMouseAddItem = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.tvExSurveyPerson = (TextView) finder.findRequiredView(source, R.id.tv_ex_survey_person, "field 'tvExSurveyPerson'");
    target.tvExSurveyDate = (TextView) finder.findRequiredView(source, R.id.tv_ex_survey_date, "field 'tvExSurveyDate'");
    target.tvExXcgzz = (TextView) finder.findRequiredView(source, R.id.tv_ex_xcgzz, "field 'tvExXcgzz'");
    view = finder.findRequiredView(source, R.id.tv_ex_mouse_site, "field 'tvExMouseSite' and method 'onViewClicked'");
    target.tvExMouseSite = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.tvExCtzpTag = (TextView) finder.findRequiredView(source, R.id.tv_ex_ctzp_tag, "field 'tvExCtzpTag'");
    view = finder.findRequiredView(source, R.id.tv_ex_mouse_bug, "field 'tvExMouseBug' and method 'onViewClicked'");
    target.tvExMouseBug = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ex_mouse_sheet, "field 'tvExMouseSheet' and method 'onViewClicked'");
    target.tvExMouseSheet = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // This layout gets no listener; the activity uses it only as the anchor for the species popup.
    target.rlExRouteRecordSheet = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_route_record_sheet, "field 'rlExRouteRecordSheet'");
    view = finder.findRequiredView(source, R.id.tv_ex_mouse_sheet_cache, "field 'tvExMouseSheetCache' and method 'onViewClicked'");
    target.tvExMouseSheetCache = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
  }

  /**
   * Nulls every field that inject sets, in the same order; the click listeners attached in inject
   * are not removed here.
   */
  public static void reset(com.qf.insect.activity.ex.ExMouseHarmActivity target) {
    target.ivExLocation = null;
    target.tvExLatLon = null;
    target.tvExLatLonUpdate = null;
    target.tvExMouseDisease = null;
    target.etExMouseQq = null;
    target.etExMouseXzc = null;
    target.etExMouseCgq = null;
    target.etExMouseXbh = null;
    target.etExMouseBzdmjm = null;
    target.etExMouseDetect = null;
    target.tvExMouseSz = null;
    target.tvExMouseDensity = null;
    target.tvExMouseSeedlingHarm = null;
    target.tvExMouseSeedlingDead = null;
    target.rvExMouse = null;
    target.tvExMouseAddItem = null;
    target.tvExSurveyPerson = null;
    target.tvExSurveyDate = null;
    target.tvExXcgzz = null;
    target.tvExMouseSite = null;
    target.tvExCtzpTag = null;
    target.tvExMouseBug = null;
    target.tvExMouseSheet = null;
    target.rlExRouteRecordSheet = null;
    target.tvExMouseSheetCache = null;
  }
}
