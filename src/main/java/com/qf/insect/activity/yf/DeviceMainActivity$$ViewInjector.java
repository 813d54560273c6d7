/*
 * Binds DeviceMainActivity's twelve view fields, six RelativeLayout tiles and six ImageViews, to
 * views found by resource id, and clears them again. inject fetches each id with the ButterKnife
 * Finder's required lookup, then casts the view to the field's type. The lookup fails with an
 * error carrying the quoted field description when an id is missing. reset nulls every one of
 * those fields.
 */
package com.qf.insect.activity.yf;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class DeviceMainActivity$$ViewInjector {
  /**
   * Each lookup is independent: the layout tiles are bound before their images, and the order only
   * decides which missing id is reported first.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.yf.DeviceMainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_device_sc, "field 'layoutDeviceSc'");
    target.layoutDeviceSc = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_device_cq, "field 'layoutDeviceCq'");
    target.layoutDeviceCq = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_chat_sc, "field 'layoutChatSc'");
    target.layoutChatSc = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_chat_cq, "field 'layoutChatCq'");
    target.layoutChatCq = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_inter_device_sc, "field 'layoutInterDeviceSc'");
    target.layoutInterDeviceSc = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_inter_device_cq, "field 'layoutInterDeviceCq'");
    target.layoutInterDeviceCq = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_device_sc, "field 'ivDeviceSc'");
    target.ivDeviceSc = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_device_cq, "field 'ivDeviceCq'");
    target.ivDeviceCq = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_chat_sc, "field 'ivChatSc'");
    target.ivChatSc = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_chat_cq, "field 'ivChatCq'");
    target.ivChatCq = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_inter_device_sc, "field 'ivInterDeviceSc'");
    target.ivInterDeviceSc = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_inter_device_cq, "field 'ivInterDeviceCq'");
    target.ivInterDeviceCq = (ImageView) view;
  }

  /**
   * Nulls exactly the twelve fields that inject assigned, dropping the activity's references to
   * those views so they hold nothing until inject runs again.
   */
  public static void reset(com.qf.insect.activity.yf.DeviceMainActivity target) {
    target.layoutDeviceSc = null;
    target.layoutDeviceCq = null;
    target.layoutChatSc = null;
    target.layoutChatCq = null;
    target.layoutInterDeviceSc = null;
    target.layoutInterDeviceCq = null;
    target.ivDeviceSc = null;
    target.ivDeviceCq = null;
    target.ivChatSc = null;
    target.ivChatCq = null;
    target.ivInterDeviceSc = null;
    target.ivInterDeviceCq = null;
  }
}
