/*
 * Deletes the sleep record for the date of the fragment's calendar, which it reaches through two
 * owner links. It then shows a removal toast and redraws the chart.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;
import android.widget.Toast;

import br.com.priretor.nutrisoftpaciente.R;
import br.com.priretor.nutrisoftpaciente.dao.SleepSync;

import java.sql.Date;

class RemoveSleepClickListener implements View.OnClickListener {
    final DormirSaveClickListener owner;

    RemoveSleepClickListener(DormirSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The calendar's instant becomes the java.sql.Date passed to deleteSleep.
        Date date = new Date(owner.owner.fragment.calendar.getTimeInMillis());
        new SleepSync(owner.owner.fragment.context).deleteSleep(date);

        Toast.makeText(owner.owner.fragment.context, owner.owner.fragment.context.getString(R.string.dormirfragment_removido), Toast.LENGTH_LONG).show();

        // Sleeps are reloaded after the delete so the chart no longer shows the removed entry.
        owner.owner.fragment.populateChart(new SleepSync(owner.owner.fragment.context).loadSleeps());
    }
}
