/*
 * Binds the registration fragment's five view fields to the views with the matching ids found in
 * the given source, and nulls them again. findRequiredView takes a field description for each
 * view, and reset clears the same five fields so the fragment holds no views after teardown.
 */
package com.qf.insect.fragment.regist;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class PrivateFragment$$ViewInjector {
    /**
     * Needs the inflated layout that holds these ids; the fragment reaches this through
     * ButterKnife.inject right after inflation, so the fields are non-null only from then on.
     */
    public static void inject(ButterKnife.Finder finder, final com.qf.insect.fragment.regist.PrivateFragment target, Object source) {
        target.etAccountName = (EditText) finder.findRequiredView(source, R.id.et_account_name, "field 'etAccountName'");
        target.etPwd = (EditText) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwdAgain = (EditText) finder.findRequiredView(source, R.id.et_pwd_again, "field 'etPwdAgain'");
        target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
        target.tvBack = (TextView) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    }

    public static void reset(com.qf.insect.fragment.regist.PrivateFragment target) {
        target.etAccountName = null;
        target.etPwd = null;
        target.etPwdAgain = null;
        target.tvCommit = null;
        target.tvBack = null;
    }
}
