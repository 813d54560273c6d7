/*
 * Binds the ten view fields of MainFragment to the views with matching ids in a given source, and
 * clears those fields again. inject must run before MainFragment touches any of these views, and
 * reset sets every field back to null so the fragment keeps no views after its view is torn down.
 */
package com.qf.insect.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.MyGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainFragment$$ViewInjector {
  /**
   * Each lookup asks the finder to resolve the id against source and casts the result to the
   * field's type. The quoted text names the field in the error raised when a required view is
   * absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.fragment.MainFragment target, Object source) {
    target.ivTopBg = (ImageView) finder.findRequiredView(source, R.id.iv_top_bg, "field 'ivTopBg'");
    target.layoutRight = (RelativeLayout) finder.findRequiredView(source, R.id.layout_right, "field 'layoutRight'");
    target.layoutBanner = (RelativeLayout) finder.findRequiredView(source, R.id.layout_banner, "field 'layoutBanner'");
    target.gvMain = (MyGridView) finder.findRequiredView(source, R.id.gv_main, "field 'gvMain'");
    target.viewpager = (ViewPager) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.tvTitleMain = (TextView) finder.findRequiredView(source, R.id.tv_title_main, "field 'tvTitleMain'");
    target.ivDataStatis = (ImageView) finder.findRequiredView(source, R.id.iv_data_statis, "field 'ivDataStatis'");
    target.ivForestKnowledge = (ImageView) finder.findRequiredView(source, R.id.iv_forest_knowledge, "field 'ivForestKnowledge'");
    target.recyviewInrecord = (RecyclerView) finder.findRequiredView(source, R.id.recyview_inrecord, "field 'recyviewInrecord'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.findRequiredView(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'");
  }

  /**
   * Nulls exactly the ten fields that inject sets.
   */
  public static void reset(com.qf.insect.fragment.MainFragment target) {
    target.ivTopBg = null;
    target.layoutRight = null;
    target.layoutBanner = null;
    target.gvMain = null;
    target.viewpager = null;
    target.tvTitleMain = null;
    target.ivDataStatis = null;
    target.ivForestKnowledge = null;
    target.recyviewInrecord = null;
    target.smartRefreshLayout = null;
  }
}
