/*
 * Confirm-button handler for a SweetAlertDialog that closes the dialog and then asks the hosting
 * MenuPrincipalActivity, reached through the owning RemoveFoodClickListener's fragment context, to
 * go back.
 */
package br.com.priretor.nutrisoftpaciente.fragments;

import cn.pedant.SweetAlert.SweetAlertDialog;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

class BackConfirmListener implements SweetAlertDialog.OnSweetClickListener {

    final RemoveFoodClickListener owner;

    BackConfirmListener(RemoveFoodClickListener removeFoodClickListener) {
        this.owner = removeFoodClickListener;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        dialog.dismiss();
        ((MenuPrincipalActivity) owner.fragment.context).onBackPressed();
    }
}
