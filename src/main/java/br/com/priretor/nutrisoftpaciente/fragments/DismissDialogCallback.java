/*
 * Closes a SweetAlertDialog when its button is clicked.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissDialogCallback implements SweetAlertDialog.OnSweetClickListener {
    final FoodLoadResultCallback owner;

    DismissDialogCallback(FoodLoadResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // Only the dialog passed to this callback is closed; the owner reference is not consulted
        // here.
        sweetAlertDialog.dismiss();
    }
}
