/*
 * Binds each annotated view field of DeviceCqInfoActivity to the view with the matching resource
 * id inside the given source, and clears those same fields again. inject must run before any of
 * these fields is read, and reset undoes it. The two field lists have to stay in step whenever a
 * field is added to or removed from the activity.
 */
package com.qf.insect.activity.yf;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class DeviceCqInfoActivity$$ViewInjector {
  /**
   * Each view is looked up through finder in source and cast to the field's declared type.
   * findRequiredView fails when the id is absent, and the quoted text names the field in that
   * failure. A layout whose view has a different type than the field throws ClassCastException at
   * the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.yf.DeviceCqInfoActivity target, Object source) {
    // The first three fields get the header texts. recyclerview gets the status grid that the
    // activity later fills and resizes.
    target.tvDeviceImei = (TextView) finder.findRequiredView(source, R.id.tv_device_imei, "field 'tvDeviceImei'");
    target.tvDeviceName = (TextView) finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvReportTime = (TextView) finder.findRequiredView(source, R.id.tv_report_time, "field 'tvReportTime'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.layoutDeviceDipose = (RelativeLayout) finder.findRequiredView(source, R.id.layout_device_dipose, "field 'layoutDeviceDipose'");
    target.layoutSim = (RelativeLayout) finder.findRequiredView(source, R.id.layout_sim, "field 'layoutSim'");
    target.layoutNewState = (RelativeLayout) finder.findRequiredView(source, R.id.layout_new_state, "field 'layoutNewState'");
    target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    // layoutBottomBlack is the dark backdrop shared by the SIM panel (layoutBottomSim) and the
    // settings panel (layoutBottomDia).
    target.layoutBottomBlack = (RelativeLayout) finder.findRequiredView(source, R.id.layout_bottom_black, "field 'layoutBottomBlack'");
    target.tvKnow = (TextView) finder.findRequiredView(source, R.id.tv_know, "field 'tvKnow'");
    target.tvCcid = (TextView) finder.findRequiredView(source, R.id.tv_ccid, "field 'tvCcid'");
    target.tvState = (TextView) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvMeal = (TextView) finder.findRequiredView(source, R.id.tv_meal, "field 'tvMeal'");
    target.tvUseM = (TextView) finder.findRequiredView(source, R.id.tv_use_m, "field 'tvUseM'");
    target.tvSurplusM = (TextView) finder.findRequiredView(source, R.id.tv_surplus_m, "field 'tvSurplusM'");
    target.tvBecomeTime = (TextView) finder.findRequiredView(source, R.id.tv_become_time, "field 'tvBecomeTime'");
    target.layoutBottomSim = (LinearLayout) finder.findRequiredView(source, R.id.layout_bottom_sim, "field 'layoutBottomSim'");
    target.tvMakeSure = (TextView) finder.findRequiredView(source, R.id.tv_make_sure, "field 'tvMakeSure'");
    target.tvCancle = (TextView) finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvFixedTimeChos = (TextView) finder.findRequiredView(source, R.id.tv_fixed_time_chos, "field 'tvFixedTimeChos'");
    target.tvTimeChos = (TextView) finder.findRequiredView(source, R.id.tv_time_chos, "field 'tvTimeChos'");
    target.layoutBottomDia = (LinearLayout) finder.findRequiredView(source, R.id.layout_bottom_dia, "field 'layoutBottomDia'");
    target.tvTimeChosHint = (TextView) finder.findRequiredView(source, R.id.tv_time_chos_hint, "field 'tvTimeChosHint'");
    target.tvTimeStart = (TextView) finder.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart'");
    target.tvTimeEnd = (TextView) finder.findRequiredView(source, R.id.tv_time_end, "field 'tvTimeEnd'");
    target.layoutBeginEnd = (LinearLayout) finder.findRequiredView(source, R.id.layout_begin_end, "field 'layoutBeginEnd'");
  }

  /**
   * Nulls every field that inject set, in the same order, so the target no longer holds its views
   * after teardown. No other field of the target is touched.
   */
  public static void reset(com.qf.insect.activity.yf.DeviceCqInfoActivity target) {
    target.tvDeviceImei = null;
    target.tvDeviceName = null;
    target.tvReportTime = null;
    target.recyclerview = null;
    target.layoutDeviceDipose = null;
    target.layoutSim = null;
    target.layoutNewState = null;
    target.scrollView = null;
    target.layoutBottomBlack = null;
    target.tvKnow = null;
    target.tvCcid = null;
    target.tvState = null;
    target.tvMeal = null;
    target.tvUseM = null;
    target.tvSurplusM = null;
    target.tvBecomeTime = null;
    target.layoutBottomSim = null;
    target.tvMakeSure = null;
    target.tvCancle = null;
    target.tvFixedTimeChos = null;
    target.tvTimeChos = null;
    target.layoutBottomDia = null;
    target.tvTimeChosHint = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.layoutBeginEnd = null;
  }
}
