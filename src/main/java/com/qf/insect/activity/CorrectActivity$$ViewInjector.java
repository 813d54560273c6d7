/*
 * Binds the five annotated view fields of CorrectActivity to views found by id in the given
 * source, and clears them again. findRequiredView fails rather than returning null if an id is
 * missing, so the activity can use the fields unchecked after inject.
 */
package com.qf.insect.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class CorrectActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.CorrectActivity target, Object source) {
    target.tvTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvAdress = (TextView) finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.ivResult = (ImageView) finder.findRequiredView(source, R.id.iv_result, "field 'ivResult'");
    target.etInsectName = (EditText) finder.findRequiredView(source, R.id.et_insect_name, "field 'etInsectName'");
    target.tvDistin = (TextView) finder.findRequiredView(source, R.id.tv_distin, "field 'tvDistin'");
  }

  /**
   * Nulls every field that inject set, so the activity no longer holds references to the views.
   */
  public static void reset(com.qf.insect.activity.CorrectActivity target) {
    target.tvTime = null;
    target.tvAdress = null;
    target.ivResult = null;
    target.etInsectName = null;
    target.tvDistin = null;
  }
}
