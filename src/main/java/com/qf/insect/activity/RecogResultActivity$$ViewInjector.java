/*
 * Binds the eight views the recognition-result screen uses by id, each one required: photo,
 * loading animation, loading and result panels, name input, retry and submit buttons, and the
 * message text. reset sets all of them back to null.
 */
package com.qf.insect.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.RecogLoadView;

public class RecogResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.RecogResultActivity target, Object source) {
    target.ivResult = (ImageView) finder.findRequiredView(source, R.id.iv_result, "field 'ivResult'");
    // RecogLoadView is the app's own view class, cast directly from the found view.
    target.recogView = (RecogLoadView) finder.findRequiredView(source, R.id.recog_view, "field 'recogView'");
    target.layoutLoad = (RelativeLayout) finder.findRequiredView(source, R.id.layout_load, "field 'layoutLoad'");
    target.etInsectName = (EditText) finder.findRequiredView(source, R.id.et_insect_name, "field 'etInsectName'");
    target.tvRecogAgain = (TextView) finder.findRequiredView(source, R.id.tv_recog_again, "field 'tvRecogAgain'");
    target.tvDistin = (TextView) finder.findRequiredView(source, R.id.tv_distin, "field 'tvDistin'");
    target.layoutRecogResult = (RelativeLayout) finder.findRequiredView(source, R.id.layout_recog_result, "field 'layoutRecogResult'");
    target.tvRecogResultTxt = (TextView) finder.findRequiredView(source, R.id.tv_recog_result_txt, "field 'tvRecogResultTxt'");
  }

  /**
   * Clears every field that inject assigns, so the two lists must stay in step.
   */
  public static void reset(com.qf.insect.activity.RecogResultActivity target) {
    target.ivResult = null;
    target.recogView = null;
    target.layoutLoad = null;
    target.etInsectName = null;
    target.tvRecogAgain = null;
    target.tvDistin = null;
    target.layoutRecogResult = null;
    target.tvRecogResultTxt = null;
  }
}
