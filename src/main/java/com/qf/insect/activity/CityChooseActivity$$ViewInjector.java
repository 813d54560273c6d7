/*
 * Binds the six view fields of CityChooseActivity by looking up each layout id in the given source
 * through the ButterKnife finder, and clears them again in reset. inject must run after the layout
 * is set, because findRequiredView fails when an id is absent; the quoted field name passed with
 * each lookup identifies the field in that failure.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.Sidebar;

public class CityChooseActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, CityChooseActivity target, Object source) {
    target.etSearch = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.tvGps = (TextView) finder.findRequiredView(source, R.id.tv_gps, "field 'tvGps'");
    target.sidebar = (Sidebar) finder.findRequiredView(source, R.id.sidebar, "field 'sidebar'");
    target.floatingHeader = (TextView) finder.findRequiredView(source, R.id.floating_header, "field 'floatingHeader'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.layoutLoc = (RelativeLayout) finder.findRequiredView(source, R.id.layout_loc, "field 'layoutLoc'");
  }

  /**
   * Drops each view reference that inject set, leaving the fields null until the next inject.
   */
  public static void reset(CityChooseActivity target) {
    target.etSearch = null;
    target.tvGps = null;
    target.sidebar = null;
    target.floatingHeader = null;
    target.recyclerview = null;
    target.layoutLoc = null;
  }
}
