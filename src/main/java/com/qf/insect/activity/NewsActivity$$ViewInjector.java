/*
 * Binds the five view fields of NewsActivity to their layout views by id and clears them again.
 * inject must run before the activity uses those fields, and reset drops the references
 * afterwards.
 */
package com.qf.insect.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qf.insect.R;

public class NewsActivity$$ViewInjector {
  /**
   * Each quoted description names the target field, so a missing view id can be reported in terms
   * of that field.
   */
  public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.NewsActivity target, Object source) {
    target.pullToRefreshLv = (PullToRefreshListView) finder.findRequiredView(source, R.id.pull_to_refresh_lv, "field 'pullToRefreshLv'");
    target.tvCategory = (TextView) finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.layoutCategory = (RelativeLayout) finder.findRequiredView(source, R.id.layout_category, "field 'layoutCategory'");
    target.etKeyword = (EditText) finder.findRequiredView(source, R.id.et_keyword, "field 'etKeyword'");
    target.layoutSearch = (LinearLayout) finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch'");
  }

  /**
   * After this, any access to these fields throws a NullPointerException until inject runs again.
   */
  public static void reset(com.qf.insect.activity.NewsActivity target) {
    target.pullToRefreshLv = null;
    target.tvCategory = null;
    target.layoutCategory = null;
    target.etKeyword = null;
    target.layoutSearch = null;
  }
}
