/*
 * Undoes the last saved weighing from the Snackbar action by deleting the entry whose date matches
 * fragment.calendar, then confirms with a Toast and refreshes the goal views and the weight chart.
 * The removal runs outside the try block. Any exception from the Toast or the refresh is ignored
 * after the entry is already gone.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;
import android.widget.Toast;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.WeightRepository;

import java.sql.Date;

class WeightUndoListener implements View.OnClickListener {
    final WeightSaveListener parent;

    WeightUndoListener(WeightSaveListener weightSaveListener) {
        this.parent = weightSaveListener;
    }

    @Override
    public void onClick(View view) {
        // Uses whatever date is in fragment.calendar when the action is tapped. A save made after
        // this Snackbar appeared overwrites that field, so the undo then targets the newer date.
        // The java.sql.Date is built from the calendar's milliseconds.
        new WeightRepository(parent.parent.fragment.activity).removeWeight(new Date(parent.parent.fragment.calendar.getTimeInMillis()));
        try {
            Toast.makeText(parent.parent.fragment.getActivity(), parent.parent.fragment.activity.getString(R.string.pesofragment_removido), Toast.LENGTH_LONG).show();
            parent.parent.fragment.updateGoalViews();
            parent.parent.fragment.showWeightChart(new WeightRepository(parent.parent.fragment.activity).getWeights());
        } catch (Exception e) {
        }
    }
}
