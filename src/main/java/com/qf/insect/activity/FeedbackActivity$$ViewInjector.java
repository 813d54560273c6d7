/*
 * Binds the four views of the feedback screen to the matching fields of a FeedbackActivity and
 * clears them again in reset. inject has to run after the layout is set, because every lookup is
 * required and fails when its id is missing.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class FeedbackActivity$$ViewInjector {
  /**
   * Looks up each id in source and casts the view to the field's type. The quoted string names the
   * field in the error raised when a view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.FeedbackActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_feedback_num, "field 'tvFeedbackNum'");
    target.tvFeedbackNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_feedback_content, "field 'etFeedbackContent'");
    target.etFeedbackContent = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_feedback_contact, "field 'etFeedbackContact'");
    target.etFeedbackContact = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_feedback_commit, "field 'tvFeedbackCommit'");
    target.tvFeedbackCommit = (TextView) view;
  }

  public static void reset(com.qf.insect.activity.FeedbackActivity target) {
    target.tvFeedbackNum = null;
    target.etFeedbackContent = null;
    target.etFeedbackContact = null;
    target.tvFeedbackCommit = null;
  }
}
