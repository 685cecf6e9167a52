/*
 * Cancel action of the add-meal dialog: it closes the dialog held by the owner's fragment without
 * saving anything.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import android.view.View;

/**
 * Cancelar *
 */
class DismissDialogClickListener2 implements android.view.View.OnClickListener {
    final AddMealClickListener owner;
    
    DismissDialogClickListener2(AddMealClickListener f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.dialog.dismiss();
    }
}
