/*
 * Binds the activity's annotated view fields to views found through a ButterKnife finder, and
 * clears them again. inject looks up each required id, casts the view to the field's declared
 * widget type and stores it. For the eight clickable labels it also attaches a listener that
 * passes the clicked view to the activity's single onViewClicked method, which tells them apart by
 * view id. reset sets each of those fields back to null.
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

public class ExRabbitHarmfulActivity$$ViewInjector {
  /**
   * Must run after the activity's layout is set, because every lookup is required: a missing id
   * makes the finder fail with the quoted description naming the field (and method) instead of
   * leaving the field null. Each cast assumes the view behind the id has the field's type; a
   * mismatch surfaces here as a ClassCastException rather than later in the activity.
   */
  public static void inject(ButterKnife.Finder finder, final ExRabbitHarmfulActivity target, Object source) {
    target.tvExLatLon = (TextView) finder.findRequiredView(source, R.id.tv_ex_lat_lon, "field 'tvExLatLon'");
    // Shared holder for views that are both stored in a field and given a click listener; it is
    // reassigned for each such id.
    View view;
    view = finder.findRequiredView(source, R.id.tv_ex_lat_lon_update, "field 'tvExLatLonUpdate' and method 'onViewClicked'");
    target.tvExLatLonUpdate = (TextView) view;
    // The anonymous listener captures target, so a click on this view calls into the activity for
    // as long as the view exists. All eight clickable ids route to the same onViewClicked, so a
    // new clickable id also needs a case in that method's switch.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ex_rabbit_type, "field 'tvExRabbitType' and method 'onViewClicked'");
    target.tvExRabbitType = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    // Lookups with no listener attached: taps on these views never reach onViewClicked.
    target.etExRabbitQq = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_rabbit_qq, "field 'etExRabbitQq'");
    target.etExRabbitXzc = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_rabbit_xzc, "field 'etExRabbitXzc'");
    target.etExRabbitCgq = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_rabbit_cgq, "field 'etExRabbitCgq'");
    target.etExRabbitXbh = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_rabbit_xbh, "field 'etExRabbitXbh'");
    view = finder.findRequiredView(source, R.id.tv_ex_rabbit_sz, "field 'tvExRabbitSz' and method 'onViewClicked'");
    target.tvExRabbitSz = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    target.etExRabbitBzdh = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_rabbit_bzdh, "field 'etExRabbitBzdh'");
    target.etExRabbitBzdmjm = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_rabbit_bzdmjm, "field 'etExRabbitBzdmjm'");
    target.etExRabbitDetect = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_rabbit_detect, "field 'etExRabbitDetect'");
    target.etExRabbitNum = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_rabbit_num, "field 'etExRabbitNum'");
    target.tvExRabbitSeedlingHarm = (TextView) finder.findRequiredView(source, R.id.tv_ex_rabbit_seedling_harm, "field 'tvExRabbitSeedlingHarm'");
    target.tvExRabbitSeedlingDead = (TextView) finder.findRequiredView(source, R.id.tv_ex_rabbit_seedling_dead, "field 'tvExRabbitSeedlingDead'");
    target.rvExRabbit = (RecyclerView) finder.findRequiredView(source, R.id.rv_ex_rabbit, "field 'rvExRabbit'");
    view = finder.findRequiredView(source, R.id.tv_ex_rabbit_add_item, "field 'tvExRabbitAddItem' and method 'onViewClicked'");
    target.tvExRabbitAddItem = (TextView) view;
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
    view = finder.findRequiredView(source, R.id.tv_ex_rabbit_site, "field 'tvExRabbitSite' and method 'onViewClicked'");
    target.tvExRabbitSite = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    target.tvExCtzpTag = (TextView) finder.findRequiredView(source, R.id.tv_ex_ctzp_tag, "field 'tvExCtzpTag'");
    view = finder.findRequiredView(source, R.id.tv_ex_rabbit_harmful, "field 'tvExRabbitHarmful' and method 'onViewClicked'");
    target.tvExRabbitHarmful = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ex_rabbit_sheet, "field 'tvExRabbitSheet' and method 'onViewClicked'");
    target.tvExRabbitSheet = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    target.rlExRouteRecordSheet = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_route_record_sheet, "field 'rlExRouteRecordSheet'");
    view = finder.findRequiredView(source, R.id.tv_ex_rabbit_sheet_cache, "field 'tvExRabbitSheetCache' and method 'onViewClicked'");
    target.tvExRabbitSheetCache = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.onViewClicked(p0);
        }
      });
    target.tvExRabbitJcfgl = (TextView) finder.findRequiredView(source, R.id.tv_ex_rabbit_jcfgl, "field 'tvExRabbitJcfgl'");
    target.etExRabbitYsjcmjm = (EditText) finder.findRequiredView(source, R.id.et_ex_rabbit_ysjcmjm, "field 'etExRabbitYsjcmjm'");
  }

  /**
   * Drops the activity's references to the bound views. The click listeners set in inject stay on
   * the views themselves and are not removed here.
   */
  public static void reset(ExRabbitHarmfulActivity target) {
    target.tvExLatLon = null;
    target.tvExLatLonUpdate = null;
    target.tvExRabbitType = null;
    target.etExRabbitQq = null;
    target.etExRabbitXzc = null;
    target.etExRabbitCgq = null;
    target.etExRabbitXbh = null;
    target.tvExRabbitSz = null;
    target.etExRabbitBzdh = null;
    target.etExRabbitBzdmjm = null;
    target.etExRabbitDetect = null;
    target.etExRabbitNum = null;
    target.tvExRabbitSeedlingHarm = null;
    target.tvExRabbitSeedlingDead = null;
    target.rvExRabbit = null;
    target.tvExRabbitAddItem = null;
    target.tvExSurveyPerson = null;
    target.tvExSurveyDate = null;
    target.tvExXcgzz = null;
    target.tvExRabbitSite = null;
    target.tvExCtzpTag = null;
    target.tvExRabbitHarmful = null;
    target.tvExRabbitSheet = null;
    target.rlExRouteRecordSheet = null;
    target.tvExRabbitSheetCache = null;
    target.tvExRabbitJcfgl = null;
    target.etExRabbitYsjcmjm = null;
  }
}
