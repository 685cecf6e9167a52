/*
 * Snackbar callback bound to a WeightSaveListener, which it keeps as parent for as long as the
 * callback lives.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.support.design.widget.Snackbar;

class WeightSnackbarCallback extends Snackbar.Callback {
    final WeightSaveListener parent;

    WeightSnackbarCallback(WeightSaveListener weightSaveListener) {
        this.parent = weightSaveListener;
    }
}
