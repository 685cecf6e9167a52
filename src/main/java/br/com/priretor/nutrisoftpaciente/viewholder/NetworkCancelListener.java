package br.com.priretor.nutrisoftpaciente.viewholder;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Dismisses the SweetAlert network dialog and does nothing more, so the message holder's state
 * stays as it was.
 */
class NetworkCancelListener implements SweetAlertDialog.OnSweetClickListener {
    final MessageHolder owner;

    NetworkCancelListener(MessageHolder messageHolder) {
        owner = messageHolder;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
