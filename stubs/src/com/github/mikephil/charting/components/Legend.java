// Stand-in for MPAndroidChart's Legend (v3.1.0 API): keeps its spacing and alignment.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendHorizontalAlignment {
        LEFT, CENTER
    }

    public enum LegendVerticalAlignment {
        TOP, BOTTOM
    }

    private float mFormToTextSpace = 5f;
    private float mStackSpace = 3f;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private LegendVerticalAlignment mVerticalAlignment = LegendVerticalAlignment.BOTTOM;

    public void setFormToTextSpace(float space) {
        mFormToTextSpace = space;
    }

    public void setStackSpace(float space) {
        mStackSpace = space;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setVerticalAlignment(LegendVerticalAlignment value) {
        mVerticalAlignment = value;
    }
}
