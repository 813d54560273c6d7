/*
 * Binds the map view and the mark button of TraceMapActivity by id: inject looks each one up as a
 * required view and casts it into its field, and reset sets both fields back to null.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.qf.insect.R;

public class TraceMapActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TraceMapActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mmap, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.tv_mark, "field 'tvMark'");
    target.tvMark = (TextView) view;
  }

  public static void reset(TraceMapActivity target) {
    target.mMapView = null;
    target.tvMark = null;
  }
}
