/*
 * Binds the survey activity's view fields to their layout views and clears them again. inject
 * looks up each required view by its resource id through the finder, casts it to the field's
 * widget type and assigns it to the target. reset sets the same thirteen fields back to null.
 * inject must run before the activity touches any of these fields, and reset drops the references
 * once the views are no longer needed.
 */
package com.qf.insect.activity.ex;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExGuardMainActivity$$ViewInjector {
  /**
   * The finder searches source, which is the activity here, for each id. The description string
   * names the field in the error raised when an id is absent, so a layout missing any of these ids
   * stops injection at that view. Each cast must match the widget type declared in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExGuardMainActivity target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_type_name, "field 'tvTypeName'");
    target.tvTypeName = (TextView) view;
    view = (View) finder.findRequiredView(source, R.id.tv_record_adress, "field 'tvRecordAdress'");
    target.tvRecordAdress = (TextView) view;
    view = (View) finder.findRequiredView(source, R.id.layout_record_adress, "field 'layoutRecordAdress'");
    target.layoutRecordAdress = (RelativeLayout) view;
    view = (View) finder.findRequiredView(source, R.id.et_place_num, "field 'etPlaceNum'");
    target.etPlaceNum = (EditText) view;
    view = (View) finder.findRequiredView(source, R.id.tv_retime_be, "field 'tvRetimeBe'");
    target.tvRetimeBe = (TextView) view;
    view = (View) finder.findRequiredView(source, R.id.layout_retime_be, "field 'layoutRetimeBe'");
    target.layoutRetimeBe = (RelativeLayout) view;
    view = (View) finder.findRequiredView(source, R.id.tv_outside_be, "field 'tvOutsideBe'");
    target.tvOutsideBe = (TextView) view;
    view = (View) finder.findRequiredView(source, R.id.layout_outside_be, "field 'layoutOutsideBe'");
    target.layoutOutsideBe = (RelativeLayout) view;
    view = (View) finder.findRequiredView(source, R.id.tv_retime_af, "field 'tvRetimeAf'");
    target.tvRetimeAf = (TextView) view;
    view = (View) finder.findRequiredView(source, R.id.layout_retime_af, "field 'layoutRetimeAf'");
    target.layoutRetimeAf = (RelativeLayout) view;
    view = (View) finder.findRequiredView(source, R.id.tv_outside_af, "field 'tvOutsideAf'");
    target.tvOutsideAf = (TextView) view;
    view = (View) finder.findRequiredView(source, R.id.layout_outside_af, "field 'layoutOutsideAf'");
    target.layoutOutsideAf = (RelativeLayout) view;
    view = (View) finder.findRequiredView(source, R.id.tv_contract, "field 'tvContract'");
    target.tvContract = (TextView) view;
  }

  /**
   * Nulls every field that inject sets, in the same order. After this call the activity must not
   * use these widgets until inject runs again.
   */
  public static void reset(com.qf.insect.activity.ex.ExGuardMainActivity target) {
    target.tvTypeName = null;
    target.tvRecordAdress = null;
    target.layoutRecordAdress = null;
    target.etPlaceNum = null;
    target.tvRetimeBe = null;
    target.layoutRetimeBe = null;
    target.tvOutsideBe = null;
    target.layoutOutsideBe = null;
    target.tvRetimeAf = null;
    target.layoutRetimeAf = null;
    target.tvOutsideAf = null;
    target.layoutOutsideAf = null;
    target.tvContract = null;
  }
}
