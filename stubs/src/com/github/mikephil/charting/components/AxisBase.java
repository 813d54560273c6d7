// Stand-in for MPAndroidChart's AxisBase (v3.1.0 API): keeps the settings shared by both axes.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected boolean mDrawAxisLine = true;
    protected boolean mDrawGridLines = true;
    protected float mGranularity = 1f;
    protected int mLabelCount = 6;
    protected boolean mForceLabels;
    protected boolean mCenterAxisLabels;
    protected ValueFormatter mValueFormatter;
    protected DashPathEffect mAxisLineDashPathEffect;
    protected DashPathEffect mGridDashPathEffect;
    protected Float mAxisMinimum;
    protected Float mAxisMaximum;

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /**
     * Only the step is stored, unlike the library, which also turns granularity on here.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /** The count is kept within 2 to 25, as in the library. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /**
     * Gives null when no formatter was set, unlike the library, which creates a default formatter.
     */
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void disableAxisLineDashedLine() {
        mAxisLineDashPathEffect = null;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        mGridDashPathEffect = effect;
    }

    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }
}
