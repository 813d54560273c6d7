/*
 * Binds the five annotated view fields of NewsSearchActivity to views found by resource id, and
 * clears them again; inject must run before those fields are used.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsSearchActivity$$ViewInjector {
    /**
     * A missing id makes the finder fail with the quoted field description, so all five views are
     * required in the layout.
     */
    public static void inject(ButterKnife.Finder finder, final NewsSearchActivity target, Object source) {
        target.etSearch = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
        target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
        target.layoutBack = (RelativeLayout) finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    }

    /**
     * Sets the same five fields back to null, releasing the views.
     */
    public static void reset(NewsSearchActivity target) {
        target.etSearch = null;
        target.tvRight = null;
        target.recyclerview = null;
        target.smartRefreshLayout = null;
        target.layoutBack = null;
    }
}
