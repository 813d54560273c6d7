/*
 * Binds and clears MessageFragment's recyclerview field. inject looks the view up by id in source
 * and stops with an error if the view is absent; reset sets the field back to null.
 */
package com.qf.insect.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.qf.insect.R;

public class MessageFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MessageFragment target, Object source) {
        target.recyclerview = (RecyclerView) finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    }

    public static void reset(MessageFragment target) {
        target.recyclerview = null;
    }
}
