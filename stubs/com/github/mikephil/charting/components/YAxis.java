// Stand-in for MPAndroidChart v2's YAxis (no registry serves it): keeps its range and label formatter; nothing is
// drawn, so label position and start at zero have no effect.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends ComponentBase {
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private YAxisValueFormatter valueFormatter;

    /**
     * Only OUTSIDE_CHART is declared here; the library also has INSIDE_CHART.
     */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setStartAtZero(boolean startAtZero) {
    }

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    public void setValueFormatter(YAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
