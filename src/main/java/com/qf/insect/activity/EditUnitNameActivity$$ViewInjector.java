/*
 * Looks up the nickname EditText, the id label and the commit button by id in source and assigns
 * them to EditUnitNameActivity, casting each to its field type.
 */
package com.qf.insect.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class EditUnitNameActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditUnitNameActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_new_name, "field 'etNewName'");
    target.etNewName = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    target.tvCommit = (TextView) view;
  }

  /**
   * Nulls the same three fields inject sets, dropping the activity's view references.
   */
  public static void reset(EditUnitNameActivity target) {
    target.etNewName = null;
    target.tvId = null;
    target.tvCommit = null;
  }
}
