/*
 * Binds the views of the exam-contract screen to the activity's fields and later releases them.
 * inject looks up each view by resource id in the given source through the ButterKnife finder. It
 * casts the view to the field's declared widget type and stores it on the target. reset sets the
 * same thirty fields back to null. inject must run before the activity touches any of these
 * fields, so the activity calls ButterKnife.inject(this) at the start of its findViewById. Every
 * field set in inject is cleared in reset, so a field added to one belongs in the other as well.
 */
package com.qf.insect.activity.ex;

import com.qf.insect.R;

public class ExamContractActivity$$ViewInjector {
  /**
   * findRequiredView fails with an error that quotes the given field description when the layout
   * has no view with that id, so every id here must exist in the inflated layout. Each cast must
   * match the widget class the layout declares, or a ClassCastException is thrown.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExamContractActivity target, Object source) {
    target.tvTypeName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvRecordAdress = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_record_adress, "field 'tvRecordAdress'");
    // The list and its load-more row: the activity pages items into the list and hides the row
    // once every item is shown.
    target.recyclerview = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvLoadMore = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.layoutLoadMore = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_load_more, "field 'layoutLoadMore'");
    // The average rows come in groups of three: a name label, a value label and the RelativeLayout
    // row that the activity shows or hides per record type. be1 and be2 are the rows before
    // control, af1 and af2 the rows after.
    target.tvAverNameBe1 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_aver_name_be1, "field 'tvAverNameBe1'");
    target.tvAverBe1 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_aver_be1, "field 'tvAverBe1'");
    target.layoutAverBe1 = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_aver_be1, "field 'layoutAverBe1'");
    target.tvAverNameBe2 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_aver_name_be2, "field 'tvAverNameBe2'");
    target.tvAverBe2 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_aver_be2, "field 'tvAverBe2'");
    target.layoutAverBe2 = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_aver_be2, "field 'layoutAverBe2'");
    target.tvAverNameAf1 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_aver_name_af1, "field 'tvAverNameAf1'");
    target.tvAverAf1 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_aver_af1, "field 'tvAverAf1'");
    target.layoutAverAf1 = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_aver_af1, "field 'layoutAverAf1'");
    target.tvAverNameAf2 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_aver_name_af2, "field 'tvAverNameAf2'");
    target.tvAverAf2 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_aver_af2, "field 'tvAverAf2'");
    target.layoutAverAf2 = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_aver_af2, "field 'layoutAverAf2'");
    // Hint row and value row for the decline rate, shown only for the insect record type.
    target.layoutExamInsectHint = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_exam_insect_hint, "field 'layoutExamInsectHint'");
    target.tvExamInsect = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_exam_insect, "field 'tvExamInsect'");
    target.layoutExamInsect = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_exam_insect, "field 'layoutExamInsect'");
    // Edit fields whose trimmed text the activity sends as the control measures when the contrast
    // is submitted.
    target.etGuardAct = (android.widget.EditText) finder.findRequiredView(source, R.id.et_guard_act, "field 'etGuardAct'");
    target.etGuardMedic = (android.widget.EditText) finder.findRequiredView(source, R.id.et_guard_medic, "field 'etGuardMedic'");
    target.etLiveGuard = (android.widget.EditText) finder.findRequiredView(source, R.id.et_live_guard, "field 'etLiveGuard'");
    target.etNoHeatGuard = (android.widget.EditText) finder.findRequiredView(source, R.id.et_no_heat_guard, "field 'etNoHeatGuard'");
    target.etChemGuard = (android.widget.EditText) finder.findRequiredView(source, R.id.et_chem_guard, "field 'etChemGuard'");
    target.etNoHeatGuardPro = (android.widget.EditText) finder.findRequiredView(source, R.id.et_no_heat_guard_pro, "field 'etNoHeatGuardPro'");
    target.etLiveGuardPro = (android.widget.EditText) finder.findRequiredView(source, R.id.et_live_guard_pro, "field 'etLiveGuardPro'");
    // Labels for the surveyor and the survey date, filled from the passed-in summary.
    target.tvSurveyPersonnel = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_surveyPersonnel, "field 'tvSurveyPersonnel'");
    target.tvSurveyTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_surveyTime, "field 'tvSurveyTime'");
    target.tvSure = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
  }

  /**
   * Drops every view reference held by the target, so the activity no longer keeps them once it is
   * unbound. The views themselves are left unchanged.
   */
  public static void reset(com.qf.insect.activity.ex.ExamContractActivity target) {
    target.tvTypeName = null;
    target.tvRecordAdress = null;
    target.recyclerview = null;
    target.tvLoadMore = null;
    target.layoutLoadMore = null;
    target.tvAverNameBe1 = null;
    target.tvAverBe1 = null;
    target.layoutAverBe1 = null;
    target.tvAverNameBe2 = null;
    target.tvAverBe2 = null;
    target.layoutAverBe2 = null;
    target.tvAverNameAf1 = null;
    target.tvAverAf1 = null;
    target.layoutAverAf1 = null;
    target.tvAverNameAf2 = null;
    target.tvAverAf2 = null;
    target.layoutAverAf2 = null;
    target.layoutExamInsectHint = null;
    target.tvExamInsect = null;
    target.layoutExamInsect = null;
    target.etGuardAct = null;
    target.etGuardMedic = null;
    target.etLiveGuard = null;
    target.etNoHeatGuard = null;
    target.etChemGuard = null;
    target.etNoHeatGuardPro = null;
    target.etLiveGuardPro = null;
    target.tvSurveyPersonnel = null;
    target.tvSurveyTime = null;
    target.tvSure = null;
  }
}
