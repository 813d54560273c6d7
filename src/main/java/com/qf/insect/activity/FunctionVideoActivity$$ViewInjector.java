/*
 * Binds the video view, the skip label and the countdown label of the function video screen to
 * FunctionVideoActivity's fields; reset sets all three back to null. Each id is required, so
 * inject fails if the layout lacks any of them.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class FunctionVideoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.FunctionVideoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = (VideoView) view;
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump'");
    target.tvJump = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
  }

  public static void reset(com.qf.insect.activity.FunctionVideoActivity target) {
    target.videoView = null;
    target.tvJump = null;
    target.tvTime = null;
  }
}
