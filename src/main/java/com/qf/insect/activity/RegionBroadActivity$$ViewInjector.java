/*
 * Binds the views of a RegionBroadActivity to its fields and releases them again. inject looks up
 * each of fourteen view ids in the given source through the finder, casts each result to the
 * field's widget type and stores it. reset sets the same fourteen fields back to null, so it
 * belongs after inject, once the views are no longer needed.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class RegionBroadActivity$$ViewInjector {
    /**
     * The label string passed with each lookup names the target field, so a missing required id
     * can be reported against the field it was meant for. Each cast throws if the layout holds a
     * different widget type under that id.
     */
    public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.RegionBroadActivity target, Object source) {
        target.ivBgTop = (ImageView) finder.findRequiredView(source, R.id.iv_bg_top, "field 'ivBgTop'");
        target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.layoutInsect = (RelativeLayout) finder.findRequiredView(source, R.id.layout_insect, "field 'layoutInsect'");
        target.recyclerviewNews = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview_news, "field 'recyclerviewNews'");
        target.layoutNews = (RelativeLayout) finder.findRequiredView(source, R.id.layout_news, "field 'layoutNews'");
        target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.ivInsect = (ImageView) finder.findRequiredView(source, R.id.iv_insect, "field 'ivInsect'");
        target.tvOrderName = (TextView) finder.findRequiredView(source, R.id.tv_order_name, "field 'tvOrderName'");
        target.tvFamilyName = (TextView) finder.findRequiredView(source, R.id.tv_family_name, "field 'tvFamilyName'");
        target.tvSpecificName = (TextView) finder.findRequiredView(source, R.id.tv_specific_name, "field 'tvSpecificName'");
        target.tvLatinName = (TextView) finder.findRequiredView(source, R.id.tv_latin_name, "field 'tvLatinName'");
        target.tvAreaName = (TextView) finder.findRequiredView(source, R.id.tv_area_name, "field 'tvAreaName'");
        target.layoutInsectDia = (RelativeLayout) finder.findRequiredView(source, R.id.layout_insect_dia, "field 'layoutInsectDia'");
        target.layoutDialog = (RelativeLayout) finder.findRequiredView(source, R.id.layout_dialog, "field 'layoutDialog'");
    }

    /**
     * Clearing every reference lets the target drop its widgets; any of these fields reads as null
     * until inject runs again.
     */
    public static void reset(com.qf.insect.activity.RegionBroadActivity target) {
        target.ivBgTop = null;
        target.recyclerview = null;
        target.layoutInsect = null;
        target.recyclerviewNews = null;
        target.layoutNews = null;
        target.tvName = null;
        target.ivInsect = null;
        target.tvOrderName = null;
        target.tvFamilyName = null;
        target.tvSpecificName = null;
        target.tvLatinName = null;
        target.tvAreaName = null;
        target.layoutInsectDia = null;
        target.layoutDialog = null;
    }
}
