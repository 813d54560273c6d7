/*
 * Binds AddUnitUserActivity's annotated view fields to their layout views and clears them again.
 */
package com.qf.insect.activity;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class AddUnitUserActivity$$ViewInjector {
  /**
   * Looks up each required view by id in source and casts it into the matching target field; the
   * quoted field name labels the error raised when a view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.AddUnitUserActivity target, Object source) {
    target.etAccount = (EditText) finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etPwd = (EditText) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.tvPactNum = (TextView) finder.findRequiredView(source, R.id.tv_pact_num, "field 'tvPactNum'");
    target.layoutPactNum = (RelativeLayout) finder.findRequiredView(source, R.id.layout_pact_num, "field 'layoutPactNum'");
    target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCorre = (TextView) finder.findRequiredView(source, R.id.tv_corre, "field 'tvCorre'");
  }

  /**
   * Sets every bound field back to null so the target no longer holds its views.
   */
  public static void reset(com.qf.insect.activity.AddUnitUserActivity target) {
    target.etAccount = null;
    target.etPwd = null;
    target.tvPactNum = null;
    target.layoutPactNum = null;
    target.tvCommit = null;
    target.tvCorre = null;
  }
}
