/*
 * Binds the view with id mmap into the mMapView field of a TrailMapActivity during inject, failing
 * if that view is absent; reset clears the field again.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;

@SuppressWarnings("unchecked")
public class TrailMapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.TrailMapActivity target, Object source) {
    target.mMapView = (com.baidu.mapapi.map.MapView) finder.findRequiredView(source, R.id.mmap, "field 'mMapView'");
  }

  public static void reset(com.qf.insect.activity.TrailMapActivity target) {
    target.mMapView = null;
  }
}
