/*
 * Copies the password screen's three input fields and its confirm button into the activity's
 * fields by id, using required lookups labelled with each field's name; reset nulls all four so
 * the views are no longer held.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ChangePwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ChangePwdActivity target, Object source) {
    target.etOldPwd = (android.widget.EditText) finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etNewPwd = (android.widget.EditText) finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etConfirmPwd = (android.widget.EditText) finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    target.tvConfirm = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
  }

  public static void reset(com.qf.insect.activity.ChangePwdActivity target) {
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etConfirmPwd = null;
    target.tvConfirm = null;
  }
}
