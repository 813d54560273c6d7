/*
 * Binds the four views MapMainActivity uses, by resource id, into its fields: the map, the search
 * field, the search button and the link to the device main screen. reset sets the same four fields
 * back to null.
 */
package com.qf.insect.activity.yf;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.qf.insect.R;

public class MapMainActivity$$ViewInjector {
  /**
   * Each view is found as required and then cast to its field type, with the map view bound first.
   */
  public static void inject(ButterKnife.Finder finder, final MapMainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mmap, "field 'mMapView'");
    target.mMapView = (MapView) view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_go_yf_main, "field 'tvGoYfMain'");
    target.tvGoYfMain = (TextView) view;
  }

  /**
   * Clears every reference that inject set.
   */
  public static void reset(MapMainActivity target) {
    target.mMapView = null;
    target.etSearch = null;
    target.layoutSearch = null;
    target.tvGoYfMain = null;
  }
}
