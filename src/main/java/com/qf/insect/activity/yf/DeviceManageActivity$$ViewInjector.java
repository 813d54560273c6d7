/*
 * Binds the three views that DeviceManageActivity uses, its search field, search button and device
 * list, by resource id into the activity's fields. reset sets the same three fields back to null.
 */
package com.qf.insect.activity.yf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class DeviceManageActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id in source, and the result is cast to the field's
   * declared type.
   */
  public static void inject(ButterKnife.Finder finder, final DeviceManageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) view;
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
    target.layoutSearch = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
  }

  public static void reset(DeviceManageActivity target) {
    target.etSearch = null;
    target.layoutSearch = null;
    target.recyclerview = null;
  }
}
