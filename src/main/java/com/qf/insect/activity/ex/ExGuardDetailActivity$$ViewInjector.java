/*
 * Binds the views of ExGuardDetailActivity's layout to that activity's fields, and later clears
 * them. ButterKnife.inject(activity) finds this class by its name and calls inject, which looks up
 * each view ID in source and casts the view to the field's widget type. reset sets the same 29
 * fields back to null. Both methods must match the @InjectView fields in the activity: a new field
 * needs a line in each method, and the ID in each line must equal the one in its annotation.
 */
package com.qf.insect.activity.ex;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExGuardDetailActivity$$ViewInjector {
    /**
     * When an ID is not in source's view tree, findRequiredView throws and uses the quoted text to
     * name the field in its message. A missing view therefore fails here, when views are bound,
     * rather than later as a NullPointerException in the activity. Each cast must match the widget
     * the layout actually declares for that ID, or a ClassCastException is thrown.
     */
    public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExGuardDetailActivity target, Object source) {
        target.tvTypeName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
        target.tvRecordAdress = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_record_adress, "field 'tvRecordAdress'");
        // The cast is to the support-library RecyclerView, so the layout must use that class for
        // this ID, not another RecyclerView type.
        target.recyclerview = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.tvLoadMore = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
        target.layoutLoadMore = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_load_more, "field 'layoutLoadMore'");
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
        target.layoutExamInsectHint = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_exam_insect_hint, "field 'layoutExamInsectHint'");
        target.tvExamInsect = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_exam_insect, "field 'tvExamInsect'");
        target.layoutExamInsect = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_exam_insect, "field 'layoutExamInsect'");
        target.tvGuardAct = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_guard_act, "field 'tvGuardAct'");
        target.tvGuardMedic = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_guard_medic, "field 'tvGuardMedic'");
        target.tvLiveGuard = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_live_guard, "field 'tvLiveGuard'");
        target.tvNoHeatGuard = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_no_heat_guard, "field 'tvNoHeatGuard'");
        target.tvChemGuard = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_chem_guard, "field 'tvChemGuard'");
        target.tvNoHeatGuardPro = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_no_heat_guard_pro, "field 'tvNoHeatGuardPro'");
        target.tvLiveGuardPro = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_live_guard_pro, "field 'tvLiveGuardPro'");
        // These two IDs are camel case, unlike the rest, so the R.id names here must be spelled
        // exactly as the layout declares them.
        target.tvSurveyPersonnel = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_surveyPersonnel, "field 'tvSurveyPersonnel'");
        target.tvSurveyTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_surveyTime, "field 'tvSurveyTime'");
    }

    /**
     * Drops every view reference held by the activity. After this call, any code that touches one
     * of these fields throws NullPointerException until inject runs again. Only these fields are
     * changed; no listeners or other state are touched.
     */
    public static void reset(com.qf.insect.activity.ex.ExGuardDetailActivity target) {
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
        target.tvGuardAct = null;
        target.tvGuardMedic = null;
        target.tvLiveGuard = null;
        target.tvNoHeatGuard = null;
        target.tvChemGuard = null;
        target.tvNoHeatGuardPro = null;
        target.tvLiveGuardPro = null;
        target.tvSurveyPersonnel = null;
        target.tvSurveyTime = null;
    }
}
