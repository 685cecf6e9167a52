/*
 * Dialog button callback created from the publish click flow; it only dismisses the dialog and
 * triggers nothing else.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class SweetAlertDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final PostarClickListener postarListener;

    SweetAlertDismissListener(PostarClickListener postarListener) {
        this.postarListener = postarListener;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
    }
}
