// Stand-in for MPAndroidChart's ILineDataSet (v3.1.0 API): the type of a line data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
