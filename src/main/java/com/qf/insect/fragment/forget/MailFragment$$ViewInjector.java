/*
 * Binds the six views of MailFragment's layout to its fields by id, and clears them again.
 * ButterKnife.inject reaches inject, and ButterKnife.reset reaches reset.
 */
package com.qf.insect.fragment.forget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

// Generated code from Butter Knife. Do not modify!
public class MailFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the layout,
   * so injection stops there instead of leaving that field null.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.fragment.forget.MailFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_mail, "field 'etMail'");
    target.etMail = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd_new, "field 'etPwdNew'");
    target.etPwdNew = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_pwd_again, "field 'etPwdAgain'");
    target.etPwdAgain = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode'");
    target.tvSendCode = (TextView) view;
  }

  /**
   * Nulls every bound field so the fragment holds no views after its view is gone; MailFragment
   * calls this through ButterKnife.reset in onDestroyView.
   */
  public static void reset(com.qf.insect.fragment.forget.MailFragment target) {
    target.etMail = null;
    target.etCode = null;
    target.etPwdNew = null;
    target.etPwdAgain = null;
    target.tvCommit = null;
    target.tvSendCode = null;
  }
}
