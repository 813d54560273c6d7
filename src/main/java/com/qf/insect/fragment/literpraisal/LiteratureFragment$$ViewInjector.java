/*
 * Binds the four view fields of LiteratureFragment to the views found by id in the inflated
 * layout, and clears them again. Each lookup goes through findRequiredView and passes a
 * description of the field it fills.
 */
package com.qf.insect.fragment.literpraisal;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class LiteratureFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiteratureFragment target, Object source) {
    target.etContent = (EditText) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.tvCount = (TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
  }

  /**
   * Nulls every bound field, so the fragment keeps no references to views once its view is
   * destroyed.
   */
  public static void reset(LiteratureFragment target) {
    target.etContent = null;
    target.tvCount = null;
    target.recyclerview = null;
    target.tvCommit = null;
  }
}
