/*
 * Binds the activity's three annotated views. inject looks up each id in the source through the
 * finder, casts it into the matching field and fails with the quoted field name if the view is
 * missing. reset clears those fields again.
 */
package com.qf.insect.activity.ex;

import butterknife.ButterKnife;

import com.qf.insect.R;

// Generated code from Butter Knife. Do not modify!
public class ExImageEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ExImageEditActivity target, Object source) {
    target.recyclerview = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvCommit = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvLeast = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_least, "field 'tvLeast'");
  }

  public static void reset(com.qf.insect.activity.ex.ExImageEditActivity target) {
    target.recyclerview = null;
    target.tvCommit = null;
    target.tvLeast = null;
  }
}
