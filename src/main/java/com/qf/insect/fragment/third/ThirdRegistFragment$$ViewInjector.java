/*
 * Looks up the account, password, repeated-password and commit views by id in a source and stores
 * them in ThirdRegistFragment's fields, and reset sets all four back to null.
 */
package com.qf.insect.fragment.third;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ThirdRegistFragment$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails with the quoted field name, and the layout must
   * hold all four ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.fragment.third.ThirdRegistFragment target, Object source) {
    target.etAccountName = (EditText) finder.findRequiredView(source, R.id.et_account_name, "field 'etAccountName'");
    target.etPwd = (EditText) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwdAgain = (EditText) finder.findRequiredView(source, R.id.et_pwd_again, "field 'etPwdAgain'");
    target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
  }

  public static void reset(com.qf.insect.fragment.third.ThirdRegistFragment target) {
    target.etAccountName = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.tvCommit = null;
  }
}
