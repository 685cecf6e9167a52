package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

import br.com.priretor.nutrisoftpaciente.dao.SleepSync;

class DormirRemoverListener implements View.OnClickListener {

    final DormirChartValueListener context;

    DormirRemoverListener(DormirChartValueListener context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        SleepSync sleepSync = new SleepSync(context.fragment.context);
        sleepSync.deleteSleep(context.sleepRecord.getDate());
        context.fragment.populateChart(new SleepSync(context.fragment.context).loadSleeps());
        context.fragment.dialog.dismiss();
    }

}
