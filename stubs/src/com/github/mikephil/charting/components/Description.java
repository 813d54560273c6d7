// Stand-in for MPAndroidChart's Description (v3.1.0 API): the chart's description label.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
