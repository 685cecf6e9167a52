/*
 * Dialog button callback created from the description click flow; it only dismisses the dialog,
 * with no save or navigation.
 */
package br.com.priretor.nutrisoftpaciente.activities;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DescricaoDismissListener implements SweetAlertDialog.OnSweetClickListener {
    final DescricaoClickListener descricaoClick;

    DescricaoDismissListener(DescricaoClickListener descricaoClick) {
        this.descricaoClick = descricaoClick;
    }

    @Override
    public void onClick(SweetAlertDialog d) {
        d.dismiss();
    }
}
