// Stand-in for MPAndroidChart's ValueFormatter (v3.1.0 API): turns a value into label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
