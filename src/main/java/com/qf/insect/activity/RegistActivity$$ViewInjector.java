/*
 * Binds the single pager field of a RegistActivity by its id through the finder in inject, and
 * clears it to null again in reset.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.MyViewPager;

public class RegistActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.RegistActivity target, Object source) {
        target.idViewpager = (MyViewPager) finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
    }

    public static void reset(com.qf.insect.activity.RegistActivity target) {
        target.idViewpager = null;
    }
}
