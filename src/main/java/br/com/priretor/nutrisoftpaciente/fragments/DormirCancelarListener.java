/*
 * Handles the cancel button of the sleep edit dialog. It dismisses the dialog held on the owner's
 * fragment and saves nothing.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class DormirCancelarListener implements View.OnClickListener {

    final DormirChartValueListener owner;

    DormirCancelarListener(DormirChartValueListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.dialog.dismiss();

    }

}
