/*
 * Binds the reset-password screen's new-password field and commit button from the source by id,
 * each one required; reset sets both fields back to null so the screen no longer holds the views.
 */
package com.qf.insect.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ReUnitPwdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ReUnitPwdActivity target, Object source) {
    target.etNewPwd = (EditText) finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
  }

  public static void reset(com.qf.insect.activity.ReUnitPwdActivity target) {
    target.etNewPwd = null;
    target.tvCommit = null;
  }
}
