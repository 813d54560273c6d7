/*
 * Finds tvSure and tvMsg by id in source and assigns them, cast to TextView, onto the given
 * DataHintActivity; findRequiredView fails, naming the quoted field, if an id is absent.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class DataHintActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DataHintActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure'");
    target.tvSure = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
    target.tvMsg = (TextView) view;
  }

  public static void reset(DataHintActivity target) {
    target.tvSure = null;
    target.tvMsg = null;
  }
}
