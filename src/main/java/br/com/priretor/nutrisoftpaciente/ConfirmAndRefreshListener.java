/*
 * Confirm button handler holding the activity directly: it dismisses the dialog first, turns on
 * the progress indicator, then starts the background thread that fetches a post.
 */
package br.com.priretor.nutrisoftpaciente;

import cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmAndRefreshListener implements SweetAlertDialog.OnSweetClickListener {
    final MenuPrincipalActivity activity;

    ConfirmAndRefreshListener(MenuPrincipalActivity a) {
        activity = a;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        activity.showProgress(true);
        activity.startPostFetchThread();
    }
}
