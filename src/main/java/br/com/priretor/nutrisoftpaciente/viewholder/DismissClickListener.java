/*
 * Closes the edit-weight dialog stored on the view holder when cancel is pressed, leaving stored
 * data unchanged.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final EditWeightClickListener owner;

    DismissClickListener(EditWeightClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(View v) {
        owner.holder.dialog.dismiss();
    }
}
