/*
 * Y-axis label formatter for the sleep chart. Every value is rendered as three spaces, so the axis
 * labels take up room but show no numbers.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

class DormirBlankYAxisFormatter implements YAxisValueFormatter {

    final DormirFragment fragment;

    DormirBlankYAxisFormatter(DormirFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return "   ";
    }
}
