/*
 * Snackbar callback holding the water click listener that made it; it overrides no callback
 * methods.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.Snackbar;

class UndoSnackbarCallback extends Snackbar.Callback {
    final WaterAmountClickListener owner;

    UndoSnackbarCallback(WaterAmountClickListener owner) {
        this.owner = owner;
    }
}
