/*
 * Binds the edit screen's views to the activity's fields and wires up its click handling. inject
 * looks up each layout id in the source through the finder, casts the view to the field's widget
 * type and stores it on the target. Six of those views also get a click listener that forwards to
 * target.onViewClicked, which tells them apart by id. reset reverses only the field half by
 * nulling every field inject set. inject must run after the layout is in place, because every
 * lookup is required.
 */
package com.qf.insect.activity.ex;

import android.view.View;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExInsectEditActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from the source, and the description string
   * names the field (and method) for that error. So removing or renaming one of these ids in the
   * layout fails here instead of leaving a null field. A cast also fails if the layout element is
   * not of the field's declared type.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExInsectEditActivity target, Object source) {
    target.tvExLatLon = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_lat_lon,"field 'tvExLatLon'");
    // The single local view is reused for each view that needs both a field and a listener: it is
    // stored on the target and given its listener before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_ex_ch_edit_type,"field 'tvExChEditType' and method 'onViewClicked'");
    target.tvExChEditType = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        // The listener passes on the clicked view itself, so onViewClicked can tell the six
        // sources apart by getId(). A view wired here without a matching case there does nothing
        // when clicked.
        public void onClick(
final android.view.View p0
) {
          target.onViewClicked(p0);
        }
      }
    );
    // These fields are typed as the project's own EditText subclass, so the cast only succeeds if
    // the layout declares that class for each id.
    target.etExChEditQq = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_edit_qq,"field 'etExChEditQq'");
    target.etExChEditXzc = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_edit_xzc,"field 'etExChEditXzc'");
    target.etExChEditCgq = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_edit_cgq,"field 'etExChEditCgq'");
    target.etExChEditXbh = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_edit_xbh,"field 'etExChEditXbh'");
    target.etExChEditBzdh = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_edit_bzdh,"field 'etExChEditBzdh'");
    target.etExChEditBzdmjm = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_edit_bzdmjm,"field 'etExChEditBzdmjm'");
    target.etExChEditJcmj = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_edit_jcmj,"field 'etExChEditJcmj'");
    view = finder.findRequiredView(source, R.id.tv_ex_ch_edit_sz,"field 'tvExChEditSz' and method 'onViewClicked'");
    target.tvExChEditSz = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
final android.view.View p0
) {
          target.onViewClicked(p0);
        }
      }
    );
    target.tvExChEditYccl = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ch_edit_yccl,"field 'tvExChEditYccl'");
    target.etExChEditYczl = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_ch_edit_yczl,"field 'etExChEditYczl'");
    target.rvExChEditBzd = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_ex_ch_edit_bzd,"field 'rvExChEditBzd'");
    view = finder.findRequiredView(source, R.id.tv_ex_ch_edit_add_item,"field 'tvExChEditAddItem' and method 'onViewClicked'");
    target.tvExChEditAddItem = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
final android.view.View p0
) {
          target.onViewClicked(p0);
        }
      }
    );
    target.tvExSurveyPerson = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_survey_person,"field 'tvExSurveyPerson'");
    target.tvExSurveyDate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_survey_date,"field 'tvExSurveyDate'");
    target.tvExXcgzz = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_xcgzz,"field 'tvExXcgzz'");
    view = finder.findRequiredView(source, R.id.tv_ex_xczp,"field 'tvExXczp' and method 'onViewClicked'");
    target.tvExXczp = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
final android.view.View p0
) {
          target.onViewClicked(p0);
        }
      }
    );
    target.tvExCtzpTag = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ctzp_tag,"field 'tvExCtzpTag'");
    view = finder.findRequiredView(source, R.id.tv_ex_ctzp,"field 'tvExCtzp' and method 'onViewClicked'");
    target.tvExCtzp = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
final android.view.View p0
) {
          target.onViewClicked(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.tv_ex_ch_edit_sheet,"field 'tvExChEditSheet' and method 'onViewClicked'");
    target.tvExChEditSheet = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
final android.view.View p0
) {
          target.onViewClicked(p0);
        }
      }
    );
    target.rlExRouteRecordSheet = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_route_record_sheet,"field 'rlExRouteRecordSheet'");
    target.rvExBhBugType = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.rv_ex_bh_bug_type,"field 'rvExBhBugType'");
    target.tvExChEditHarmLevel = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ch_edit_harm_level,"field 'tvExChEditHarmLevel'");
    target.tvExChEditJcfgl = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_ex_ch_edit_jcfgl,"field 'tvExChEditJcfgl'");
    // This input is cast to a plain EditText, matching the field type declared on the activity,
    // unlike the other text inputs above.
    target.etExChEditYsjcmj = (android.widget.EditText) finder.findRequiredView(source, R.id.et_ex_ch_edit_ysjcmj,"field 'etExChEditYsjcmj'");
  }

  /**
   * Nulls all 26 fields that inject assigned, in the same order. It only clears the activity's
   * references; the click listeners stay attached to the views.
   */
  public static void reset(com.qf.insect.activity.ex.ExInsectEditActivity target) {
    target.tvExLatLon = null;
    target.tvExChEditType = null;
    target.etExChEditQq = null;
    target.etExChEditXzc = null;
    target.etExChEditCgq = null;
    target.etExChEditXbh = null;
    target.etExChEditBzdh = null;
    target.etExChEditBzdmjm = null;
    target.etExChEditJcmj = null;
    target.tvExChEditSz = null;
    target.tvExChEditYccl = null;
    target.etExChEditYczl = null;
    target.rvExChEditBzd = null;
    target.tvExChEditAddItem = null;
    target.tvExSurveyPerson = null;
    target.tvExSurveyDate = null;
    target.tvExXcgzz = null;
    target.tvExXczp = null;
    target.tvExCtzpTag = null;
    target.tvExCtzp = null;
    target.tvExChEditSheet = null;
    target.rlExRouteRecordSheet = null;
    target.rvExBhBugType = null;
    target.tvExChEditHarmLevel = null;
    target.tvExChEditJcfgl = null;
    target.etExChEditYsjcmj = null;
  }
}
