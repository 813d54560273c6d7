/*
 * Binds the seven view fields of AppraisalActivity to the views found by resource id in a source
 * object, and clears those fields again on reset. inject has to run before the activity reads any
 * of these fields.
 */
package com.qf.insect.activity;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class AppraisalActivity$$ViewInjector
{
    /**
     * Each lookup goes through findRequiredView, which takes the field description for its error
     * message. Each result is cast to the declared widget type of the field.
     */
    public static void inject(ButterKnife.Finder finder, final com.qf.insect.activity.AppraisalActivity target, Object source)
    {
        target.etContent = (android.widget.EditText)finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.tvCount = (android.widget.TextView)finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.recyclerview = (android.support.v7.widget.RecyclerView)finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
        target.tvArea = (android.widget.TextView)finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.layoutArea = (android.widget.RelativeLayout)finder.findRequiredView(source, R.id.layout_area, "field 'layoutArea'");
        target.etHost = (android.widget.EditText)finder.findRequiredView(source, R.id.et_host, "field 'etHost'");
        target.tvCommit = (android.widget.TextView)finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit'");
    }

    /**
     * Nulls all seven view references so the activity stops holding the views once the binding is
     * released.
     */
    public static void reset(com.qf.insect.activity.AppraisalActivity target)
    {
        target.etContent = null;
        target.tvCount = null;
        target.recyclerview = null;
        target.tvArea = null;
        target.layoutArea = null;
        target.etHost = null;
        target.tvCommit = null;
    }
}
