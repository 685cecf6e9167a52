// Stand-in for MPAndroidChart v2's DataSet (no registry serves it): the entries of one series and their value
// formatter; colours, text size and value drawing are accepted and not drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> yVals;
    private ValueFormatter valueFormatter;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
    }

    public List<T> getYVals() {
        return yVals;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setColors(int[] colors) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextSize(float size) {
    }
}
