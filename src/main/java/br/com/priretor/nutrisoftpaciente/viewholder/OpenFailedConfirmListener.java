/*
 * Dismisses the failure alert and returns to the previous screen by calling onBackPressed on the
 * holder's context. That context must be a MenuPrincipalActivity, or the cast fails.
 */
package br.com.priretor.nutrisoftpaciente.viewholder;

import br.com.priretor.nutrisoftpaciente.MenuPrincipalActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

class OpenFailedConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final MessageHolder owner;

    OpenFailedConfirmListener(MessageHolder messageHolder) {
        owner = messageHolder;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();

        // Volta para a tela anterior

        MenuPrincipalActivity act = (MenuPrincipalActivity) owner.context;
        act.onBackPressed();
    }
}
