/*
 * Binds the six views of DataAcquisActivity's layout to its fields by id and clears them again;
 * inject must run before the activity touches any of those fields, and reset sets each of them
 * back to null.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class DataAcquisActivity$$ViewInjector
{
    /**
     * Each lookup uses findRequiredView, whose last argument names the field in the error raised
     * when the id is absent from source.
     */
    public static void inject(ButterKnife.Finder finder, final DataAcquisActivity target, Object source)
    {
        target.etContent = (EditText) finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.tvCount = (TextView) finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.layoutArea = (RelativeLayout) finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
        target.tvArea = (TextView) finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvCommit = (TextView) finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    }

    public static void reset(DataAcquisActivity target)
    {
        target.etContent = null;
        target.tvCount = null;
        target.recyclerview = null;
        target.layoutArea = null;
        target.tvArea = null;
        target.tvCommit = null;
    }
}
