/*
 * Copies four views, found by resource id in a source, into the fields of ExGuardAdressActivity,
 * and reset clears those fields again.
 */
package com.qf.insect.activity.ex;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class ExGuardAdressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExGuardAdressActivity target, Object source) {
    // findRequiredView fails when the id is absent from the source, and the quoted field name goes
    // into that failure's message.
    target.etSearch = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.tvRight = (TextView) finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.layoutBack = (RelativeLayout) finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * Nulls exactly the four fields inject filled, so the activity keeps no reference to those
   * views.
   */
  public static void reset(com.qf.insect.activity.ex.ExGuardAdressActivity target) {
    target.etSearch = null;
    target.tvRight = null;
    target.layoutBack = null;
    target.recyclerview = null;
  }
}
