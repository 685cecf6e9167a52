// Stand-in for MPAndroidChart v2's BarData (no registry serves it): the x labels and the series.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    private final List<String> xVals;
    private final List<? extends DataSet<BarEntry>> dataSets;

    public BarData(List<String> xVals, List<? extends DataSet<BarEntry>> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<? extends DataSet<BarEntry>> getDataSets() {
        return dataSets;
    }
}
