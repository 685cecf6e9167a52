/*
 * Handles the remove button of the sleep edit dialog. It deletes the sleep stored for the selected
 * record's date, reloads all sleeps into the fragment's chart, and then dismisses the dialog.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.dao.SleepSync;

class DormirRemoverListener implements View.OnClickListener {

    final DormirChartValueListener owner;

    DormirRemoverListener(DormirChartValueListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        SleepSync sleepSync = new SleepSync(owner.fragment.context);
        sleepSync.deleteSleep(owner.sleepRecord.getDate());
        // Reloading happens after the delete, so the redrawn chart no longer includes the removed
        // day.
        owner.fragment.populateChart(new SleepSync(owner.fragment.context).loadSleeps());
        owner.fragment.dialog.dismiss();
    }

}
