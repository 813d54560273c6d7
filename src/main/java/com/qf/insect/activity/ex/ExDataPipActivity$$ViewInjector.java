/*
 * Binds the four RelativeLayout fields of ExDataPipActivity to the views with matching resource
 * ids in source. reset sets all four back to null. ExDataPipActivity attaches click listeners to
 * these fields, so inject must come before that step.
 */
package com.qf.insect.activity.ex;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExDataPipActivity$$ViewInjector {
  /**
   * If an id is missing from source, findRequiredView reports it using the quoted field text.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExDataPipActivity target, Object source) {
    target.layoutInsectRecord = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_insect_record, "field 'layoutInsectRecord'");
    target.layoutDiseRecord = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_dise_record, "field 'layoutDiseRecord'");
    target.layoutMouseRecord = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_mouse_record, "field 'layoutMouseRecord'");
    target.layoutRabbitRecord = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_rabbit_record, "field 'layoutRabbitRecord'");
  }

  /**
   * Only the field references are cleared here; nothing else about the views is touched.
   */
  public static void reset(com.qf.insect.activity.ex.ExDataPipActivity target) {
    target.layoutInsectRecord = null;
    target.layoutDiseRecord = null;
    target.layoutMouseRecord = null;
    target.layoutRabbitRecord = null;
  }
}
