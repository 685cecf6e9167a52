/*
 * Closes the dialog held by the owning listener's fragment when the view is clicked, and does
 * nothing else.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final DormirEvaluateClickListener owner;

    CancelDialogClickListener(DormirEvaluateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.fragment.dialog.dismiss();
    }
}
