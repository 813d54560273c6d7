/*
 * Looks up the four views that LiteratureActivity marks with @InjectView and stores them in its
 * fields: the description box, the remaining-character counter, the photo grid and the submit
 * button. reset nulls all four, so the activity stops holding the views.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class LiteratureActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, LiteratureActivity target, Object source)
    {
        target.etContent = (EditText) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.tvCount = (TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    }

    public static void reset(LiteratureActivity target)
    {
        target.etContent = null;
        target.tvCount = null;
        target.recyclerview = null;
        target.tvCommit = null;
    }
}
