/*
 * Fills the seventeen view fields of MainActivity from its layout and clears them again. inject
 * looks each view up by resource id through the ButterKnife finder and casts it to the field's
 * declared type, and reset sets those same fields back to null. The two methods cover exactly the
 * same set of fields, so a field added to one must be added to the other. inject runs when
 * MainActivity calls ButterKnife.inject(this).
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.MyViewPager;

public class MainActivity$$ViewInjector
{
    /**
     * findRequiredView fails when the id is absent from source instead of returning null. The
     * quoted text names the target field so that the failure points at it. Each cast must match
     * both the field type and the layout element, or a ClassCastException is thrown; for example,
     * id_viewpager must be a MyViewPager.
     */
    public static void inject(ButterKnife.Finder finder, MainActivity activity, Object source)
    {
        View view = finder.findRequiredView(source, R.id.iv_main, "field 'ivMain'");
        activity.ivMain = ((ImageView)view);
        view = finder.findRequiredView(source, R.id.tv_main, "field 'tvMain'");
        activity.tvMain = ((TextView)view);
        view = finder.findRequiredView(source, R.id.layout_main, "field 'layoutMain'");
        activity.layoutMain = ((RelativeLayout)view);
        view = finder.findRequiredView(source, R.id.iv_message, "field 'ivMessage'");
        activity.ivMessage = ((ImageView)view);
        view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
        activity.tvMessage = ((TextView)view);
        view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
        activity.layoutMessage = ((RelativeLayout)view);
        view = finder.findRequiredView(source, R.id.iv_discern, "field 'ivDiscern'");
        activity.ivDiscern = ((ImageView)view);
        view = finder.findRequiredView(source, R.id.tv_discern, "field 'tvDiscern'");
        activity.tvDiscern = ((TextView)view);
        view = finder.findRequiredView(source, R.id.layout_discern, "field 'layoutDiscern'");
        activity.layoutDiscern = ((RelativeLayout)view);
        view = finder.findRequiredView(source, R.id.iv_chongj, "field 'ivChongj'");
        activity.ivChongj = ((ImageView)view);
        view = finder.findRequiredView(source, R.id.tv_chongj, "field 'tvChongj'");
        activity.tvChongj = ((TextView)view);
        view = finder.findRequiredView(source, R.id.layout_chongj, "field 'layoutChongj'");
        activity.layoutChongj = ((RelativeLayout)view);
        view = finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'");
        activity.ivMine = ((ImageView)view);
        view = finder.findRequiredView(source, R.id.tv_mine, "field 'tvMine'");
        activity.tvMine = ((TextView)view);
        view = finder.findRequiredView(source, R.id.layout_mine, "field 'layoutMine'");
        activity.layoutMine = ((RelativeLayout)view);
        view = finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
        activity.idViewpager = ((MyViewPager)view);
        view = finder.findRequiredView(source, R.id.tv_cj_red_point, "field 'tv_cj_red_point'");
        activity.tv_cj_red_point = ((TextView)view);
    }

    /**
     * Nulls every field that inject assigned, so the activity no longer holds its views. Any field
     * read after this call sees null.
     */
    public static void reset(MainActivity activity)
    {
        activity.ivMain = null;
        activity.tvMain = null;
        activity.layoutMain = null;
        activity.ivMessage = null;
        activity.tvMessage = null;
        activity.layoutMessage = null;
        activity.ivDiscern = null;
        activity.tvDiscern = null;
        activity.layoutDiscern = null;
        activity.ivChongj = null;
        activity.tvChongj = null;
        activity.layoutChongj = null;
        activity.ivMine = null;
        activity.tvMine = null;
        activity.layoutMine = null;
        activity.idViewpager = null;
        activity.tv_cj_red_point = null;
    }
}
