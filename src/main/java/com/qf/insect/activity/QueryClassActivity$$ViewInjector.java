/*
 * Binds each view field of QueryClassActivity to the view with the matching resource id, and later
 * clears those fields. inject looks up every view through the finder, starting from source, and
 * casts it to the field's type. reset nulls the same nineteen fields. inject has to run before the
 * activity reads any of these fields.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class QueryClassActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails right
   * here, and the quoted field name describes the failure. The casts must match the view types in
   * the layout, or a ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.QueryClassActivity target, Object source) {
    // The nineteen assignments mirror the @InjectView fields. Adding or removing a bound view
    // means changing the activity field, this line list and the matching line in reset together.
    target.tvOrder = (TextView) finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'");
    target.layoutOrder = (RelativeLayout) finder.findRequiredView(source, R.id.layout_order, "field 'layoutOrder'");
    target.tvFamily = (TextView) finder.findRequiredView(source, R.id.tv_family, "field 'tvFamily'");
    target.layoutFamily = (RelativeLayout) finder.findRequiredView(source, R.id.layout_family, "field 'layoutFamily'");
    target.etSpecific = (EditText) finder.findRequiredView(source, R.id.et_specific, "field 'etSpecific'");
    target.tvForestCategory = (TextView) finder.findRequiredView(source, R.id.tv_forest_category, "field 'tvForestCategory'");
    target.layoutForestCategory = (RelativeLayout) finder.findRequiredView(source, R.id.layout_forest_category, "field 'layoutForestCategory'");
    target.etTreeSpecies = (EditText) finder.findRequiredView(source, R.id.et_tree_species, "field 'etTreeSpecies'");
    target.tvDisArea = (TextView) finder.findRequiredView(source, R.id.tv_dis_area, "field 'tvDisArea'");
    target.layoutDisArea = (RelativeLayout) finder.findRequiredView(source, R.id.layout_dis_area, "field 'layoutDisArea'");
    target.etHost = (EditText) finder.findRequiredView(source, R.id.et_host, "field 'etHost'");
    target.tvDamageParts = (TextView) finder.findRequiredView(source, R.id.tv_damage_parts, "field 'tvDamageParts'");
    target.layoutDamageParts = (RelativeLayout) finder.findRequiredView(source, R.id.layout_damage_parts, "field 'layoutDamageParts'");
    target.tvQuery = (TextView) finder.findRequiredView(source, R.id.tv_query, "field 'tvQuery'");
    target.tvQueryTitle = (TextView) finder.findRequiredView(source, R.id.tv_query_title, "field 'tvQueryTitle'");
    target.tvClear = (TextView) finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear'");
    target.layoutDialog = (RelativeLayout) finder.findRequiredView(source, R.id.layout_dialog, "field 'layoutDialog'");
    target.layoutCenter = (RelativeLayout) finder.findRequiredView(source, R.id.layout_center, "field 'layoutCenter'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * Nulls exactly the fields inject set, so the activity no longer holds views from a torn-down
   * layout. Any field added to inject needs a matching line here.
   */
  public static void reset(com.qf.insect.activity.QueryClassActivity target) {
    target.tvOrder = null;
    target.layoutOrder = null;
    target.tvFamily = null;
    target.layoutFamily = null;
    target.etSpecific = null;
    target.tvForestCategory = null;
    target.layoutForestCategory = null;
    target.etTreeSpecies = null;
    target.tvDisArea = null;
    target.layoutDisArea = null;
    target.etHost = null;
    target.tvDamageParts = null;
    target.layoutDamageParts = null;
    target.tvQuery = null;
    target.tvQueryTitle = null;
    target.tvClear = null;
    target.layoutDialog = null;
    target.layoutCenter = null;
    target.recyclerview = null;
  }
}
