/*
 * Closes the SweetAlertDialog whose button was clicked, using the dialog instance the library
 * passes in rather than a stored reference.
 */
package br.com.priretor.nutrisoftpaciente;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DismissAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final MenuPrincipalHandler outer;

    DismissAlertListener(MenuPrincipalHandler o) {
        outer = o;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
