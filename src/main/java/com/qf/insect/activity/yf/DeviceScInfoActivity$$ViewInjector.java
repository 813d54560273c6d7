/*
 * Binds each view field of DeviceScInfoActivity to the view carrying the matching resource id
 * inside a given source, and later clears those same fields. The activity's
 * ButterKnife.inject(this) call in findViewById reaches inject, so no field is usable until that
 * call has run. reset nulls the same 27 fields so the activity stops holding its views; any
 * handler that reads a field after reset gets null.
 */
package com.qf.insect.activity.yf;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class DeviceScInfoActivity$$ViewInjector {
  /**
   * Each findRequiredView call looks up one id under source and fails if that id is missing, using
   * the quoted field name in its error. The cast that follows throws ClassCastException if the
   * layout declares a different widget type for that id, so layout and field types must change
   * together. The assignments do not depend on each other, so their order does not matter.
   */
  public static void inject(final ButterKnife.Finder finder, final com.qf.insect.activity.yf.DeviceScInfoActivity target, Object source) {
    target.tvDeviceImei = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_device_imei, "field 'tvDeviceImei'");
    target.tvDeviceName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_device_name, "field 'tvDeviceName'");
    target.tvReportTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_report_time, "field 'tvReportTime'");
    // This is the support-library RecyclerView, so the layout must use the same class or the cast
    // fails.
    target.recyclerview = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvFixedTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fixed_time, "field 'tvFixedTime'");
    target.layoutFixedTime = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_fixed_time, "field 'layoutFixedTime'");
    target.tvDeviceOnf = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_device_onf, "field 'tvDeviceOnf'");
    target.layoutDeviceOnf = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_device_onf, "field 'layoutDeviceOnf'");
    target.layoutNewState = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_new_state, "field 'layoutNewState'");
    target.tvMakeSure = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_make_sure, "field 'tvMakeSure'");
    target.tvCancle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvFixedTimeChos = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_fixed_time_chos, "field 'tvFixedTimeChos'");
    target.tvTimeChos = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_time_chos, "field 'tvTimeChos'");
    target.layoutBottomBlack = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_bottom_black, "field 'layoutBottomBlack'");
    target.layoutBottomDia = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_bottom_dia, "field 'layoutBottomDia'");
    target.tvTimeChosHint = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_time_chos_hint, "field 'tvTimeChosHint'");
    target.tvTimeStart = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_time_start, "field 'tvTimeStart'");
    target.tvTimeEnd = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_time_end, "field 'tvTimeEnd'");
    target.layoutBeginEnd = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_begin_end, "field 'layoutBeginEnd'");
    target.tvMakeSureOnoff = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_make_sure_onoff, "field 'tvMakeSureOnoff'");
    target.tvCancleOnoff = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_cancle_onoff, "field 'tvCancleOnoff'");
    target.ivOn = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_on, "field 'ivOn'");
    target.layoutOn = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_on, "field 'layoutOn'");
    target.ivOff = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_off, "field 'ivOff'");
    target.layoutOff = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout_off, "field 'layoutOff'");
    target.layoutBottomOnoff = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_bottom_onoff, "field 'layoutBottomOnoff'");
    // The activity later calls smoothScrollTo on this ScrollView to jump back to the top after a
    // status refresh.
    target.scrollView = (android.widget.ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
  }

  /**
   * Clears exactly the fields that inject sets, one for one. A field added to inject but not here
   * would keep its view alive after reset.
   */
  public static void reset(com.qf.insect.activity.yf.DeviceScInfoActivity target) {
    target.tvDeviceImei = null;
    target.tvDeviceName = null;
    target.tvReportTime = null;
    target.recyclerview = null;
    target.tvFixedTime = null;
    target.layoutFixedTime = null;
    target.tvDeviceOnf = null;
    target.layoutDeviceOnf = null;
    target.layoutNewState = null;
    target.tvMakeSure = null;
    target.tvCancle = null;
    target.tvFixedTimeChos = null;
    target.tvTimeChos = null;
    target.layoutBottomBlack = null;
    target.layoutBottomDia = null;
    target.tvTimeChosHint = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.layoutBeginEnd = null;
    target.tvMakeSureOnoff = null;
    target.tvCancleOnoff = null;
    target.ivOn = null;
    target.layoutOn = null;
    target.ivOff = null;
    target.layoutOff = null;
    target.layoutBottomOnoff = null;
    target.scrollView = null;
  }
}
