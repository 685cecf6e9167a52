/*
 * Closes the activity dialog through the opening listener's card holder, whose dialog field that
 * listener sets first.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class CancelActivityListener implements View.OnClickListener {
    final OpenActivityDialogListener owner;

    CancelActivityListener(OpenActivityDialogListener listener) { owner = listener; }

    @Override
    public void onClick(View v) {
        owner.owner.dialog.dismiss();
    }
}
