// Stand-in for MPAndroidChart v2's BarEntry (no registry serves it).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float val, int xIndex) {
        super(val, xIndex, null);
    }

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }
}
