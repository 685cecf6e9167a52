/*
 * Deletes the weight entry selected in the chart, using its date as the key, and then refreshes
 * the owning fragment. The goal views and the next weighing date are refreshed only when the
 * deleted entry is dated today. The chart is always redrawn from a fresh read of all weights, and
 * the dialog is closed last.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;
import br.com.priretor.nutrisoftpaciente.ferramentas.AppUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

class WeightDeleteListener implements View.OnClickListener {
    final WeightChartSelectListener listener;

    WeightDeleteListener(WeightChartSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        WeightRepository repository = new WeightRepository(listener.fragment.activity);

        // The date returned by getPaymentDate is the only key passed to removeWeight.
        repository.removeWeight(listener.weight.getPaymentDate());

        Calendar data = new GregorianCalendar();
        data.setTime(listener.weight.getPaymentDate());

        // The comparison is by calendar day, not exact time, so an entry from any hour of today
        // counts as today.
        if (AppUtils.isSameDay(data, Calendar.getInstance())) {
            listener.fragment.updateGoalViews();
            listener.fragment.updateNextWeighingDate();
        }

        // The weights are read again after the removal, so the redrawn chart no longer shows the
        // deleted entry.
        WeightRepository repositoryPesos = new WeightRepository(listener.fragment.activity);

        listener.fragment.showWeightChart(repositoryPesos.getWeights());
        listener.fragment.dialog.dismiss();
    }
}
