/*
 * Binds three views of MeasTrailActivity, the hint text, the record button text and the track
 * list, by resource id and clears them again, so the activity can use its annotated fields.
 */
package com.qf.insect.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class MeasTrailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MeasTrailActivity target, Object source) {
        target.tvHint = (TextView) finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvRecord = (TextView) finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
        target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    }

    /**
     * Sets each bound field back to null, undoing inject.
     */
    public static void reset(MeasTrailActivity target) {
        target.tvHint = null;
        target.tvRecord = null;
        target.recyclerview = null;
    }
}
