/*
 * Binds the view with id mmap to the target activity's mMapView field on inject, with ButterKnife
 * failing if it is absent, and nulls that field again on reset.
 */
package com.qf.insect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.qf.insect.R;

public class TrailMapShowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TrailMapShowActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mmap, "field 'mMapView'");
    target.mMapView = (MapView) view;
  }

  public static void reset(TrailMapShowActivity target) {
    target.mMapView = null;
  }
}
