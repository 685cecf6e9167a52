/*
 * Snackbar callback that only keeps its owning save listener and overrides no callback methods.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.Snackbar;

class SleepUndoSnackbarCallback extends Snackbar.Callback {
    final DormirSaveClickListener owner;

    SleepUndoSnackbarCallback(DormirSaveClickListener owner) {
        this.owner = owner;
    }
}
