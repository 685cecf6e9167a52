package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.DialogInterface;

class DismissSelectionListener implements DialogInterface.OnDismissListener {
    final FormFragment.FormSpinnerHolder holder;

    DismissSelectionListener(FormFragment.FormSpinnerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (holder.owner.count <= 0) {
            holder.spinner.setSelection(1);
        }
    }
}
