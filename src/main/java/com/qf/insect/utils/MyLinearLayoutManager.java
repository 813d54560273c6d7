package com.qf.insect.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * The app's LinearLayoutManager. Most screens put their list inside a ScrollView with nested
 * scrolling off, where the list is measured with unbounded height; this manager's auto-measure
 * then lays out every row, so the page scrolls as a whole. A list given a fixed height (the city
 * chooser, the horizontal card rows) still scrolls by itself. Adapters refresh with
 * notifyDataSetChanged, which measures the list again.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * While measured with unbounded height the list reports no height of its own, so every row is
     * laid out: since API 23 the unbounded spec carries the space left on screen, which would
     * otherwise stop the rows there.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
