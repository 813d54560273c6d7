/*
 * Looks up the image grid and two text views of ShowSelectImageActivity by layout id and assigns
 * them to its fields, and reset sets those three fields back to null.
 */
package com.qf.insect.activity.ex;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;
import com.qf.insect.weight.cj.Show9PictureView;

public class ShowSelectImageActivity$$ViewInjector {
  /**
   * Every lookup is required and carries a field description; the casts expect the ids to hold a
   * Show9PictureView and two TextViews.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.ex.ShowSelectImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spv_ex_show_image, "field 'show9PictureView'");
    target.show9PictureView = (Show9PictureView) view;
    view = finder.findRequiredView(source, R.id.tv_ex_select_confirm, "field 'tvExSelectConfirm'");
    target.tvExSelectConfirm = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_least, "field 'tv_least'");
    target.tv_least = (TextView) view;
  }

  public static void reset(com.qf.insect.activity.ex.ShowSelectImageActivity target) {
    target.show9PictureView = null;
    target.tvExSelectConfirm = null;
    target.tv_least = null;
  }
}
