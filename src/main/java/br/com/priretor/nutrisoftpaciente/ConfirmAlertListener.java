/*
 * Confirm button handler that reaches the activity through the outer handler, closes the dialog,
 * shows the progress indicator and then starts the post fetch thread.
 */
package br.com.priretor.nutrisoftpaciente;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmAlertListener implements SweetAlertDialog.OnSweetClickListener {
    final MenuPrincipalHandler outer;

    ConfirmAlertListener(MenuPrincipalHandler o) {
        outer = o;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        outer.activity.showProgress(true);
        outer.activity.startPostFetchThread();
    }
}
