/*
 * Click handler that closes the dialog held by the holder of its WaterEditClickListener, and does
 * nothing else.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class EditDialogCancelListener implements View.OnClickListener {

    final WaterEditClickListener owner;

    EditDialogCancelListener(WaterEditClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(View v) {
        owner.holder.dialog.dismiss();
    }
}
