/*
 * Binds the seven annotated view fields of AppraisalFragment to the views found by id in a given
 * source, and later clears them. inject must run before the fragment touches any of those fields,
 * and reset nulls the same seven fields so the fragment holds no views once its view is torn down.
 */
package com.qf.insect.fragment.literpraisal;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class AppraisalFragment$$ViewInjector {
  public static void inject(
      ButterKnife.Finder finder,
      AppraisalFragment target,
      Object source) {
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // so every id listed here must exist in the inflated layout.
    target.etContent = (EditText) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.tvCount = (TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvArea = (TextView) finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.layoutArea = (RelativeLayout) finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
    target.etHost = (EditText) finder.findRequiredView(source, R.id.et_host, "field 'etHost'");
    target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
  }

  public static void reset(AppraisalFragment target) {
    target.etContent = null;
    target.tvCount = null;
    target.recyclerview = null;
    target.tvArea = null;
    target.layoutArea = null;
    target.etHost = null;
    target.tvCommit = null;
  }
}
