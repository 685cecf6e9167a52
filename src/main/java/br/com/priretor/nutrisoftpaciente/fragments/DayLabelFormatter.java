/*
 * Turns chart values into label text by truncating each float to an int and passing it to
 * AppUtils.formatThousands.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class DayLabelFormatter implements ValueFormatter {
    final EvolutionFragment fragment;

    DayLabelFormatter(EvolutionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The cast drops the fraction toward zero, so 1234.9 becomes 1234 and -2.5 becomes -2; the
        // entry, dataset index and viewport are ignored.
        return AppUtils.formatThousands((int) value);
    }
}
