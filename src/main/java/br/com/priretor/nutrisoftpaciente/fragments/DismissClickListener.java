/*
 * Closes the dialog of the owner's fragment when the view it is attached to is clicked.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final AddWeightClickListener owner;

    DismissClickListener(AddWeightClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Reaches the dialog through owner.fragment, so that dialog must exist before any click.
        owner.fragment.dialog.dismiss();
    }
}
