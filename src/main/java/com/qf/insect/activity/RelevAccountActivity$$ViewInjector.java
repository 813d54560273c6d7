/*
 * Puts the three views this activity needs into its fields, and clears them again. The finder
 * looks each view up in the source by its id.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class RelevAccountActivity$$ViewInjector {
  /**
   * Each field is set from findRequiredView, and the text in quotes names the field whose view
   * must exist under that id.
   */
  public static void inject(ButterKnife.Finder finder, final RelevAccountActivity target, Object source) {
    target.etSearch = (EditText) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.tvSearch = (TextView) finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
  }

  /**
   * Nulls the same three fields, so the activity keeps no views it was given.
   */
  public static void reset(RelevAccountActivity target) {
    target.etSearch = null;
    target.tvSearch = null;
    target.recyclerview = null;
  }
}
