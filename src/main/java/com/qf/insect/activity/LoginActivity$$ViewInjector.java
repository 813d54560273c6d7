/*
 * Binds the eleven views of the login layout to LoginActivity fields by id, and clears them again.
 * inject looks up each required view in source through the Finder and casts it to the field's
 * type. reset nulls the same fields so the activity no longer holds them.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class LoginActivity$$ViewInjector {
    /**
     * Each label string names the field in the error findRequiredView raises when the id is absent
     * from source. Each cast must match the declared field type, or the assignment throws
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, LoginActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_bg, "field 'ivBg'");
        target.ivBg = (ImageView)view;
        view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
        target.ivLogo = (ImageView)view;
        view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
        target.etAccount = (EditText)view;
        view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
        target.etPwd = (EditText)view;
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_visitor, "field 'tvVisitor'");
        target.tvVisitor = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget'");
        target.tvForget = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_regist, "field 'tvRegist'");
        target.tvRegist = (TextView)view;
        view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
        target.ivWeixin = (ImageView)view;
        view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
        target.ivSelect = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
        target.tvAgreement = (TextView)view;
    }

    /**
     * Every field set by inject goes back to null here, so code touching these fields after reset
     * sees null until inject runs again.
     */
    public static void reset(LoginActivity target) {
        target.ivBg = null;
        target.ivLogo = null;
        target.etAccount = null;
        target.etPwd = null;
        target.tvLogin = null;
        target.tvVisitor = null;
        target.tvForget = null;
        target.tvRegist = null;
        target.ivWeixin = null;
        target.ivSelect = null;
        target.tvAgreement = null;
    }
}
