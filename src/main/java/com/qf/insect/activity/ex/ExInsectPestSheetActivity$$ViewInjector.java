/*
 * Connects the insect-pest survey screen's layout to the fields of ExInsectPestSheetActivity.
 * inject looks up each view by resource ID in source, casts it to the field's declared type and
 * stores it on target. For eight of those views it also installs a click listener that forwards to
 * target.onViewClicked. reset sets the same thirty fields back to null, so the two methods are
 * used as a pair around the activity's view lifetime.
 */
package com.qf.insect.activity.ex;

import android.view.View;

import butterknife.ButterKnife;

import com.qf.insect.R;

// Generated code from Butter Knife. Do not modify!
public class ExInsectPestSheetActivity$$ViewInjector {
  /**
   * finder decides how source is searched, whether as an Activity, a View or a Dialog.
   * findRequiredView throws when an ID is absent from the layout, and the quoted text names the
   * field (and method) in that error. If a widget's XML type no longer matches the field's type,
   * this method fails with ClassCastException at that view's cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExInsectPestSheetActivity target, Object source) {
    target.ivExLocation = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_ex_location, "field 'ivExLocation'");
    target.tvExLatLon = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_lat_lon, "field 'tvExLatLon'");
    // One local is reused for every view that needs both a field and a click listener, so each
    // setOnClickListener call acts on the view found just before it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_ex_lat_lon_update, "field 'tvExLatLonUpdate' and method 'onViewClicked'");
    target.tvExLatLonUpdate = (android.widget.TextView) view;
    // The listener captures target, which is why that parameter is final. It passes the clicked
    // view through, so onViewClicked tells the eight buttons apart by v.getId().
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ex_ch_type, "field 'tvExChType' and method 'onViewClicked'");
    target.tvExChType = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // These edit fields are cast to the app's ExCustomCursorEditText, so the layout must use that
    // class for these IDs. et_ex_ch_jcmj and etExChYsjcmj further down are cast only to the base
    // EditText.
    target.etExChQq = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_qq, "field 'etExChQq'");
    target.etExChXzc = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_xzc, "field 'etExChXzc'");
    target.etExChCgq = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_cgq, "field 'etExChCgq'");
    target.etExChXbh = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_xbh, "field 'etExChXbh'");
    target.etExChBzdh = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_bzdh, "field 'etExChBzdh'");
    target.etExChBzdmjm = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_bzdmjm, "field 'etExChBzdmjm'");
    view = finder.findRequiredView(source, R.id.tv_ex_ch_sz, "field 'tvExChSz' and method 'onViewClicked'");
    target.tvExChSz = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.etExChYczl = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_yczl, "field 'etExChYczl'");
    target.etExChHarmLevel = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_harm_level, "field 'etExChHarmLevel'");
    target.tvExSurveyPerson = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_survey_person, "field 'tvExSurveyPerson'");
    target.tvExSurveyDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_survey_date, "field 'tvExSurveyDate'");
    target.tvExXcgzz = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_xcgzz, "field 'tvExXcgzz'");
    view = finder.findRequiredView(source, R.id.tv_ex_xczp, "field 'tvExXczp' and method 'onViewClicked'");
    target.tvExXczp = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.tvExCtzpTag = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ctzp_tag, "field 'tvExCtzpTag'");
    view = finder.findRequiredView(source, R.id.tv_ex_ctzp, "field 'tvExCtzp' and method 'onViewClicked'");
    target.tvExCtzp = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ex_ch_sheet, "field 'tvExChSheet' and method 'onViewClicked'");
    target.tvExChSheet = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    // rlExRouteRecordSheet gets no listener here; the activity only uses it as the anchor view
    // when it shows the tree-species popup.
    target.rlExRouteRecordSheet = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_route_record_sheet, "field 'rlExRouteRecordSheet'");
    // Both RecyclerViews are only bound here. The activity gives them layout managers and adapters
    // later, in findViewById, initRadioAdapter and initAdapter.
    target.rvExChBzd = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_ex_ch_bzd, "field 'rvExChBzd'");
    view = finder.findRequiredView(source, R.id.tv_ex_ch_add_item, "field 'tvExChAddItem' and method 'onViewClicked'");
    target.tvExChAddItem = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.tvExChYccl = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ch_yccl, "field 'tvExChYccl'");
    target.et_ex_ch_jcmj = (android.widget.EditText) finder.findRequiredView(source, R.id.et_ex_ch_jcmj, "field 'et_ex_ch_jcmj'");
    target.rvExBhBugType = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_ex_bh_bug_type, "field 'rvExBhBugType'");
    // This TextView is separate from the etExChHarmLevel edit field bound above. The activity
    // writes the server's harm degree and a draft's stored degree only to this one.
    target.tvExChHarmLevel = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ch_harm_level, "field 'tvExChHarmLevel'");
    view = finder.findRequiredView(source, R.id.tv_ex_ch_sheet_cache, "field 'tvExChSheetCache' and method 'onViewClicked'");
    target.tvExChSheetCache = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onViewClicked(v);
        }
      });
    target.etExChYsjcmj = (android.widget.EditText) finder.findRequiredView(source, R.id.et_ex_ch_ysjcmj, "field 'etExChYsjcmj'");
    target.tvExChYsjcl = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ch_ysjcl, "field 'tvExChYsjcl'");
  }

  /**
   * Nulls every field that inject assigned, in the same order. The click listeners stay attached
   * to the views themselves; only the activity's references to the views are cleared.
   */
  public static void reset(com.qf.insect.activity.ex.ExInsectPestSheetActivity target) {
    target.ivExLocation = null;
    target.tvExLatLon = null;
    target.tvExLatLonUpdate = null;
    target.tvExChType = null;
    target.etExChQq = null;
    target.etExChXzc = null;
    target.etExChCgq = null;
    target.etExChXbh = null;
    target.etExChBzdh = null;
    target.etExChBzdmjm = null;
    target.tvExChSz = null;
    target.etExChYczl = null;
    target.etExChHarmLevel = null;
    target.tvExSurveyPerson = null;
    target.tvExSurveyDate = null;
    target.tvExXcgzz = null;
    target.tvExXczp = null;
    target.tvExCtzpTag = null;
    target.tvExCtzp = null;
    target.tvExChSheet = null;
    target.rlExRouteRecordSheet = null;
    target.rvExChBzd = null;
    target.tvExChAddItem = null;
    target.tvExChYccl = null;
    target.et_ex_ch_jcmj = null;
    target.rvExBhBugType = null;
    target.tvExChHarmLevel = null;
    target.tvExChSheetCache = null;
    target.etExChYsjcmj = null;
    target.tvExChYsjcl = null;
  }
}
