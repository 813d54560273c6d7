/*
 * Copies the binding screen's two input fields and three text views into the activity's fields by
 * id, using required lookups labelled with each field's name. reset sets all five back to null so
 * the activity no longer holds them once its views are gone.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class BindingMailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.BindingMailActivity target, Object source) {
    target.etMailAccount = (android.widget.EditText) finder.findRequiredView(source, R.id.et_mail_account, "field 'etMailAccount'");
    target.tvGetVerificationCode = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'tvGetVerificationCode'");
    target.etVerificationCode = (android.widget.EditText) finder.findRequiredView(source, R.id.et_verification_code, "field 'etVerificationCode'");
    target.tvBindingName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_binding_name, "field 'tvBindingName'");
    target.tv_register = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_register, "field 'tv_register'");
  }

  public static void reset(com.qf.insect.activity.BindingMailActivity target) {
    target.etMailAccount = null;
    target.tvGetVerificationCode = null;
    target.etVerificationCode = null;
    target.tvBindingName = null;
    target.tv_register = null;
  }
}
