// Stand-in for MPAndroidChart v2's OnChartValueSelectedListener (no registry serves it).
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry entry, int dataSetIndex, Highlight highlight);

    void onNothingSelected();
}
