/*
 * Looks up the view with id id_viewpager in the given source and stores it in ThirdActivity's
 * pager field; reset sets that field back to null.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.MyViewPager;

public class ThirdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ThirdActivity target, Object source) {
    // findRequiredView is given the field description, so a missing view causes a failure naming
    // that field.
    target.idViewpager = (MyViewPager) finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
  }

  public static void reset(com.qf.insect.activity.ThirdActivity target) {
    target.idViewpager = null;
  }
}
