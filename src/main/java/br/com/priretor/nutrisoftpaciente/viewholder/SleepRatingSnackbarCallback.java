package br.com.priretor.nutrisoftpaciente.viewholder;

import android.support.design.widget.Snackbar;

/**
 * Holds a sleep rating listener but overrides no callback method, so Snackbar events get the
 * default empty handling.
 */
class SleepRatingSnackbarCallback extends Snackbar.Callback {
    final SleepCardHolder.SleepRatingListener owner;

    SleepRatingSnackbarCallback(SleepCardHolder.SleepRatingListener listener) {
        owner = listener;
    }
}
