/*
 * Binds the RecyclerView and the delete TextView of DelUnitUserActivity by id from source; a
 * missing id makes findRequiredView fail with the quoted field name.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class DelUnitUserActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DelUnitUserActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.tv_del, "field 'tvDel'");
    target.tvDel = (TextView) view;
  }

  /**
   * Clears both fields set by inject.
   */
  public static void reset(DelUnitUserActivity target) {
    target.recyclerview = null;
    target.tvDel = null;
  }
}
