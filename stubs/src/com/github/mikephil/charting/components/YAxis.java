// Stand-in for MPAndroidChart's YAxis (v3.1.0 API): keeps its label position and top space.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mSpacePercentTop = 10f;

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }
}
