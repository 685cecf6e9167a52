package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class DormirCancelarListener implements View.OnClickListener {

    final DormirChartValueListener context;

    DormirCancelarListener(DormirChartValueListener context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        context.fragment.dialog.dismiss();

    }

}
