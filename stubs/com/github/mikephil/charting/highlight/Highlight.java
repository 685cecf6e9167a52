// Stand-in for MPAndroidChart v2's Highlight (no registry serves it): the selected bar, handed to
// OnChartValueSelectedListener; the app's listeners don't read it.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
