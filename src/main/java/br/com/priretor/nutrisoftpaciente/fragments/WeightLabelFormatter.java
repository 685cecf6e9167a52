/*
 * Formats bar values for EvolutionFragment's charts as whole numbers with thousands grouping,
 * adding the dot-to-comma swap when showDescription is off.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class WeightLabelFormatter implements ValueFormatter {
    final EvolutionFragment fragment;

    WeightLabelFormatter(EvolutionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int entryIndex, ViewPortHandler handler) {
        if (fragment.showDescription) {
            // The int cast truncates toward zero, so 1999.7 is formatted as 1999.
            return AppUtils.formatThousands((int) value);
        } else {
            return AppUtils.replaceDotWithComma(AppUtils.formatThousands((int) value));
        }
    }
}
