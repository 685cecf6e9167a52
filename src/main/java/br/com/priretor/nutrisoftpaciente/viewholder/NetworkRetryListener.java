package br.com.priretor.nutrisoftpaciente.viewholder;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Closes the network alert, then retries the message holder's download. The alert is dismissed
 * before download() runs, so it is gone whatever that call does.
 */
class NetworkRetryListener implements SweetAlertDialog.OnSweetClickListener {
    final MessageHolder owner;

    NetworkRetryListener(MessageHolder messageHolder) {
        owner = messageHolder;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();

        // Tenta realizar operação novamente

        owner.download();
    }
}
