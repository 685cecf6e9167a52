/*
 * Closes the SweetAlertDialog whose button was clicked; the library hands in the dialog, so one
 * instance can serve any alert.
 */
package br.com.priretor.nutrisoftpaciente;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissDialogListener implements SweetAlertDialog.OnSweetClickListener {
    final MenuPrincipalActivity activity;

    DismissDialogListener(MenuPrincipalActivity a) {
        activity = a;
    }
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
