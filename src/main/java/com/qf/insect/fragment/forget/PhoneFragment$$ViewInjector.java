/*
 * Binds the six PhoneFragment widgets to their layout views: inject looks up each view id in
 * source through ButterKnife's Finder and stores it in the matching package-visible field, and
 * reset sets the same fields back to null so the fragment stops holding its views.
 */
package com.qf.insect.fragment.forget;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class PhoneFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhoneFragment target, Object source) {
    // findRequiredView raises an error naming the quoted field if the id is not found in source,
    // so the layout must contain all six ids.
    target.etPhoneName = (EditText) finder.findRequiredView(source, R.id.et_phone_name, "field 'etPhoneName'");
    target.etCode = (EditText) finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etPwdNew = (EditText) finder.findRequiredView(source, R.id.et_pwd_new, "field 'etPwdNew'");
    target.etPwdAgain = (EditText) finder.findRequiredView(source, R.id.et_pwd_again, "field 'etPwdAgain'");
    target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvSendCode = (TextView) finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode'");
  }

  public static void reset(PhoneFragment target) {
    target.etPhoneName = null;
    target.etCode = null;
    target.etPwdNew = null;
    target.etPwdAgain = null;
    target.tvCommit = null;
    target.tvSendCode = null;
  }
}
