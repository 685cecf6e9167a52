/*
 * Formats chart values for display by rounding each value to the nearest tenth through AppUtils
 * and turning the result into a string. The entry, data set index, viewport handler and held
 * fragment are not used.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

class WeightValueFormatter implements ValueFormatter {
	final PesoFragment f;
	
	WeightValueFormatter(PesoFragment f) {
		this.f = f;
	}
	
	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		return AppUtils.roundToTenth(value) + "";
	}

}
