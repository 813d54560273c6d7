package com.qf.insect.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * The app's GridLayoutManager for picture and choice grids. Inside a ScrollView with nested
 * scrolling off, its auto-measure lays out every row, so the grid shows whole and the page
 * scrolls as one.
 */
public class MyGridLayoutManager extends GridLayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public int getHeight() {
        if (getHeightMode() == View.MeasureSpec.UNSPECIFIED) {
            return 0;
        }
        return super.getHeight();
    }
}
