/*
 * Looks up the account, password and commit views by id in a source and stores them in
 * ThirdBindFragment's fields, and reset sets those fields back to null.
 */
package com.qf.insect.fragment.third;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ThirdBindFragment$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails with the quoted field name in the message.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.fragment.third.ThirdBindFragment target, Object source) {
    target.etAccountName = (EditText) finder.findRequiredView(source, R.id.et_account_name, "field 'etAccountName'");
    target.etPwd = (EditText) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
  }

  public static void reset(com.qf.insect.fragment.third.ThirdBindFragment target) {
    target.etAccountName = null;
    target.etPwd = null;
    target.tvCommit = null;
  }
}
