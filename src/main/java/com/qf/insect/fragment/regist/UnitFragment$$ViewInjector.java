/*
 * Binds the registration fragment's eight view fields to views found by id in a given source, and
 * clears them again. ButterKnife calls inject when the fragment binds its layout and reset when
 * the fragment asks for it on view teardown, so the fragment holds no views after that.
 */
package com.qf.insect.fragment.regist;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class UnitFragment$$ViewInjector {
    /**
     * Every lookup is required, so a layout lacking any of these ids makes ButterKnife throw here
     * instead of leaving a null field; the trailing string names the field in that error.
     */
    public static void inject(ButterKnife.Finder finder, final com.qf.insect.fragment.regist.UnitFragment target, Object source) {
        target.etUnitName = (EditText) finder.findRequiredView(source, R.id.et_unit_name, "field 'etUnitName'");
        target.etContact = (EditText) finder.findRequiredView(source, R.id.et_contact, "field 'etContact'");
        target.tvArea = (TextView) finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.layoutArea = (RelativeLayout) finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
        target.etAccount = (EditText) finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
        target.etPwd = (EditText) finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwdAgain = (EditText) finder.findRequiredView(source, R.id.et_pwd_again, "field 'etPwdAgain'");
        target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    }

    public static void reset(com.qf.insect.fragment.regist.UnitFragment target) {
        target.etUnitName = null;
        target.etContact = null;
        target.tvArea = null;
        target.layoutArea = null;
        target.etAccount = null;
        target.etPwd = null;
        target.etPwdAgain = null;
        target.tvCommit = null;
    }
}
