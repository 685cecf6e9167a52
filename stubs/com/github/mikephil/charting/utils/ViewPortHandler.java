// Stand-in for MPAndroidChart v2's ViewPortHandler (no registry serves it): the chart's drawing area, handed to
// value formatters; nothing is drawn, so it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
