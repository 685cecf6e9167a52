/*
 * Click handler that closes the dialog held by the holder of the ShowActivityDialogListener it was
 * built with.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {

    final ShowActivityDialogListener owner;

    DismissDialogListener(ShowActivityDialogListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(View v) {
        owner.holder.dialog.dismiss();
    }
}
