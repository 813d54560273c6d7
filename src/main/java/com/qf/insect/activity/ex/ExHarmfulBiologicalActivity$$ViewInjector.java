/*
 * Binds the views of ExHarmfulBiologicalActivity from a source. inject looks up seven required
 * views by id and casts each to its field type. For the start date, end date and sheet labels it
 * also installs a click listener that forwards the clicked view to onViewClicked. reset sets all
 * seven fields back to null.
 */
package com.qf.insect.activity.ex;

import android.view.View;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExHarmfulBiologicalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExHarmfulBiologicalActivity target, Object source) {
    target.etExBiologicalQq = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_biological_qq, "field 'etExBiologicalQq'");
    target.etExBiologicalXzc = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_biological_xzc, "field 'etExBiologicalXzc'");
    target.etExBiologicalCgq = (com.qf.insect.weight.ex.ExCustomCursorEditText) finder.findRequiredView(source, R.id.et_ex_biological_cgq, "field 'etExBiologicalCgq'");
    // A single local is reused for each clickable view, because that view is both stored in its
    // field and given a listener.
    View view;
    // The description names both the field and onViewClicked, for the error ButterKnife reports
    // when the id is absent.
    view = finder.findRequiredView(source, R.id.tv_ex_harmful_biological_start_time, "field 'tvExHarmfulBiologicalStartTime' and method 'onViewClicked'");
    target.tvExHarmfulBiologicalStartTime = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          // All three listeners call the same method, and onViewClicked tells them apart by view
          // id.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ex_harmful_biological_end_time, "field 'tvExHarmfulBiologicalEndTime' and method 'onViewClicked'");
    target.tvExHarmfulBiologicalEndTime = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ex_harmful_biological_sheet, "field 'tvExHarmfulBiologicalSheet' and method 'onViewClicked'");
    target.tvExHarmfulBiologicalSheet = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The layout is stored but gets no listener. The activity uses it as the anchor for its date
    // popup.
    target.rlExHarmFulBiologicalSheet = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_ex_harm_ful_biological_sheet, "field 'rlExHarmFulBiologicalSheet'");
  }

  public static void reset(com.qf.insect.activity.ex.ExHarmfulBiologicalActivity target) {
    // Clears only the fields. The click listeners set in inject stay on the views.
    target.etExBiologicalQq = null;
    target.etExBiologicalXzc = null;
    target.etExBiologicalCgq = null;
    target.tvExHarmfulBiologicalStartTime = null;
    target.tvExHarmfulBiologicalEndTime = null;
    target.tvExHarmfulBiologicalSheet = null;
    target.rlExHarmFulBiologicalSheet = null;
  }
}
