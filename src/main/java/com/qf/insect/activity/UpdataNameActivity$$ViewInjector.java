/*
 * Wires UpdataNameActivity's etName and tvSure fields to the R.id.et_name and R.id.tv_sure views,
 * failing through findRequiredView if either is missing, and reset sets both back to null.
 */
package com.qf.insect.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class UpdataNameActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UpdataNameActivity target, Object source) {
        target.etName = (EditText) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.tvSure = (TextView) finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    }

    public static void reset(UpdataNameActivity target) {
        target.etName = null;
        target.tvSure = null;
    }
}
