// Stand-in for MPAndroidChart's Highlight (v3.1.0 API): a selected value and the index of its
// data set.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float mX;
    private final float mY;
    private final int mDataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }
}
