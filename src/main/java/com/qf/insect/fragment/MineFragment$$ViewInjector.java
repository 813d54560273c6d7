/*
 * Connects a MineFragment to the views of its inflated layout. inject looks up each view by
 * resource id and stores it in the matching fragment field. For the clickable rows and images it
 * also installs a listener that forwards every click to the single target.onViewClicked handler.
 * reset is the counterpart: it nulls the same eighteen fields so the fragment stops holding views
 * once its view hierarchy is gone. inject must run after the layout exists, because every lookup
 * is required.
 */
package com.qf.insect.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class MineFragment$$ViewInjector {
  /**
   * source is the object the finder searches, here the root view passed to ButterKnife.inject;
   * target is final so the anonymous listeners below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final MineFragment target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description when the id is absent, so a
    // layout change that drops a view shows up here rather than as a later null field.
    view = finder.findRequiredView(source, R.id.iv_name_change, "field 'ivNameChange' and method 'onViewClicked'");
    // The cast must agree with the widget type in the layout; a mismatch throws ClassCastException
    // at injection time.
    target.ivNameChange = (ImageView) view;
    // All listeners share one handler that tells the sources apart by view.getId(), so any new
    // clickable id also needs a case in onViewClicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_mine_head, "field 'ivMineHead' and method 'onViewClicked'");
    target.ivMineHead = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    // Display-only text fields are bound with no listener; the fragment writes their text after
    // loading the user record.
    target.tvMineName = (TextView) finder.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName'");
    target.tvMineId = (TextView) finder.findRequiredView(source, R.id.tv_mine_id, "field 'tvMineId'");
    target.tvMineAddress = (TextView) finder.findRequiredView(source, R.id.tv_mine_address, "field 'tvMineAddress'");
    view = finder.findRequiredView(source, R.id.rl_mine_manage, "field 'rlMineManage' and method 'onViewClicked'");
    target.rlMineManage = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvMineIntegralNum = (TextView) finder.findRequiredView(source, R.id.tv_mine_integral_num, "field 'tvMineIntegralNum'");
    view = finder.findRequiredView(source, R.id.rl_mine_integral, "field 'rlMineIntegral' and method 'onViewClicked'");
    target.rlMineIntegral = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvMinePhoneNum = (TextView) finder.findRequiredView(source, R.id.tv_mine_phone_num, "field 'tvMinePhoneNum'");
    target.tvMineMailNum = (TextView) finder.findRequiredView(source, R.id.tv_mine_mail_num, "field 'tvMineMailNum'");
    view = finder.findRequiredView(source, R.id.rl_mine_mail, "field 'rlMineMail' and method 'onViewClicked'");
    target.rlMineMail = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine_change_password, "field 'rlMineChangePassword' and method 'onViewClicked'");
    target.rlMineChangePassword = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine_about_us, "field 'rlMineAboutUs' and method 'onViewClicked'");
    target.rlMineAboutUs = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    target.tvMineCacheNum = (TextView) finder.findRequiredView(source, R.id.tv_mine_cache_num, "field 'tvMineCacheNum'");
    view = finder.findRequiredView(source, R.id.rl_mine_clear_cache, "field 'rlMineClearCache' and method 'onViewClicked'");
    target.rlMineClearCache = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine_feedback, "field 'rlMineFeedback' and method 'onViewClicked'");
    target.rlMineFeedback = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine_logout, "field 'rlMineLogout' and method 'onViewClicked'");
    target.rlMineLogout = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine_cj, "field 'rlMineCj' and method 'onViewClicked'");
    target.rlMineCj = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
    // The phone row is bound only for its click and has no field, so reset has nothing to null for
    // it.
    finder.findRequiredView(source, R.id.rl_mine_phone, "method 'onViewClicked'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.onViewClicked(view);
        }
      });
  }

  /**
   * Nulls every view field set by inject; the click listeners stay attached to the views
   * themselves and go away with the hierarchy.
   */
  public static void reset(MineFragment target) {
    target.ivNameChange = null;
    target.ivMineHead = null;
    target.tvMineName = null;
    target.tvMineId = null;
    target.tvMineAddress = null;
    target.rlMineManage = null;
    target.tvMineIntegralNum = null;
    target.rlMineIntegral = null;
    target.tvMinePhoneNum = null;
    target.tvMineMailNum = null;
    target.rlMineMail = null;
    target.rlMineChangePassword = null;
    target.rlMineAboutUs = null;
    target.tvMineCacheNum = null;
    target.rlMineClearCache = null;
    target.rlMineFeedback = null;
    target.rlMineLogout = null;
    target.rlMineCj = null;
  }
}
