/*
 * Wires UnitManagerActivity's recyclerview field to the R.id.recyclerview view, with
 * findRequiredView failing when that view is missing, and reset sets the field back to null.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class UnitManagerActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final UnitManagerActivity target, Object source) {
        target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    }

    public static void reset(UnitManagerActivity target) {
        target.recyclerview = null;
    }
}
