/*
 * Binds the map view (id mmap) and the mark text view (id tv_mark) into a TrailMapNewActivity
 * during inject, failing if either is absent; reset nulls both fields.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;

@SuppressWarnings("unchecked")
public class TrailMapNewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.TrailMapNewActivity target, Object source) {
    target.mMapView = (com.baidu.mapapi.map.MapView) finder.findRequiredView(source, R.id.mmap, "field 'mMapView'");
    target.tvMark = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
  }

  public static void reset(com.qf.insect.activity.TrailMapNewActivity target) {
    target.mMapView = null;
    target.tvMark = null;
  }
}
