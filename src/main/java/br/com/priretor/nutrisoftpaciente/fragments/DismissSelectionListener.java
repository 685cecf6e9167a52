/*
 * When a dialog closes, resets the portion spinner held by
 * BuscarAlimentosFragment.PortionSpinnerListener if that holder's food has no positive rank.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.content.DialogInterface;

class DismissSelectionListener implements DialogInterface.OnDismissListener {
    final BuscarAlimentosFragment.PortionSpinnerListener holder;

    DismissSelectionListener(BuscarAlimentosFragment.PortionSpinnerListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A rank of 0 or below moves the spinner to position 1; any positive rank leaves the
        // current selection as it is.
        if (holder.food.rank <= 0) {
            holder.spinner.setSelection(1);
        }
    }
}
