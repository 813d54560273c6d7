/*
 * Binds the view fields of ExDiseaseSheetActivity to their layout views and wires eight of them to
 * the activity's click handler, then clears those fields again on reset. inject asks the
 * ButterKnife finder for each id in the source, casts the result to the field's declared type and
 * stores it on the target. For each clickable view it also installs a listener that passes the
 * clicked view to target.onViewClicked, which tells the views apart by their ids. reset nulls
 * every field that inject set. inject can only find views after the target's layout has been
 * inflated.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.ex.ExCustomCursorEditText;

public class ExDiseaseSheetActivity$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, so a missing id is reported with the quoted
   * binding description instead of leaving a null field. Each cast must match the layout's real
   * view class, or it throws ClassCastException when inject runs.
   */
  public static void inject(ButterKnife.Finder finder, final ExDiseaseSheetActivity target, Object source) {
    target.ivExLocation = (ImageView) finder.findRequiredView(source, R.id.iv_ex_location, "field 'ivExLocation'");
    target.tvExLatLon = (TextView) finder.findRequiredView(source, R.id.tv_ex_lat_lon, "field 'tvExLatLon'");
    // One local is reused for each clickable view. It is assigned, cast into its field and given
    // its listener before the next lookup overwrites it, so those three steps must stay together.
    View view;
    view = finder.findRequiredView(source, R.id.tv_ex_lat_lon_update, "field 'tvExLatLonUpdate' and method 'onViewClicked'");
    target.tvExLatLonUpdate = (TextView) view;
    // The listener captures target, which is why the parameter is final, and passes the raw view
    // on, so one handler serves all eight clickable ids.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ex_bh_type, "field 'tvExBhType' and method 'onViewClicked'");
    target.tvExBhType = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // These seven entry fields are cast to ExCustomCursorEditText, so the views with these ids
    // must be of that class or one of its subclasses.
    target.etExBhQq = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_qq, "field 'etExBhQq'");
    target.etExBhXzc = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_xzc, "field 'etExBhXzc'");
    target.etExBhCgq = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_cgq, "field 'etExBhCgq'");
    target.etExBhXbh = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_xbh, "field 'etExBhXbh'");
    target.etExBhBzdh = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_bzdh, "field 'etExBhBzdh'");
    target.etExBhBzdmjm = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_bzdmjm, "field 'etExBhBzdmjm'");
    target.etExBhMonitorArea = (ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_bh_monitor_area, "field 'etExBhMonitorArea'");
    view = finder.findRequiredView(source, R.id.tv_ex_bh_sz, "field 'tvExBhSz' and method 'onViewClicked'");
    target.tvExBhSz = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.tvExBhGbzl = (TextView) finder.findRequiredView(source, R.id.tv_ex_bh_gbzl, "field 'tvExBhGbzl'");
    target.rvExBhBzd = (RecyclerView) finder.findRequiredView(source, R.id.rv_ex_bh_bzd, "field 'rvExBhBzd'");
    view = finder.findRequiredView(source, R.id.tv_ex_bh_add_item, "field 'tvExBhAddItem' and method 'onViewClicked'");
    target.tvExBhAddItem = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.tvExSurveyPerson = (TextView) finder.findRequiredView(source, R.id.tv_ex_survey_person, "field 'tvExSurveyPerson'");
    target.tvExSurveyDate = (TextView) finder.findRequiredView(source, R.id.tv_ex_survey_date, "field 'tvExSurveyDate'");
    target.tvExXcgzz = (TextView) finder.findRequiredView(source, R.id.tv_ex_xcgzz, "field 'tvExXcgzz'");
    view = finder.findRequiredView(source, R.id.tv_ex_xczp, "field 'tvExXczp' and method 'onViewClicked'");
    target.tvExXczp = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.tvExCtzpTag = (TextView) finder.findRequiredView(source, R.id.tv_ex_ctzp_tag, "field 'tvExCtzpTag'");
    view = finder.findRequiredView(source, R.id.tv_ex_ctzp, "field 'tvExCtzp' and method 'onViewClicked'");
    target.tvExCtzp = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ex_bh_sheet, "field 'tvExBhSheet' and method 'onViewClicked'");
    target.tvExBhSheet = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.rlExRouteRecordSheet = (RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_route_record_sheet, "field 'rlExRouteRecordSheet'");
    view = finder.findRequiredView(source, R.id.tv_ex_bh_sheet_cache, "field 'tvExBhSheetCache' and method 'onViewClicked'");
    target.tvExBhSheetCache = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    target.tvExBhYsjcl = (TextView) finder.findRequiredView(source, R.id.tv_ex_bh_ysjcl, "field 'tvExBhYsjcl'");
    // This entry field is cast to plain EditText, unlike the custom-cursor fields above.
    target.etExBhYsjcmj = (EditText) finder.findRequiredView(source, R.id.et_ex_bh_ysjcmj, "field 'etExBhYsjcmj'");
  }

  /**
   * Nulls the same 26 fields that inject assigned. The click listeners are not removed here, so
   * they stay on the views for as long as the views exist.
   */
  public static void reset(ExDiseaseSheetActivity target) {
    target.ivExLocation = null;
    target.tvExLatLon = null;
    target.tvExLatLonUpdate = null;
    target.tvExBhType = null;
    target.etExBhQq = null;
    target.etExBhXzc = null;
    target.etExBhCgq = null;
    target.etExBhXbh = null;
    target.etExBhBzdh = null;
    target.etExBhBzdmjm = null;
    target.etExBhMonitorArea = null;
    target.tvExBhSz = null;
    target.tvExBhGbzl = null;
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
    target.tvExBhSheetCache = null;
    target.tvExBhYsjcl = null;
    target.etExBhYsjcmj = null;
  }
}
