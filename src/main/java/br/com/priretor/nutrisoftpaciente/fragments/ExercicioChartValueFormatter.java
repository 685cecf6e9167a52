/*
 * Value-label formatter for the exercise chart. Each value is passed through AppUtils.roundToTenth
 * and turned into a string by concatenation; the entry, data-set index and viewport are not
 * consulted.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

class ExercicioChartValueFormatter implements ValueFormatter {

    final AtividadeFisicaFragment fragment;

    ExercicioChartValueFormatter(AtividadeFisicaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
        return "" + AppUtils.roundToTenth(v);
    }

}
