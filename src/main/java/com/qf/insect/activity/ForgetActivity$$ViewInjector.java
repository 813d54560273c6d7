/*
 * Binds the tab labels, underline views, tab containers and pager of the password recovery screen
 * to ForgetActivity's fields, and reset nulls all seven. Every lookup is required, so a layout
 * missing any of the seven ids fails at inject time. viewPhone and viewMail are stored as plain
 * View with no cast.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.MyViewPager;

public class ForgetActivity$$ViewInjector {
  /**
   * Called through ButterKnife.inject. source is the object whose view hierarchy is searched, and
   * each view found is cast to the declared field type.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ForgetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_phone, "field 'viewPhone'");
    target.viewPhone = view;
    view = finder.findRequiredView(source, R.id.layout_phone, "field 'layoutPhone'");
    target.layoutPhone = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_mail, "field 'tvMail'");
    target.tvMail = (TextView) view;
    view = finder.findRequiredView(source, R.id.view_mail, "field 'viewMail'");
    target.viewMail = view;
    view = finder.findRequiredView(source, R.id.layout_mail, "field 'layoutMail'");
    target.layoutMail = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'idViewpager'");
    target.idViewpager = (MyViewPager) view;
  }

  public static void reset(com.qf.insect.activity.ForgetActivity target) {
    target.tvPhone = null;
    target.viewPhone = null;
    target.layoutPhone = null;
    target.tvMail = null;
    target.viewMail = null;
    target.layoutMail = null;
    target.idViewpager = null;
  }
}
