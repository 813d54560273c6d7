/*
 * Binds the pager from the layout into LiterAppraisalActivity's idViewpager and clears it on
 * reset; findRequiredView fails with the named field if the view is missing.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.MyViewPager;

public class LiterAppraisalActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, LiterAppraisalActivity target, Object source)
    {
        target.idViewpager = (MyViewPager) finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
    }

    public static void reset(LiterAppraisalActivity target)
    {
        target.idViewpager = null;
    }
}
