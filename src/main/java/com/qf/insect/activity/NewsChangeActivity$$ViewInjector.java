/*
 * Binds the ten annotated view fields of NewsChangeActivity to views found by resource id, and
 * clears them again. inject must run before any of those fields is read. reset sets every one back
 * to null so the activity no longer holds the views.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsChangeActivity$$ViewInjector {
    /**
     * Each lookup goes through the finder against source and fails with the quoted field
     * description if that id is absent from the layout, so every view listed here is required.
     */
    public static void inject(ButterKnife.Finder finder, final NewsChangeActivity target, Object source) {
        target.recyclerviewTop = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview_top, "field 'recyclerviewTop'");
        target.ivTopBg = (ImageView) finder.findRequiredView(source, R.id.iv_top_bg, "field 'ivTopBg'");
        target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.ivTopBlack = (ImageView) finder.findRequiredView(source, R.id.iv_top_black, "field 'ivTopBlack'");
        target.recyclerviewNews = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview_news, "field 'recyclerviewNews'");
        target.smartRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
        target.layoutTopItem = (RelativeLayout) finder.findRequiredView(source, R.id.layout_top_item, "field 'layoutTopItem'");
        target.layoutBack = (RelativeLayout) finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
        target.layoutSearchCenter = (RelativeLayout) finder.findRequiredView(source, R.id.layout_search_center, "field 'layoutSearchCenter'");
        target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    }

    /**
     * Nulls the same ten fields that inject assigned; after this call any use of them throws a
     * NullPointerException.
     */
    public static void reset(NewsChangeActivity target) {
        target.recyclerviewTop = null;
        target.ivTopBg = null;
        target.tvContent = null;
        target.ivTopBlack = null;
        target.recyclerviewNews = null;
        target.smartRefreshLayout = null;
        target.layoutTopItem = null;
        target.layoutBack = null;
        target.layoutSearchCenter = null;
        target.tvRight = null;
    }
}
