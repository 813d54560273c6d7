/*
 * Binds the five views of the recognition-success screen by id, each one required: the result
 * list, the yes and no buttons, the close icon and the yes/no panel. reset sets all five back to
 * null.
 */
package com.qf.insect.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class RecogSuccessActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.RecogSuccessActivity target, Object source) {
    target.lvRecogResult = (ListView) finder.findRequiredView(source, R.id.lv_recog_result, "field 'lvRecogResult'");
    target.tvYes = (TextView) finder.findRequiredView(source, R.id.tv_yes, "field 'tvYes'");
    target.tvNo = (TextView) finder.findRequiredView(source, R.id.tv_no, "field 'tvNo'");
    target.ivCancle = (ImageView) finder.findRequiredView(source, R.id.iv_cancle, "field 'ivCancle'");
    target.layoutYn = (RelativeLayout) finder.findRequiredView(source, R.id.layout_yn, "field 'layoutYn'");
  }

  /**
   * Must clear the same fields inject assigns, or a view reference would outlive the screen.
   */
  public static void reset(com.qf.insect.activity.RecogSuccessActivity target) {
    target.lvRecogResult = null;
    target.tvYes = null;
    target.tvNo = null;
    target.ivCancle = null;
    target.layoutYn = null;
  }
}
