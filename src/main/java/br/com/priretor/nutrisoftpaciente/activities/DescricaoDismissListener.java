package br.com.priretor.nutrisoftpaciente.activities;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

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
