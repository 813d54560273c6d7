/*
 * Binds the four RelativeLayout fields of ExDataMainActivity to the views with matching resource
 * ids in source, and reset sets them back to null. The activity's click setup reads these fields,
 * so inject has to run first.
 */
package com.qf.insect.activity.ex;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExDataMainActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, and the quoted field text is what ButterKnife
   * reports if that id is absent from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExDataMainActivity target, Object source) {
    target.layoutLineRecord = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_line_record, "field 'layoutLineRecord'");
    target.layoutPip = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_pip, "field 'layoutPip'");
    target.layoutLivePo = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_live_po, "field 'layoutLivePo'");
    target.layoutGuardEx = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_guard_ex, "field 'layoutGuardEx'");
  }

  /**
   * Only the fields are cleared; the views themselves are left as they are.
   */
  public static void reset(com.qf.insect.activity.ex.ExDataMainActivity target) {
    target.layoutLineRecord = null;
    target.layoutPip = null;
    target.layoutLivePo = null;
    target.layoutGuardEx = null;
  }
}
