/*
 * Binds and releases the seven tile layouts of ExMainActivity's statistics menu. inject fetches
 * each required view by id through the ButterKnife finder and assigns it to the activity field of
 * the same name. reset nulls the same seven fields.
 */
package com.qf.insect.activity.ex;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExMainActivity$$ViewInjector {
  /**
   * Every id here must exist in the layout that is set. The trailing string names the field tied
   * to each lookup.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExMainActivity target, Object source) {
    target.layoutLineRecord = (LinearLayout) finder.findRequiredView(source, R.id.layout_line_record, "field 'layoutLineRecord'");
    target.layoutInsectEx = (LinearLayout) finder.findRequiredView(source, R.id.layout_insect_ex, "field 'layoutInsectEx'");
    target.layoutDiseEx = (LinearLayout) finder.findRequiredView(source, R.id.layout_dise_ex, "field 'layoutDiseEx'");
    target.layoutMouseEx = (LinearLayout) finder.findRequiredView(source, R.id.layout_mouse_ex, "field 'layoutMouseEx'");
    target.layoutRabbitEx = (LinearLayout) finder.findRequiredView(source, R.id.layout_rabbit_ex, "field 'layoutRabbitEx'");
    target.layoutLivePo = (LinearLayout) finder.findRequiredView(source, R.id.layout_live_po, "field 'layoutLivePo'");
    target.layoutGuardEx = (LinearLayout) finder.findRequiredView(source, R.id.layout_guard_ex, "field 'layoutGuardEx'");
  }

  /**
   * Mirrors inject field for field, dropping the activity's references to those views.
   */
  public static void reset(com.qf.insect.activity.ex.ExMainActivity target) {
    target.layoutLineRecord = null;
    target.layoutInsectEx = null;
    target.layoutDiseEx = null;
    target.layoutMouseEx = null;
    target.layoutRabbitEx = null;
    target.layoutLivePo = null;
    target.layoutGuardEx = null;
  }
}
