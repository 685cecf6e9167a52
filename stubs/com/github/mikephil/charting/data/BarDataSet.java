// Stand-in for MPAndroidChart v2's BarDataSet (no registry serves it).
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }
}
